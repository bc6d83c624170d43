/*
 * Polls the server for message notifications in a loop driven by a Handler. startRefresh posts
 * runnable, runnable calls requestPush, and fail() or callback() posts the next run 5 s later
 * while the news fragment is in the foreground, or 20 s later otherwise. callback() saves records
 * whose newid is not yet stored, broadcasts the refresh action so NewsFragmentV2 reloads, and sets
 * the main tab dot from whether any row still has version 0. It then notifies once for the
 * highest-numbered message whose pushHistory is 0, unless the fragment is in the foreground, and
 * marks those rows as pushed.
 */
package cn.obbelor.fix.push;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import cn.obbelor.fix.database.PushMessageData;
import cn.obbelor.fix.database.PushMessageDb;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.pellavia.sbaby.MainActivity;
import com.pellavia.sbaby.comm.MsgNotification;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.UserUtil;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 轮询消息通知（消息页在前台时每5秒，否则每20秒）。
 * 新消息按 newid 去重后存入数据库，并在首页底部标签【消息】显示红点。
 */
public class PushService extends Service {
	public static final int START_SVC = 4097;
	public static final int STOP_SVC = 4096;
	/**
	 * 私聊
	 */
	public static final int PRIVATE_CONVERSATION = 1;
	/**
	 * 群聊
	 */
	public static final int GROUP_CONVERSATION = 2;
	/**
	 * 邮箱
	 */
	public static final int MAIL = 3;
	/**
	 * 园长信箱
	 */
	public static final int LEAD_MAIL = 4;
	/**
	 * 菜谱
	 */
	public static final int RECIPE = 5;

	/**
	 * 班级圈
	 */
	public static final int CLASS_MOMENT = 7;
	/**
	 * 功课
	 */
	public static final int HOMEWORK = 8;
	/**
	 * 考勤
	 */
	public static final int ATTENDANCE = 9;
	/**
	 * 视频
	 */
	public static final int VIDEO = 10;

	/**
	 * 相册
	 */
	public static final int ALBUM = 11;
	/**
	 * 成绩
	 */
	public static final int SCORES = 12;

	/**
	 * 教学教研
	 */
	public static final int TEACHING_RESEARCH = 13;
	/**
	 * 通知
	 */
	public static final int TONGZHI = 13;

	/**
	 * Delays in milliseconds passed to handler.postDelayed.
	 */
	public static final int REFRESH_TIME_LONG = 20 * 1000; // 每20秒刷新数据
	public static final int REFRESH_TIME_SHORT = 5 * 1000; // 每5秒刷新数据

	/**
	 * Created during construction, so it posts to the thread that builds the service, which for an
	 * Android service is the main thread.
	 */
	Handler handler = new Handler();
	/**
	 * Each run sends one request; the next run is posted only from fail() or callback(), so a new
	 * poll starts only after a response.
	 */
	Runnable runnable = new Runnable() {
		public void run() {
			requestPush();
		}
	};

	/**
	 * Filled once in onCreate with the user id and name, and sent unchanged on every poll.
	 */
	RequestParams params = new RequestParams();

	/**
	 * Created on the first request and reused for all later ones.
	 */
	MFAsyncHttpResponseHandler asynHandler;

	MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface callback = new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

		@Override
		public void fail() {
			// A failed request still reschedules, so polling continues through errors.
			if (NewsFragmentV2.isNewsFragmentForeground) {
				handler.postDelayed(runnable, REFRESH_TIME_SHORT); // 每5秒刷新一次
			} else {
				handler.postDelayed(runnable, REFRESH_TIME_LONG); // 每20秒刷新一次
			}
		}

