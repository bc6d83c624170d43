/*
 * Maps one push message to a row of the ActiveAndroid table PushMessageDb, with one column per
 * field and each column named after its field. Saving, loading and deleting come from the Model
 * base class. The class has only getters, and none for version or pushHistory, so those two flags
 * are read or changed only through their columns, for example in queries on the table.
 */
package cn.obbelor.fix.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 推送消息：服务器返回后按 newid 存入本地数据库。
 * version 为 0 表示未读，pushHistory 为 0 表示尚未发过通知。
 */
@Table(name = "PushMessageDb")
public class PushMessageDb extends Model {

	/**
	 * Column names match the field spellings exactly, so any query or update written against this
	 * table must use these same names.
	 */
	@Column(name = "newid")
	private String newid;
	@Column(name = "msgType")
	private String msgType;
	@Column(name = "contentType")
	private int contentType;
	@Column(name = "fuserid")
	private String fuserid;
	@Column(name = "nickname")
	private String nickname;
	@Column(name = "face")
	private String face;
	@Column(name = "qunming")
	private String qunming;
	@Column(name = "msgId")
	private String msgId;
	@Column(name = "description")
	private String description;
	@Column(name = "inputtime")
	private String inputtime;
	@Column(name = "version")
	private int version;
	@Column(name = "pushHistory")
	private int pushHistory;

	public String getNewid() {
		return newid;
	}

	public String getMsgType() {
		return msgType;
	}

	public int getContentType() {
		return contentType;
	}

	public String getFuserid() {
		return fuserid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getFace() {
		return face;
	}

	public String getQunming() {
		return qunming;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getDescription() {
		return description;
	}

	public String getInputtime() {
		return inputtime;
	}
}
