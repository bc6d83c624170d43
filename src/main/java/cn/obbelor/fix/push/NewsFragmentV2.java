/*
 * Shows unread push messages stored in the local database and opens the matching screen when one
 * is tapped. The data list is shared by reference with NewsListviewAdapterV2, so getMessageFromDB
 * refills it in place and then notifies the adapter. The list is reloaded when the view is
 * created, after every tap, and whenever PushService broadcasts the refresh action. The static
 * isNewsFragmentForeground flag is set true in onCreate, onStart and onResume and false in
 * onPause, onStop and onDestroy. PushService reads it to choose its poll interval and to decide
 * whether to post a notification.
 */
package cn.obbelor.fix.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.obbelor.fix.database.PushMessageDb;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.example.xlist.view.XListView;
import com.pellavia.sbaby.MainActivity;
import com.pellavia.sbaby.R;
import com.pellavia.sbaby.aa.WeeklyRecipesActivity;
import com.pellavia.sbaby.activity.BabyVideoActivityOrFragment;
import com.pellavia.sbaby.activity.CardAttendanceActivity;
import com.pellavia.sbaby.activity.ClassAlbumActivity;
import com.pellavia.sbaby.activity.ClassCircleActivity;
import com.pellavia.sbaby.activity.CreditCardStatisticsActivity;
import com.pellavia.sbaby.activity.GroupChatActivity;
import com.pellavia.sbaby.activity.ParentInboxActivity;
import com.pellavia.sbaby.activity.PrincipalMaiboxActivity;
import com.pellavia.sbaby.activity.WriteLettersActivity;
import com.pellavia.sbaby.comm.MsgNotification;
import com.pellavia.sbaby.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsFragmentV2 extends Fragment {
	private XListView news_listview;
	private NewsListviewAdapterV2 adapter;
	private String userAlias;
	private UserCenterRecivey messageReceiver;

	/**
	 * Upper bound on rows per query, so only the first 50 unread messages are listed.
	 */
	private int PAGE_SIZE = 50;

	/**
	 * Same list object the adapter reads; it must be changed in place, never reassigned, or the
	 * adapter keeps showing the old list.
	 */
	private List<PushMessageDb> data = new ArrayList<PushMessageDb>();// 本地聊天数据缓存
	/**
	 * Written by the lifecycle methods below and read by PushService on each poll; being static,
	 * it lets the service check it without a reference to the fragment.
	 */
	public static boolean isNewsFragmentForeground = false;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_news, container, false);

		MsgNotification.closeAllNotify(getActivity());

		// 返回用户角色
		userAlias = UserUtil.getMemberType(getActivity());;

		initList(view);
		
		// Unregistering any receiver left from an earlier view creation keeps one receiver per
		// fragment, so each refresh broadcast reloads only once.
		if (messageReceiver != null) {
			getActivity().unregisterReceiver(messageReceiver);
		}
		messageReceiver = new UserCenterRecivey();
		IntentFilter filter = new IntentFilter(
				"com.pellavia.sbabynew.refresh_message");
		getActivity().registerReceiver(messageReceiver, filter);

		// Must run after initList, because it calls notifyDataSetChanged on the adapter created
		// there.
		getMessageFromDB();

		return view;
	}

	private void initList(View view) {
		news_listview = (XListView) view.findViewById(R.id.news_listview);
		news_listview.setSelector(R.color.list_itemcolor);
		// 下拉刷新、加载更多的设置
		news_listview.setPullLoadEnable(false);// 加载更多
		news_listview.setPullRefreshEnable(false);
		news_listview.setOnItemClickListener(itemClickListener);

		// 设置adapter
		adapter = new NewsListviewAdapterV2(getActivity(), data);
		news_listview.setAdapter(adapter);
	}

	/**
	 * Replaces the list contents with up to PAGE_SIZE rows whose version is 0, the rows not yet
	 * tapped. An empty result also hides the tab dot through setDot(4); a null result leaves the
	 * list unchanged.
	 */
	private void getMessageFromDB() {
		List<PushMessageDb> dbData;
		dbData = new Select().from(PushMessageDb.class)
				.where(" version = 0 ").limit(PAGE_SIZE).execute();
		if (dbData != null) {
			if (dbData.isEmpty()) {

				data.clear();
				adapter.notifyDataSetChanged();

				MainActivity.instance.setDot(4);
			} else {
				data.clear();
				data.addAll(dbData);
				adapter.notifyDataSetChanged();
			}
		}
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// XListView puts its header at position 0, so tapped row n maps to data index n - 1.
			PushMessageDb msgBean = data.get(position - 1);
			// A missing or non-numeric type becomes 0, which matches no case, so nothing opens but
			// the message is still marked read below.
			int msgType;
			if(msgBean.getMsgType() == null){
				msgType = 0;
			}else {
				try {
					msgType = Integer.parseInt(msgBean.getMsgType());
				} catch (NumberFormatException e) {
					msgType = 0;
				}
			}
			Intent intent = null;
			switch (msgType) {
			case PushService.PRIVATE_CONVERSATION:
				intent = new Intent(getActivity(),
						GroupChatActivity.class);
				intent.putExtra("msgType", "1");
				intent.putExtra("toUid", msgBean.getFuserid());
				intent.putExtra("name", msgBean.getNickname());
				break;
			case PushService.GROUP_CONVERSATION:
				intent = new Intent(getActivity(),
						GroupChatActivity.class);
				intent.putExtra("msgType", "2");
				intent.putExtra("qunming", msgBean.getQunming());
				intent.putExtra("groupID", msgBean.getMsgId());
				break;
			case PushService.MAIL:
				// 普通用户跳转到自己的
				if (userAlias.equals("1") || userAlias.equals("2")) {
					intent = new Intent(getActivity(),
							ParentInboxActivity.class);
				} else {
					// 园长、园丁
					intent = new Intent(getActivity(),
							WriteLettersActivity.class);
				}
				break;
			case PushService.LEAD_MAIL:
				// 园长前往园长信箱
				intent = new Intent(getActivity(),
						PrincipalMaiboxActivity.class);
				break;
			// RECIPE and type 13 start the recipes screen themselves and leave intent null; 13
			// passes true and RECIPE passes false.
			case PushService.RECIPE:
				WeeklyRecipesActivity.startActivity(getActivity(), false);
				break;
			case 13:
				WeeklyRecipesActivity.startActivity(getActivity(), true);
				break;
			case PushService.CLASS_MOMENT:
				intent = new Intent(getActivity(), ClassCircleActivity.class);
				break;
			case PushService.VIDEO:
				intent = new Intent(getActivity(), BabyVideoActivityOrFragment.class);
				break;
			case PushService.ALBUM:
				intent = new Intent(getActivity(), ClassAlbumActivity.class);
				break;
			// Alias "1" or "2" opens the attendance view; any other alias opens statistics with
			// type "2" for alias "3" and "4" otherwise.
			case PushService.ATTENDANCE:
				if ("1".equals(userAlias) || "2".equals(userAlias)) {
					intent = new Intent(getActivity(), CardAttendanceActivity.class);
				} else {
					intent = new Intent(getActivity(), CreditCardStatisticsActivity.class);
					intent.putExtra("type", "3".equals(userAlias) ? "2" : "4");
				}
				break;
			}
			if (intent != null) {
				startActivity(intent);
			}
			
			// 更新数据库
			if(msgBean.getNewid() == null){
				// A row without newid cannot be matched by the update below, so it is deleted
				// instead; either way it drops out of the version = 0 query.
				msgBean.delete();
			} else {
				// Marks every row sharing this newid as read by setting version to 1.
				new Update(PushMessageDb.class)
					 .set(" version = 1 ")
					 .where(" newid = ? ", msgBean.getNewid())
					 .execute();
			}
			
			// Reloading removes the tapped row from the list and hides the dot if nothing unread
			// remains.
			getMessageFromDB();
			
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("newsFragment", "--onCreate--");
		isNewsFragmentForeground = true;
	}

	@Override
	public void onStart() {
		Log.i("newsFragment", "--onStart--");
		isNewsFragmentForeground = true;
		// Redraws the rows when the fragment becomes visible again; the adapter is null only if no
		// view has been created yet.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		super.onStart();
	}

	@Override
	public void onResume() {
		Log.i("newsFragment", "--onResume--");
		isNewsFragmentForeground = true;
		super.onResume();
	}

	@Override
	public void onPause() {
		Log.i("newsFragment", "--onPause--");
		isNewsFragmentForeground = false;
		super.onPause();
	}

	@Override
	public void onStop() {
		Log.i("newsFragment", "--onStop--");
		isNewsFragmentForeground = false;
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreateView, so the receiver does not outlive the
		// fragment.
		getActivity().unregisterReceiver(messageReceiver);
		Log.i("newsFragment", "--onDestroy--");
		isNewsFragmentForeground = false;
	}
	
	/**
	 * Reloads the list when the refresh action arrives, which PushService sends after saving new
	 * messages.
	 */
	private class UserCenterRecivey extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (TextUtils.equals(intent.getAction(),
					"com.pellavia.sbabynew.refresh_message")) {
				getMessageFromDB();
			}
		}
	}
}
