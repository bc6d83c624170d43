/*
 * Builds the server URLs the app calls. Three bases name the same script with different c values
 * and end in "m=", so most methods return a base plus an action name; Login(), for example, gives
 * APP_HOST + "login". Most methods use APP_HOST, a few use APP_HOST2, and the two video lists use
 * APP_VIDEO_HOST. addChat2, getChatCache2 and getSchoolInfo also append their arguments as query
 * parameters, while MessageNotification returns the separate push URL unchanged.
 */
package com.pellavia.sbaby.helper;

import java.net.URLEncoder;

public class AppConfig {
	/**
	 * App服务器主机.
	 */
	public static int GET_CLASS_REQUEST = 1;
	/**
	 * Ends in the m parameter with no value, so the action name each method appends becomes that
	 * parameter's value.
	 */
	public static final String APP_HOST = "http://www.kindergarten.example/app/index.php?c=api_v3&m=";

	/**
	 * Same script as APP_HOST with a different c value. DuifFangZiLiao, XcImgShang, addbanjiGroup,
	 * install, attendance, teacherKaoHe, lanMu and tiXing build on it.
	 */
	public static final String APP_HOST2 = "http://www.kindergarten.example/app/index.php?c=api_v5&m=";
	/**
	 * Base for cameralist and vodlist only.
	 */
	public static final String APP_VIDEO_HOST = "http://www.kindergarten.example/app/index.php?c=video_v1&m=";
	/**
	 * APP服务器资源主机.
	 */
	public static final String HOST = "http://www.kindergarten.example/app/";
	/**
	 * A complete URL with its own host, port and action, so MessageNotification returns it as it
	 * is.
	 */
	public static final String push_server_host = "http://203.0.113.10:8091/app/index.php?c=api_v3&m=messageNotification_v2";
	/**
	 * Ends in "userid=", so a caller appends the user id directly; nothing in this class does so.
	 */
	public static final String DODO = "http://www.kindergarten.example/app/index.php?c=integral&m=integralindex&userid=";

	/**
	 * 服务协议
	 */
	public static String ServiceAgreement() {
		return APP_HOST + "fuwuxieyi";
	}

	/**
	 * 登录接口
	 */
	public static String Login() {
		return APP_HOST + "login";
	}

	// 重置密码
	public static String UpdatePassword() {
		return APP_HOST + "updatePassword";
	}

	/**
	 * 短信验证接口
	 */
	public static String Verify() {
		return APP_HOST + "verify";
	}

	/**
	 * 获取亲属关系
	 */
	public static String GetTheFamily() {
		return APP_HOST + "getFamily";
	}

	/**
	 * 邀请亲友
	 */
	public static String InvitedFamily() {
		return APP_HOST + "invitedFamily";
	}

	/**
	 * 关于我们
	 */
	public static String AboutHome() {
		return APP_HOST + "abouthome";
	}

	/*
	 * 意见反馈
	 */
	public static String FeedBack() {
		return APP_HOST + "feedback";
	}

	/**
	 * 修改用户名
	 */
	public static String UpdateUsername() {
		return APP_HOST + "updateUsername";
	}

	/**
	 * 获取绑定的卡号
	 */
	public static String GetBangdingkahao() {
		return APP_HOST + "getBangdingkahao";
	}

	/**
	 * 解绑卡号
	 */
	public static String Jiebang() {
		return APP_HOST + "jiebang";
	}

	/**
	 * 绑定卡号
	 */
	public static String Bangdingkahao() {
		return APP_HOST + "bangdingkahao";
	}

	/**
	 * 班级相册
	 */
	public static String BanJiXiangce() {
		return APP_HOST + "banjixiangce";
	}

	/**
	 * 园所介绍
	 */
	public static String YuanSuoJies() {
		return APP_HOST + "yuansuojies";
	}

	/**
	 * 通知公告
	 */
	public static String TongZhiGongGao() {
		return APP_HOST + "tongzhigonggao";
	}

	/**
	 * 食谱
	 */
	public static String MeiZhouShiPu() {
		return APP_HOST + "meizhoushipu";
	}

	/**
	 * 园丁风采
	 */
	public static String YuanDingFenCai() {
		return APP_HOST + "yuandingfencai";
	}

	/**
	 * 未加入班级，幼儿园图片
	 */
	public static String Weijiayuanimg() {
		return APP_HOST + "weijiayuanimg";
	}

	/*
	 * 有通讯录
	 */
	public static String YouTongXunLu() {
		return APP_HOST + "youtongxunlu";
	}

	/*
	 * 对方资料
	 */
	public static String DuifFangZiLiao() {
		// Uses APP_HOST2, unlike the surrounding address-book and contact methods.
		return APP_HOST2 + "duifangziliao";
	}

	public static String JiaZhangTong() {
		return APP_HOST + "jiazhangtong";
	}

	/**
	 * 班级相册，更多页面 加载数据
	 */
	public static String BaJiXinagCeD() {
		return APP_HOST + "bajixinagceD";
	}

	/**
	 * 创建相册
	 */
	public static String Createxc() {
		return APP_HOST + "createxc";
	}

