/*
 * Holds the list of message records from one poll response; PushService hands this class to its
 * response handler and iterates getData().
 */
package cn.obbelor.fix.database;

import com.pellavia.sbaby.bean.BaseBean;

import java.util.List;

public class PushMessageData extends BaseBean {

	private static final long serialVersionUID = -4111019581547569710L;

	private List<PushMessageDb> data;

	public List<PushMessageDb> getData() {
		return data;
	}

	public void setData(List<PushMessageDb> data) {
		this.data = data;
	}
	
	
}
