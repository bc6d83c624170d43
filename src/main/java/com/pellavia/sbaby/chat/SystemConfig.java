/*
 * Shared constants: broadcast action strings for intents passed between chat components, int
 * message codes, interval values, activity request codes and upload folder names.
 * DownLoadFileService sends UPDATE_PROGRESS, and GrowthRecordOperation builds its play-over intent
 * from the same string as RECORD_PLAY_OVER. Senders and receivers must therefore use these exact
 * values.
 */
package com.pellavia.sbaby.chat;

/**
 * 系统配置
 */
public class SystemConfig {

	public static final String RE_LOGIN="com.iosopen.qdianchat.re.login";

	/**
	 * GET_MSSAGE_NUM and GET_MSSAGE differ only by a trailing 2, so take care to keep them apart
	 * when matching actions.
	 */
	public static final String GET_MSSAGE_NUM=	"com.iosopen.qdianchat.get.message2";
	public static final String GET_MSSAGE=	"com.iosopen.qdianchat.get.message";
	public static final String GET_ALL_MSSAGE=	"com.iosopen.qdianchat.get.all.message";

	
	/**
	 * DownLoadFileService sends this with the extras fileName (String) and progress (int, 0 to
	 * 100); a progress of 100 is also sent when the file already existed.
	 */
	public static final String UPDATE_PROGRESS="com.iosopen.qdianchat.download.percent";
	
	public static final String PUT_MSSAGE="com.iosopen.qdianchat.put.message";
	public static final String BOARDCAST_CRATE_GROUP_SUC="com.iosopen.qdianchat.create.group.suc";
	public static final String UPLOAD_PIC = "com.iosopen.qdianchat.upload.pic";
	public static final String UPLOAD_VEDIO = "com.iosopen.qdianchat.upload.vedio";
	public static final String RECORD_OVER = "com.iosopen.qdianchat.record.over";
	public static final String UPLOAD_TEXT = "com.iosopen.qdianchat.upload.text";
	public static final String UPLOAD_TEXT2 = "com.iosopen.qdianchat.upload.text2";
	
	public static final String RECORD_PLAY_OVER = "com.iosopen.qdianchat.record.play.over";


	public static final String BOARDCAST_USER_POTO = "com.iosopen.qdianchat.upload_user_face";

	public static final int ADV_REFRESH_TIME = 5000;
	
	/** 处理消息 */
	public static final int MSG_USER_LOGIN_MESSAGE = 10000;

	public static final int MSG_ADV_WEBVIEW_MESSAGE = 10001;

	/** 刷新间隔 */
	public static final int REFRESH_TIME = 2000;
	/** 刷新间隔2 */
	public static final int REFRESH_TIME2 = 8000;
	
	/** 更新用户信息 */
	public static final int UPDATE_USER_STATUS = 3000;

	/** 执行拍照任务 */
	public static final int REQUEST_IMAGE_CAPTURE = 2;

	/** 执行相册任务 */
	public static final int REQUEST_PHOTO_LIBRARY = 3;

	/** 执行切照片任务 */
	public static final int REQUEST_PHOTO_CUT = 4;

	/** 执行照片滤镜效果任务 */
	public static final int REQUEST_PHOTO_FILTER = 5;
	
	public static final String BOARDCAST_USER_INFO = "com.iosopen.qdianchat.get.user.info";
	/**
	 * 文件上传文件夹
	*/
	public interface FILE_MODEL {

		/** 会话语音文件夹 */
		 String userChatMedia = "userChatMedia";
		/** 会话图片文件夹 */
		 String userChatImg = "userChatImg";
		/** 用户头像文件夹 */
		String userFace = "userFace";

		/** 资质认证文件夹 */
		String userCerPic = "userCerPic";
		/** 车辆照片 */
		String userCarPic = "userCarPic";	
		String userFXPic = "userFXPic";	
		
	}

}