	/**
	 * 删除相册
	 */
	public static String Delxc() {
		return APP_HOST + "delxc";
	}

	/**
	 * 编辑相册
	 */
	public static String EditXc() {
		return APP_HOST + "editXc";
	}

	/**
	 * 上传相册内容信息
	 */
	public static String XcImgShang() {
		// Uploads go to APP_HOST2, while creating, editing and deleting albums use APP_HOST.
		return APP_HOST2 + "xcImgShang";
	}

	/*
	 * 有班级群
	 */
	public static String GetChatQun() {
		return APP_HOST + "getChatqun";
	}

	/*
	 * 有新班级群
	 */
	public static String GetChatQunXin() {
		return APP_HOST + "getChatqunxin";
	}

	/**
	 * 勿扰模式
	 */
	public static String DonotDisturb() {
		return APP_HOST + "DonotDisturb";
	}

	/*
	 * 取消勿扰模式
	 */
	public static String qxDonotDisturb() {
		return APP_HOST + "qxDonotDisturb";
	}

	// 群成员已经禁言提示
	public static String GetrenYuanJinYan() {
		return APP_HOST + "getrenyuanjinyan";
	}

	// 获取未进行禁言的人
	public static String GetWeiJinYan() {
		return APP_HOST + "getweijinyan";
	}

	// 进行禁言的方法
	public static String JinYan() {
		return APP_HOST + "jinyan";
	}

	// 取消禁言
	public static String QuXiaoJinYan() {
		return APP_HOST + "quxiaojinyan";
	}

	// 删除群成员
	public static String QunChengYuanls() {
		return APP_HOST + "qunchengyuanls";
	}

	public static String QunChengYuanJia()// 添加群成员
	{
		return APP_HOST + "qunchengyuanjia";
	}

	public static String BanJiQuanBanJi() {
		return APP_HOST + "banjiquanbanji";
	}

	/**
	 * 获取学生信息
	 */
	public static String GetStudentMeail() {
		return APP_HOST + "getStudentMeail";
	}

	/**
	 * 获取班级学生
	 */
	public static String GetClassStudents() {
		return APP_HOST + "getClassStudents";
	}

	/**
	 * 获取老师列表
	 */
	public static String GetTeachers() {
		return APP_HOST + "getTeachers";
	}

	/**
	 * 删除相册内容
	 */
	public static String DelxcImg() {
		return APP_HOST + "delxcImg";
	}

	/**
	 * 修改头像
	 */
	public static String TouImg() {
		return APP_HOST + "touimg";
	}

	/**
	 * 刷卡记录
	 */
	public static String ShuaKaJiLu() {
		return APP_HOST + "shuakajilu";
	}

	/**
	 * 打卡记录
	 */
	public static String DaKaJiLu() {
		return APP_HOST + "dakajilu";
	}

	/**
	 * 班群信息
	 */
	public static String BanJigroup() {
		return APP_HOST + "banjigroup";
	}

	/**
	 * 个人主页
	 */
	public static String GerenZhuYe() {
		return APP_HOST + "gerenzhuye";
	}

	/**
	 * 点赞
	 */
	public static String DianZan() {
		return APP_HOST + "dianzan";
	}

	/**
	 * 添加评论
	 */
	public static String AddCommtent() {
		return APP_HOST + "addcommtent";
	}

	/**
	 * 收信箱 已读邮件
	 */
	public static String InboxD() {
		return APP_HOST + "inboxD";
	}

	/**
	 * 收信箱 未读邮件
	 */
	public static String Inbox() {
		return APP_HOST + "inbox";
	}

	/**
	 * 发信箱 未读邮件
	 */
	public static String Outbox() {
		return APP_HOST + "outbox";
	}

	/**
	 * 发信箱 已读邮件
	 */
	public static String OutboxD() {
		return APP_HOST + "outboxD";
	}

	/**
	 * 已读未收到回复
	 */
	public static String OutboxDD() {
		return APP_HOST + "outboxDD";
	}

	/**
	 * 班级统计
	 */
	public static String getClassTongji() {
		return APP_HOST + "banjitongji";
	}

	/**
	 * 园长信箱
	 */
	public static String YuanZhangXin() {
		return APP_HOST + "yuanzhangxin";
	}

	/**
	 * 已读园长信
	 */
	public static String YuanZhangXinD() {
		return APP_HOST + "yuanzhangxinD";
	}

	/**
	 * 园长信详情
	 */
	public static String YuanZhangXinHui() {
		return APP_HOST + "yuanzhangxinHui";
	}

	/**
	 * 发送建议
	 */
	public static String AddYuanmsg() {
		return APP_HOST + "addYuanmsg";
	}

	public static String StudentYiWei() {
		return APP_HOST + "studentyiwei";
	}

	/**
	 * 点击补签
	 */
	public static String BuQian() {
		return APP_HOST + "buqian";
	}

	/**
	 * 学生考勤
	 */
	public static String DaKaTongJi() {
		return APP_HOST + "dakatongji";
	}

	/**
	 * 老师考勤记录
	 */
	public static String LaoShiDaKaJiLu() {
		return APP_HOST + "laoshidakajilu";
	}

