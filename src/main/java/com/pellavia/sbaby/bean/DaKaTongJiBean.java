package com.pellavia.sbaby.bean;

/**打卡统计返回数据*/
//        data":{"chicommon":"2","absent":"3","shouldcome":"0","kaoqintotal":"5"}
public class DaKaTongJiBean  extends CreditCardBean<DaKaTongJiData>{
	/**
	 * Only the serialization id is declared here. Everything else comes from CreditCardBean with
	 * DaKaTongJiData as its type.
	 */
	private static final long serialVersionUID = 2165597145163110055L;


	
}
