/*
 * Event object that carries a new user name in a public field.
 */
package com.pellavia.update;

/**
 * 更新用户名
 */
public class UpdateUserNameEvent {

    public UpdateUserNameEvent(String userName) {
        this.userName = userName;
    }

    public String userName;
}
