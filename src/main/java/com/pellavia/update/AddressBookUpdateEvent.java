package com.pellavia.update;

/**
 * 地址簿更新事件
 */
public class AddressBookUpdateEvent {
	/**
	 * The value is stored as given. No range is enforced.
	 */
	private int enable;
	
	public AddressBookUpdateEvent( int enable){
		setEnable(enable);
	}

	/**
	 * @return enable
	 */
	public int getEnable() {
		return enable;
	}

	/**
	 * @param enable 要设置的 enable
	 */
	public void setEnable(int enable) {
		this.enable = enable;
	}

}
