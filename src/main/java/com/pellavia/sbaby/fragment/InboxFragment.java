/*
 * Shows the user's inbox as a paged list with pull-down refresh and pull-up load-more. getData
 * posts userid, username and page to AppConfig.Inbox(). The shared handler appends each page to
 * list, clearing it first for page 1, and keeps load-more enabled only after a full page of ten.
 * Pull-down resets page to 1, pull-up advances it, and a failed pull-up steps it back. A receiver
 * registered in onCreateView and removed in onDestroy reloads page 1 whenever the inbox refresh
 * broadcast arrives.
 */
package com.pellavia.sbaby.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.example.xlist.view.XListView;
import com.example.xlist.view.XListView.IXListViewListener;
import com.pellavia.sbaby.R;
import com.pellavia.sbaby.activity.ReceiptDetailsActivity;
import com.pellavia.sbaby.adatper.InboxXlistAdapter;
import com.pellavia.sbaby.bean.InboxboxBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 收件箱
 */
public class InboxFragment extends Fragment implements IXListViewListener {
    private InboxXlistAdapter adapter;
    private ProgressHUD mProgressHUD;
    private String userid;
    private String username;

    //收件箱列表
    ArrayList<InboxboxBean.InboxboxData> list = new ArrayList<InboxboxBean.InboxboxData>();

    private XListView inbox_listview;

    /**
     * Page number sent with each request, starting at 1.
     */
    private int page = 1;// 页数

    /**
     * A reply with exactly this many rows means another page may exist.
     */
    private static final int PAGE_SIZE = 10;// 每一页的数量

    /**
     * These two flags record which gesture started the pending request; onLoad reads them before
     * the handler clears them.
     */
    private boolean isRefresh = false;// 是不是下拉动作

    private boolean isLoadMore = false;// 是不是上拉动作;

    private UserCenterRecivey myReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inboxFragment = inflater.inflate(R.layout.activity_inbox, container, false);

        userid = UserUtil.getUserid(getActivity());
        username = UserUtil.getUsername(getActivity());

        initViews(inboxFragment);

        setXlistviewnItemClickListener();

        getData();

        // If the view is created again, the earlier receiver is removed first so only one stays
        // registered.
        if (myReceiver != null) {
            getActivity().unregisterReceiver(myReceiver);
        }
        myReceiver = new UserCenterRecivey();
        IntentFilter filter = new IntentFilter("com.pellavia.sbabynew.shuaxin_inbox");

        getActivity().registerReceiver(myReceiver, filter);

        return inboxFragment;
    }

    private void setXlistviewnItemClickListener() {
        inbox_listview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // Click positions run one ahead of indexes in list, so position 0 is skipped and
                // position 3 maps to index 2.
                int pos = position - 1;
                if (pos >= 0) {
                    //修改状态
                    list.get(pos).setStatus("0");
                    // Redraws the row with its new status "0" before the details screen opens.
                    adapter.notifyDataSetChanged();

                    // The entry's id is the only extra passed to ReceiptDetailsActivity.
                    String id = list.get(pos).getId();
                    Intent intent = new Intent(getActivity(), ReceiptDetailsActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(getActivity().getLocalClassName(), "InboxFragment resume");
    }

    private void addData() {
        // Built once over the shared list, so later pages reach it through notifyDataSetChanged.
        // The page passed here is its value at creation, 1.
        adapter = new InboxXlistAdapter(getActivity(), list, page);

        inbox_listview.setAdapter(adapter);
    }

    private void initViews(View inboxFragment) {
        inbox_listview = (XListView) inboxFragment.findViewById(R.id.inbox_listview);
        inbox_listview.setSelector(R.color.list_itemcolor);
        // Load-more starts enabled; the handler turns it off when a page comes back short.
        inbox_listview.setPullLoadEnable(true);
        inbox_listview.setXListViewListener(this);

        addData();
    }

    private void onLoad() {
        // Only the indicator of the gesture in progress is stopped; both flags are false for the
        // first load and for broadcast refreshes.
        if (isRefresh) {
            inbox_listview.stopRefresh();
            inbox_listview.setRefreshTime("刚刚");
        }
        if (isLoadMore) {
            inbox_listview.stopLoadMore();
        }
    }

    @Override
    public void onRefresh() {
        isLoadMore = false;
        isRefresh = true;

        // Clearing at once empties the list on screen while page 1 loads.
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onLoadMore() {
        isLoadMore = true; // 上拉
        isRefresh = false;

        // 下一页数据
        page++;
        // Requests the next page; fail() undoes the step so a retry asks for the same page, e.g. 2
        // goes to 3 and back to 2.
        getData();
    }

    private void getData() {
        // A HUD left over from an earlier request is closed so only the latest one is tracked.
        if (mProgressHUD != null) {
            mProgressHUD.dismiss();
        }
        mProgressHUD = ProgressHUD.show(getActivity(), "收件箱数据加载中...", true, true, null);

        RequestParams params = new RequestParams();
        params.put("userid", userid);
        params.put("username", username);
        params.put("page", page);
        MFCoreRestClient.post(getActivity(), AppConfig.Inbox(), params, mfAsyncHttpResponseHandler);
    }

    MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(getActivity(), InboxboxBean.class, new MFAsyncHttpResponseHandlerInterface() {

        @Override
        public void callback(Object object) {
            // onLoad must run before the flags are reset, or it would stop no indicator.
            onLoad();
            isLoadMore = false;
            isRefresh = false;
            mProgressHUD.dismiss();
            InboxboxBean inboxboxBean = ((InboxboxBean) object);
            // Only code "0" changes the list; other codes still stop the indicators and the HUD.
            if (inboxboxBean.getCode().equals("0")) {
                // Page 1 replaces the contents, which also keeps a broadcast refresh from
                // duplicating rows.
                if (page == 1) {
                    list.clear();
                }

                // For example, 10 rows keep load-more on and 7 rows turn it off.
                if (PAGE_SIZE == inboxboxBean.getData().size()) {
                    inbox_listview.setPullLoadEnable(true);
                } else {
                    inbox_listview.setPullLoadEnable(false);
                }

                list.addAll(inboxboxBean.getData());

                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void fail() {
            //收件箱
            onLoad();
            // Only a failed pull-up rolls page back; a failed refresh stays on page 1.
            if (isLoadMore) {
                page--;
            }
            mProgressHUD.dismiss();
            isLoadMore = false;
            isRefresh = false;
            Toast.makeText(getActivity(), "数据请求失败!", Toast.LENGTH_SHORT).show();
        }
    });

    public class UserCenterRecivey extends BroadcastReceiver {
        @Override
        @SuppressLint("NewApi")
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 收件箱刷新
            if (action.equals("com.pellavia.sbabynew.shuaxin_inbox")) {
                // A broadcast refetches from the first page, using the same handler as a
                // normal load.
                page = 1;
                getData();
                Log.i(getActivity().getLocalClassName(), "InboxFragment out box refresh");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreateView.
        if (myReceiver != null) {
            getActivity().unregisterReceiver(myReceiver);
        }
    }
}
