/*
 * Adds no members; it only fixes CreditCardBean's type argument to LaoShiDaKaJiLuData and declares
 * its own serialVersionUID.
 */
package com.pellavia.sbaby.bean;

/**
 * 老师打卡记录
 */
public class LaoShiDaKaJiLuBean extends
		CreditCardBean<LaoShiDaKaJiLuData> {
	private static final long serialVersionUID = -8275554301225647224L;
}