		@Override
		public void callback(Object result) {
			if (result instanceof PushMessageData) {
				
				MainActivity mainActivity = MainActivity.instance;
				String userId = UserUtil.getUserid(getApplicationContext());
				
				// With an empty user id the service stops itself and schedules no further poll.
				if(TextUtils.isEmpty(userId)){
					// 暂停服务
					stopSelf();
					return;
				}
				
				PushMessageData messageData = (PushMessageData) result;
				List<PushMessageDb> data = messageData.getData();
				boolean needNotify = false;
				// Deduplicates by newid: a record is saved only if no stored row has the same
				// newid, and any save triggers one refresh broadcast.
				for (PushMessageDb pushMessageBean : data) {
					PushMessageDb select = new Select().from(PushMessageDb.class)
										.where("newid = ?", pushMessageBean.getNewid())
										.executeSingle();
					if(select == null){
						pushMessageBean.save();
						needNotify = true;
					}
				}
				if(needNotify){
					sendRefershBroadcast();
				}
				// 数据库中是否有新纪录
				List<PushMessageDb> dbData;
				// The dot reflects all unread rows in the database, not just this response, so
				// needNotify is recomputed here.
				dbData = new Select().from(PushMessageDb.class)
						.where(" version = 0 ").execute();
				if (dbData != null && !dbData.isEmpty()) {
					needNotify = true;
				}else{
					needNotify = false;
				}
				
				if (mainActivity != null) {
					mainActivity.setDot(needNotify ? 0 : 4);//0：显示有新纪录，4：不显示
				}
				
				// Rescheduled before the notification step, so the early return below does not end
				// polling.
				if (NewsFragmentV2.isNewsFragmentForeground) {
					handler.postDelayed(runnable, REFRESH_TIME_SHORT); // 每5秒刷新一次
				} else {
					handler.postDelayed(runnable, REFRESH_TIME_LONG); // 每20秒刷新一次
				}
				
				// 创建通知
				
				List<PushMessageDb> notPushList;
				notPushList = new Select().from(PushMessageDb.class)
						.where(" pushHistory = 0 ").execute();
				// Nothing is pending, so return with the next poll already queued.
				if(notPushList != null && notPushList.isEmpty()){
					return;
				}
				if(!NewsFragmentV2.isNewsFragmentForeground){
					PushMessageDb newInfo;
					// Finds the row with the largest numeric newid; unparsable ids count as
					// Integer.MIN_VALUE and ties keep the earlier row. For newids 12, 30, abc: fst
					// becomes 30 at index 1, abc gives MIN_VALUE, so row 1 is shown.
					int fst = parseNewid(notPushList.get(0).getNewid());
					int location = 0;
					for (int i = 1;i < notPushList.size(); i++) {
						int sec = parseNewid(notPushList.get(i).getNewid());
						if (fst < sec) {
							fst = sec;
							location = i;
						}
					}
					newInfo = notPushList.get(location);
					mNotification.showNotification(PushService.this,
							newInfo.getDescription(), newInfo.getNickname(),
							newInfo.getDescription(), MainActivity.class);
					
				}
				
				// Every pending row is marked pushed, even when the fragment is in the foreground
				// and no notification was shown, so those messages never notify later.
				for (PushMessageDb pushMessageBean : notPushList) {
					new Update(PushMessageDb.class)
										.set(" pushHistory = 1 ")
										.where(" newid = ? ", pushMessageBean.getNewid())
										.execute();
				}
				
				
				
			}
		}
	};

	private MsgNotification mNotification;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		params.put("userid", UserUtil.getUserid(this));
		params.put("username", UserUtil.getUsername(this));
		startRefresh();
		// Set after startRefresh, but the posted run executes only after onCreate returns and
		// notifications come from the network callback, so the field is assigned before use.
		mNotification = new MsgNotification();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Polling starts in onCreate, so repeated start calls add nothing; START_NOT_STICKY means
		// the system does not recreate the service after killing it.
		return Service.START_NOT_STICKY;
	}

	/**
	 * The action matches the filter that NewsFragmentV2 registers.
	 */
	public void sendRefershBroadcast() {
		Intent intent = new Intent();
		intent.setAction("com.pellavia.sbabynew.refresh_message");
		sendBroadcast(intent);
	}

	/**
	 * Posts the stored params to the message-notification endpoint; the reply arrives in callback,
	 * expected as PushMessageData, or in fail.
	 */
	void requestPush() {
		if (asynHandler == null) {
			asynHandler = new MFAsyncHttpResponseHandler(PushService.this,
					PushMessageData.class, callback);
		}
		MFCoreRestClient
				.post(PushService.this,
				// 最新消息通知
						"http://203.0.113.10:8091/mfkj/index.php?c=api_v3&m=messageNotification_v2", params,
						asynHandler);
	}

	/**
	 * Removing pending runs first keeps at most one queued run, then posts one to execute as soon
	 * as the handler's thread is free.
	 */
	public void startRefresh() {
		handler.removeCallbacks(runnable);
		handler.post(runnable);
	}

	public void stopRefresh() {
		handler.removeCallbacks(runnable);
	}

	/**
	 * Null or non-numeric newids map to Integer.MIN_VALUE, so they never win the largest-newid
	 * search.
	 */
	private static int parseNewid(String newid) {
		try {
			return Integer.parseInt(newid);
		} catch (NumberFormatException e) {
			return Integer.MIN_VALUE;
		}
	}

	@Override
	public void onDestroy() {
		// Cancels the queued run so the loop stops when the service is destroyed.
		stopRefresh();
		super.onDestroy();
	}
}
