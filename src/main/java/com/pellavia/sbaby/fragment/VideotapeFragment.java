/*
 * Shows a pull-to-refresh list of live camera feeds for a class, and opens a player for any feed
 * whose status allows it. onCreateView builds the adapter over the shared list, wires the
 * listeners, then posts the first request. The response handler refills that same list and
 * notifies the adapter. The isRefresh flag, set before each reload, tells onLoad which list
 * indicator to stop once the response or failure arrives.
 */
package com.pellavia.sbaby.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.example.xlist.view.XListView;
import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.VideoTapeAdatpter;
import com.pellavia.sbaby.bean.CamerBean;
import com.pellavia.sbaby.bean.CamerDataBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.video.PlayActivity;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/***
 * 课堂实况
 */
public class VideotapeFragment extends Fragment implements XListView.IXListViewListener {
	/**
	 * Backing data for the adapter; the handler and the refresh methods clear and refill this one
	 * instance rather than reassigning it.
	 */
	private ArrayList<CamerBean> list = new ArrayList<CamerBean>();
	private int page = 1;
	private VideoTapeAdatpter adapter;
	private XListView videotape_listView;
	/**
	 * Starts true so the load fired from onCreateView stops the refresh indicator in onLoad.
	 */
	private boolean isRefresh = true;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_videotape, container,
				false);
		initViews(view);
		// The adapter must exist before loadData runs, because the response callback calls
		// notifyDataSetChanged on it.
		adapter = new VideoTapeAdatpter(getActivity(), list, page);
		videotape_listView.setAdapter(adapter);
		setXlistviewnItemClickListener();
		loadData();
		return view;
	}

	private void initViews(View videotapeFragment) {
		videotape_listView = (XListView) videotapeFragment
				.findViewById(R.id.videotape_listView);
	}

	private void setXlistviewnItemClickListener() {
		videotape_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				// Subtracts one to turn the list view position into an index in list, so position
				// 1 reads list.get(0).
				CamerBean bean = list.get(position - 1);
				// Only status "1" opens the player, passing the feed's live URL with visible set
				// to false; any other status, or a null one, shows the feed's own message instead.
				if (bean.getStatus() != null && bean.getStatus().equals("1")) {
					Intent intent = new Intent(getActivity(),
							PlayActivity.class);
					intent.putExtra("url", bean.getLiveurl());
					intent.putExtra("visible", false);
					startActivity(intent);
				} else {
					Toast.makeText(getActivity(), bean.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		videotape_listView.setXListViewListener(this);
		// Turns pull-to-load-more off, leaving only the pull-to-refresh gesture on this list.
		videotape_listView.setPullLoadEnable(false);
	}

	public void loadData() {
		RequestParams params = new RequestParams();
		params.put("school", UserUtil.getSchool(getActivity()));
		params.put("userid", UserUtil.getUserid(getActivity()));
		params.put("memberType", UserUtil.getMemberType(getActivity()));
		params.put("class2", UserUtil.getClass2(getActivity()));
		params.put("classId", BabyVideoFragment.LINKAGEID);
		MFCoreRestClient.post(getActivity(), AppConfig.cameralist(), params,
				mfAsyncHttpResponseHandler_DonotDisturb);
	}

	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_DonotDisturb = new MFAsyncHttpResponseHandler(
			getActivity(), CamerDataBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
				@Override
				public void callback(Object obj) {
					onLoad();
					CamerDataBean bean = (CamerDataBean) obj;
					// onLoad has already run, so the indicator stops whatever the code is. Code
					// "0" replaces the whole list with the returned data, and "-2" asks the user
					// to check the login. Any other code leaves the list as it was.
					if (bean.getCode().equals("0")) {
						list.clear();
						list.addAll(bean.getData());
						adapter.notifyDataSetChanged();
					} else if (bean.getCode().equals("-2")) {
						Toast.makeText(getActivity(), "请查看是否登录!",
								Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void fail() {
					onLoad();
					Toast.makeText(getActivity(), "暂无数据!", Toast.LENGTH_SHORT)
							.show();
				}
			});

	private void onLoad() {
		if (isRefresh) {
			videotape_listView.stopRefresh();
			videotape_listView.setRefreshTime("刚刚");
		} else {
			videotape_listView.stopLoadMore();
		}
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		page = 1;
		list.clear();
		// Notifying before the request empties the visible list at once, rather than showing old
		// rows until the response arrives.
		adapter.notifyDataSetChanged();
		loadData();
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		// Clears the list without notifying; the handler's notifyDataSetChanged redraws it when
		// the response arrives.
		page = page + 1;
		list.clear();
		loadData();
	}
}
