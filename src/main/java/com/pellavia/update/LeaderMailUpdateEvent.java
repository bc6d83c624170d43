package com.pellavia.update;

/**
 * 领导信箱更新事件
 */
public class LeaderMailUpdateEvent {
}
