/*
 * Shows the user's sent messages in a paged pull-to-refresh list and opens a detail screen on tap.
 * getData posts userid, username and the current page. The shared handler replaces the list when
 * page is 1 and appends otherwise, and it enables load-more only when a full page of PAGE_SIZE
 * items arrives. onRefresh, onLoadMore, shuaxin and the broadcast receiver all drive loading by
 * setting page before calling getData. When a request fails, or when it returns a non-zero code
 * while page is above 1, the page number is stepped back.
 */
package com.pellavia.sbaby.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.example.xlist.view.XListView;
import com.pellavia.sbaby.R;
import com.pellavia.sbaby.activity.SenderDetailsActivity;
import com.pellavia.sbaby.adatper.OutboxXlistAdapter;
import com.pellavia.sbaby.bean.OutboxBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class OutboxFragment extends Fragment implements
        XListView.IXListViewListener {
    private XListView outbox_listview;
    private OutboxXlistAdapter adapter;
    /**
     * Backing data for the list; positions from the item click index straight into it.
     */
    private ArrayList<OutboxBean.OutBoxData> list = new ArrayList<OutboxBean.OutBoxData>();
    private String userid;
    private String username;
    /**
     * 1-based page number of the most recent request.
     */
    private int page = 1;
    private ProgressHUD mProgressHUD;
    /**
     * A response with exactly this many items is taken to mean more pages may follow.
     */
    private static final int PAGE_SIZE = 10;
    private UserCenterRecivey myReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View outboxFragment = inflater.inflate(R.layout.activity_outbox,
                container, false);
        userid = UserUtil.getUserid(getActivity());
        username = UserUtil.getUsername(getActivity());
        initViews(outboxFragment);
        // The first load runs as soon as the view is built, with page at 1.
        getData();

        setXlistviewnItemClickListener();

        // 广播
        if (myReceiver != null) {
            getActivity().unregisterReceiver(myReceiver);
        }
        this.myReceiver = new UserCenterRecivey();
        IntentFilter intentFilter_participd = new IntentFilter(
                "com.pellavia.sbabynew.shuaxin_outbox");
        // A receiver from an earlier onCreateView is unregistered above, and the last one in
        // onDestroy.
        getActivity().registerReceiver(myReceiver, intentFilter_participd);
        return outboxFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myReceiver != null) {
            getActivity().unregisterReceiver(myReceiver);
        }
    }

    private void setXlistviewnItemClickListener() {
        outbox_listview
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View view,
                                            int position, long arg3) {
                        // 减去下拉刷新头部
                        position -= 1;
                        // Position 0 is the pull-to-refresh header; after subtracting 1, the first
                        // row maps to list index 0 and a header tap is ignored.
                        if (position >= 0) {
                            OutboxBean.OutBoxData bean = list.get(position);
                            Intent intent = new Intent(getActivity(),
                                    SenderDetailsActivity.class);
                            // The detail activity receives only the item id.
                            intent.putExtra("id", bean.getId());
                            startActivity(intent);

                        }
                    }
                });
    }

    /**
     * 添加数据
     */
    private void addData() {
        adapter = new OutboxXlistAdapter(getActivity(), list);
        outbox_listview.setAdapter(adapter);

    }

    /**
     * 初始化控件
     */
    private void initViews(View outboxFragment) {
        outbox_listview = (XListView) outboxFragment
                .findViewById(R.id.outbox_listview);
        outbox_listview.setSelector(R.color.list_itemcolor);
        // Enabled at start; each successful response then sets it by whether the page was full.
        outbox_listview.setPullLoadEnable(true);
        outbox_listview.setXListViewListener(this);
        addData();


    }

    // 刷新数据
    public void shuaxin() {
        // Public entry point so a host can force a reload from page 1.
        onRefresh();
    }

    /**
     * Called right after getData rather than from the response handler, so the pull indicators
     * stop when the request is issued.
     */
    private void onLoad() {
        outbox_listview.stopRefresh();
        outbox_listview.stopLoadMore();
        outbox_listview.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        // The list is emptied at once and stays empty until the page-1 response refills it.
        page = 1;
        list.clear();
        getData();
        adapter.notifyDataSetChanged();
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // For example, after page 2 loads, page becomes 3; if that request fails or returns a
        // non-zero code, the handler steps it back to 2.
        page++;
        getData();
        onLoad();
    }

    /**
     * 网络请求
     */
    private void getData() {
        mProgressHUD = ProgressHUD.show(getActivity(), "数据加载中...", true, true, null);
        RequestParams params = new RequestParams();
        params.put("userid", userid);
        params.put("username", username);
        params.put("page", page);
        MFCoreRestClient.post(getActivity(), AppConfig.Outbox(), params,
                mfAsyncHttpResponseHandler);
    }

    // 解析json数据
    MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(
            getActivity(), OutboxBean.class,
            new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

                @Override
                public void callback(Object obj) {
                    mProgressHUD.dismiss();
                    OutboxBean bean = (OutboxBean) obj;
                    if (bean.getCode().equals("0")) {
                        // Page 1 replaces the rows and later pages append to them.
                        if (page == 1) {
                            list.clear();
                        }
                        // 10 items keep load-more on; 7 items turn it off as the last page.
                        if (PAGE_SIZE == bean.getData().size()) {
                            outbox_listview.setPullLoadEnable(true);
                        } else {
                            outbox_listview.setPullLoadEnable(false);
                        }

                        list.addAll(bean.getData());
                        adapter.notifyDataSetChanged();

                    } else if (page > 1) {
                        // Undoes the increment so the next load-more asks for the same page again;
                        // page 1 is never decremented.
                        page--;
                    }
                }

                @Override
                public void fail() {
                    mProgressHUD.dismiss();
                    Toast.makeText(getActivity(), "数据请求失败!", Toast.LENGTH_SHORT).show();
                    // The same rollback applies when the request fails.
                    if (page > 1) {
                        page--;
                    }
                }
            });

    /**
     * Registered on the hosting activity in onCreateView. Unlike onRefresh it does not empty the
     * list first; the page-1 response clears it.
     */
    public class UserCenterRecivey extends BroadcastReceiver {
        @SuppressLint("NewApi")
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // This reloads the list starting again from page 1.
            if (arg1.getAction().equals("com.pellavia.sbabynew.shuaxin_outbox")) {
                page = 1;
                getData();
            }

        }
    }

}
