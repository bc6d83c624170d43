/*
 * Intent action strings for broadcasts between screens, all sharing one prefix. Senders and
 * receivers must use the same constant, because a receiver matches an intent only by its exact
 * action string.
 */
package com.pellavia.sbaby.constant;

public class BroadcastConstant {
    public static final String REFRESH_MESSAGE = "com.pellavia.sbabynew.refresh_message";

	public static final String RETROACTIVE = "com.pellavia.sbabynew.retroactive";

	public static final String SIGN_OUT_ACTION = "com.pellavia.sbabynew.sign_out";

    public static final String LOGIN_IN_ACTION = "com.pellavia.sbabynew.login";

    /**
     * Holds the same string as REFRESH_MESSAGE, so a receiver registered for either action gets
     * broadcasts sent with the other.
     */
    public static final String REFRESH_MESSAGE_BROADCAST = "com.pellavia.sbabynew.refresh_message";

    public static final String CHANGE_NUMBER = "com.pellavia.sbabynew.change_number";
    
    public static final String UPDATA_DATA = "com.pellavia.sbabynew.updata_data";

    public static final String GAG_CONTENET = "com.pellavia.sbabynew.gag_content";

    public static final String CLEAR_MESSAGE = "com.pellavia.sbabynew.clear_message";
    /**
     * 删除相册相册
     */
    public static final String DELETE_ALBUM = "com.pellavia.sbabynew.delete_album";

    /**
     * 更换头像
     */
    public static final String UPLOAD_AVATAR = "com.pellavia.sbabynew.upload_avatar";

    /**
     * 录制语音
     */
    public static final String  RECORDING_VOICE="com.pellavia.sbabynew.recording_voice";

    /**
     * 刷新  收件箱
     */
    public static final String  SHUAXIN_INBOX="com.pellavia.sbabynew.shuaxin_inbox";
    /**
     * 刷新  发件箱
     */
    public static final String  SHUAXIN_OUTBOX="com.pellavia.sbabynew.shuaxin_outbox";
    /**
     * 绑定解绑
     */
    public static final String  BANGDING_JIEBANG="com.pellavia.sbabynew.bangding_jiebang";

}