	/**
	 * 老师考勤统计
	 */
	public static String laoShiDakaTongji() {
		return APP_HOST + "laoshidakatongji";
	}

	/**
	 * 直播列表
	 */
	public static String cameralist() {
		// VideotapeFragment posts its camera-list request, carrying school, user and class
		// parameters, to this URL.
		return APP_VIDEO_HOST + "cameralist";
	}

	/**
	 * 视频列表
	 */
	public static String vodlist() {
		return APP_VIDEO_HOST + "vodlist";
	}

	/**
	 * 推送的接口
	 */
	public static String MessageNotification() {
		// Ignores all three base hosts and returns the push server URL.
		return push_server_host;
	}

	/**
	 * 获取私聊
	 */
	public static String GetSiliao() {
		return APP_HOST + "getSiliao";
	}

	/**
	 * 添加私聊
	 */
	public static String AddSiliao() {
		return APP_HOST + "addSiliao";
	}

	// 聊天群的记录
	public static String ChatQunJiLu() {
		return APP_HOST + "chatqunjilu";
	}

	public static String AddChatqunlu() {
		return APP_HOST + "addChatqunlu";
	}

	/**
	 * 新建群，邀请群成员
	 */
	public static String addbanjiGroup() {
		// Built on APP_HOST2, unlike the other group and chat-group methods.
		return APP_HOST2+"addbanjiGroup";

	}

	public static String Updatesex() {
		return APP_HOST + "updatesex";
	}

	public static String UpdateUserName() {
		return APP_HOST + "updateName";
	}

	/**
	 * Builds a full GET URL for one chat message. sendUid, toUid, msgState and msgType go in as
	 * given. The other six values pass through the single-argument URLEncoder.encode, which uses
	 * the platform default charset, so a Content of "a b&c" becomes "a+b%26c". fileUrl and msgExt
	 * go through String.valueOf first, so a null in either is sent as the text "null".
	 */
	public static String addChat2(String sendUid, String toUid,
			String msgState, String msgType, String Content, String fileUrl,
			String msgExt, String sendUserName, String toUserName,
			String chatType) {
		return APP_HOST + "addChat&" + "sendUid=" + sendUid + "&toUid=" + toUid
				+ "&msgState=" + msgState + "&msgType=" + msgType + "&Content="
				+ URLEncoder.encode(Content) + "&fileUrl=" + URLEncoder.encode(String.valueOf(fileUrl))
				+ "&msgExt=" + URLEncoder.encode(String.valueOf(msgExt)) + "&sendUserName="
				+ URLEncoder.encode(sendUserName) + "&toUserName="
				+ URLEncoder.encode(toUserName) + "&chatType="
				+ URLEncoder.encode(chatType);
	}

	/**
	 * 获取缓存聊天记录接口
	 */
	public static String getChatCache2(String sendUid, String toUid,
			String page, String pageSize) {
		// Sends the sendUid argument under the key sentUid, and none of the four values is
		// URL-encoded.
		return APP_HOST + "getChatCache" + "&sentUid=" + sendUid + "&toUid="
				+ toUid + "&page=" + page + "&pageSize=" + pageSize;
	}

	/**
	 * 聊天接口 历史聊天记录
	 */
	public static String getChat2() {
		// Requests the getHistoryChat action, while getChat below requests getChat.
		return APP_HOST + "getHistoryChat";
	}

	/**
	 * 上传文件
	 */
	public static String upfile() {
		return APP_HOST + "upfile";
	}

	/**
	 * 聊天接口
	 */
	public static String getChat() {
		return APP_HOST + "getChat";
	}

	public static String writeemail() {
		return APP_HOST + "writeemail";
	}

	/**
	 * 清除聊天内容
	 */
	public static String cleanUpChat() {
		return APP_HOST + "cleanUpChat";
	}

	/**
	 * 新版本更新
	 */
	public static String versionUpdate() {
		return APP_HOST + "versionUpdate";
	}

	/**
	 * 已读未读删除
	 */
	public static String delInfo() {
		// The action name differs from the method name: delInfo requests delInformation.
		return APP_HOST + "delInformation";
	}

	/**
	 * 获取多个幼儿园的 --- 校园招聘、校园资讯、校车运转
	 */
	public static String getSchoolInfo(String catid, String schoolid, String page) {
		// The format fills the action name into the first %s. For example, catid "3", schoolid
		// "12" and page "1" give APP_HOST + "getSchoolInfo&catid=3&schoolid=12&page=1". The values
		// are not encoded, and a null argument appears as "null".
		return String.format(APP_HOST
				+ "%s&catid=%s&schoolid=%s&page=%s", "getSchoolInfo", catid, schoolid, page);
	}
	
	public static String install(){
		// This method and every one after it build on APP_HOST2.
		return APP_HOST2+"installation";
	}

	public static String attendance(){
		return APP_HOST2+"attendance";
	}

	public static String teacherKaoHe(){
		return APP_HOST2+"jiaoshikaohe";
	}
	
	public static String lanMu(){
		return APP_HOST2+"downfication";
	}
	public static String tiXing(){
		return APP_HOST2+"remindTeacher";
	}

}
