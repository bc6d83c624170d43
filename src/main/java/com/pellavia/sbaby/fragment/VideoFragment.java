/*
 * Loads grouped video records and shows them in an expandable list, opening a player when a child
 * item is tapped. onCreateView binds the adapter to the shared list and calls addData, which posts
 * school, user and class details plus BabyVideoFragment.LINKAGEID. The response handler replaces
 * list on code "0" and shows a no-data toast on "-2" or on failure. The XListView refresh
 * callbacks only reset page and clear list; neither calls addData.
 */
package com.pellavia.sbaby.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.example.xlist.view.XListView;
import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.VideoAdataper;
import com.pellavia.sbaby.bean.VodBean;
import com.pellavia.sbaby.bean.VodlistDataBean;
import com.pellavia.sbaby.bean.VodlistInfoBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.ToastUtils;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.video.PlayActivity;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class VideoFragment extends Fragment implements XListView.IXListViewListener {
    private XListView video_listView;
    private ExpandableListView expandable_list_view;
    private VideoAdataper adapter;
    /**
     * Each VodlistInfoBean is a group, and its getVodlist entries are the children that
     * onChildClick looks up.
     */
    private ArrayList<VodlistInfoBean> list = new ArrayList<VodlistInfoBean>();
    /**
     * Passed to the adapter once at creation; since an int is passed by value, later changes to
     * page do not reach it.
     */
    private int page = 1;

    @SuppressLint("ShowToast")
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View videoFragment = inflater.inflate(
                R.layout.fragment_video, container, false);
        initViews(videoFragment);
        // Created after initViews, because it is set on the expandable_list_view found there.
        adapter = new VideoAdataper(getActivity(), list, page);

        expandable_list_view.setAdapter(adapter);
        setXlistviewnItemClickListener();
        addData();

        return videoFragment;

    }

    private void initViews(View videoFragment) {
        video_listView = (XListView) videoFragment
                .findViewById(R.id.video_listView);
        expandable_list_view = (ExpandableListView) videoFragment.findViewById(R.id.expandable_list_view);

    }

    private void setXlistviewnItemClickListener() {
        expandable_list_view.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // An exception from a missing group or child index is caught with no action, and
                // nothing opens.
                try {
                    VodBean bean = list.get(groupPosition).getVodlist().get(childPosition);
                    Intent intent = new Intent(getActivity(), PlayActivity.class);
                    // The player receives the video url and a visible flag set to true.
                    intent.putExtra("url", bean.getUrl());
                    intent.putExtra("visible", true);
                    startActivity(intent);
                } catch (Exception e) {
                }
                // Returning false leaves the child click unconsumed.
                return false;
            }
        });
        expandable_list_view.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false lets the list's default expand and collapse handling run.
                return false;
            }
        });

    }

    public void addData() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("school", UserUtil.getSchool(getActivity()));
        requestParams.put("userid", UserUtil.getUserid(getActivity()));
        requestParams.put("memberType", UserUtil.getMemberType(getActivity()));
        requestParams.put("class2", UserUtil.getClass2(getActivity()));
        // The class id is read from a static field on BabyVideoFragment at request time.
        requestParams.put("classId", BabyVideoFragment.LINKAGEID);
        MFCoreRestClient.post(getActivity(), AppConfig.vodlist(), requestParams, mfAsyncHttpResponseHandler_DonotDisturb);

    }

    MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_DonotDisturb = new MFAsyncHttpResponseHandler(getActivity(), VodlistDataBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
        @Override
        public void callback(Object obj) {
            VodlistDataBean bean = (VodlistDataBean) obj;
            // "0" replaces the whole list, "-2" shows a no-data toast, and any other code leaves
            // the list as it was.
            if (bean.getCode().equals("0")) {
                list.clear();
                list.addAll(bean.getData());
                adapter.notifyDataSetChanged();
            } else if (bean.getCode().equals("-2")) {
                ToastUtils.showToast(getActivity(), "暂无数据");

            }

        }

        @Override
        public void fail() {
            // A failed request shows the same no-data toast as code "-2".
            ToastUtils.showToast(getActivity(), "暂无数据");

        }
    });

    private void onLoad() {
        video_listView.stopRefresh();
        video_listView.stopLoadMore();
        video_listView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        // Resets page and empties the list without fetching again; addData is the only method that
        // loads.
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // Sets page to 2 and clears list without calling addData or notifyDataSetChanged.
        page = 2;
        list.clear();
        onLoad();
    }

}
