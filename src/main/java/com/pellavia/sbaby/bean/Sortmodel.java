/*
 * A datacBean item that adds a settable user id, type, total and list of RenyuanData. equals and
 * hashCode use only linkageid and type. Two items with those equal therefore count as one in sets,
 * maps and list removal, whatever their name, userid, total or renyuan.
 */
package com.pellavia.sbaby.bean;

import java.util.ArrayList;
import java.util.Objects;

/** 选人/选班列表的一项；选择结果经 Intent 传回 */
public class Sortmodel extends datacBean {
	private static final long serialVersionUID = 1L;

	private String userid;
	private String type;
	private String total;
	private ArrayList<RenyuanData> renyuan;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public ArrayList<RenyuanData> getRenyuan() {
		return renyuan;
	}

	public void setRenyuan(ArrayList<RenyuanData> renyuan) {
		this.renyuan = renyuan;
	}

	/** 同一 type 下 linkageid 相同即同一项，重新选择时据此去掉旧项 */
	@Override
	public boolean equals(Object o) {
		// Example: items with linkageid "5" and type "1" are equal even if one has total "3" and
		// the other "7". Through Objects.equals, a null linkageid or type matches only another
		// null.
		return o instanceof Sortmodel && Objects.equals(getLinkageid(), ((Sortmodel) o).getLinkageid())
				&& Objects.equals(type, ((Sortmodel) o).type);
	}

	@Override
	public int hashCode() {
		// Built from the same two values as equals, so equal items hash alike. Changing linkageid
		// or type after putting an item in a HashSet leaves it under the old hash.
		return Objects.hash(getLinkageid(), type);
	}
}
