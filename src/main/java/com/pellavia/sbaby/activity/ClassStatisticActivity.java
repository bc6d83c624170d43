/*
 * Shows a per-class statistics screen. On creation it wires up an expandable list, hands the
 * adapter the shared data list, and posts one request built from the stored user's identity. The
 * response handler is created along with the activity; it appends the returned records to that
 * same list and notifies the adapter. The progress dialog shown before the request is dismissed on
 * success or failure. Only one group stays open at a time, because the last expanded position is
 * remembered.
 */
package com.pellavia.sbaby.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.ClassStatisticAdapter;
import com.pellavia.sbaby.bean.BanJiList;
import com.pellavia.sbaby.bean.BanjiTongjiBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 班级统计.
 */
public class ClassStatisticActivity extends BaseActivity implements OnClickListener,OnChildClickListener {
    private LinearLayout finish_linear;
    private TextView title_content;
    private ProgressHUD mProgressHUD;
    /**
     * Owned by the activity and filled only by the response callback; the adapter is constructed
     * with this same list instance.
     */
    ArrayList<BanJiList> data = new ArrayList<BanJiList>();
    public ClassStatisticAdapter adapter;



    /**
     * Index of the group most recently expanded; it starts at 0, so expanding group 0 first
     * collapses nothing.
     */
    private int lastPoint;
    private ExpandableListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_statistics);

        // Views must exist before the adapter is attached to listView and before any response can
        // arrive.
        initViews();

        adapter = new ClassStatisticAdapter(this, data);
        listView.setAdapter(adapter);

        // Sent after the adapter is set, so the callback's notifyDataSetChanged always has an
        // adapter to notify.
        getdata();

    }

    private void getdata() {
        // Kept in a field so that both callback and fail can dismiss it.
        mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
        RequestParams params = new RequestParams();
        params.put("userid", UserUtil.getUserid(this));
        params.put("username", UserUtil.getUsername(this));
        params.put("memberType", UserUtil.getMemberType(this));
        params.put("school", UserUtil.getSchool(this));
        params.put("classids", UserUtil.getClassids(this));
        MFCoreRestClient.post(this, AppConfig.getClassTongji(), params, mfAsyncHttpResponseHandler);

    }

    private void initViews() {
        finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
        finish_linear.setOnClickListener(this);
        title_content = (TextView) findViewById(R.id.title_content);
        title_content.setText("班级统计");
        listView = (ExpandableListView) findViewById(R.id.expandable_list_view);
        listView.setDividerHeight(0);
        listView.setOnGroupExpandListener(new GroupExpandListener());
        listView.setOnGroupCollapseListener(new GroupCollapseListener());
        listView.setOnChildClickListener(new ChildClickListener());
        // This second registration replaces the ChildClickListener set just above, so child clicks
        // are delivered to the activity's own onChildClick.
        listView.setOnChildClickListener(this);
    }


    /**
     * Keeps only one group open: expanding group 3 while lastPoint is 1 collapses group 1 and sets
     * lastPoint to 3; expanding the group already remembered changes nothing.
     */
    public class GroupExpandListener implements OnGroupExpandListener {
        @Override
        public void onGroupExpand(int groupPosition) {
            if (lastPoint != groupPosition) {
                listView.collapseGroup(lastPoint); // 收起正在显示的群组。
                lastPoint = groupPosition; // 将正在显示的设置成将要关闭的。
            }
        }
    }

    public class ChildClickListener implements OnChildClickListener {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            return false;
        }
    }

    public class GroupCollapseListener implements OnGroupCollapseListener {
        @Override
        public void onGroupCollapse(int groupPosition) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish_linear:
                finish();
                break;

            default:
                break;
        }
    }

    //异步请求的回调.请求班级统计信息.
    MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(this, BanjiTongjiBean.class,
            new MFAsyncHttpResponseHandlerInterface() {

                // The handler was constructed with BanjiTongjiBean.class, which is why obj can be
                // cast to it here; the records are appended to data and the adapter is then told
                // to redraw.
                public void callback(Object obj) {
                    mProgressHUD.dismiss();
                    BanjiTongjiBean btjbean = (BanjiTongjiBean) obj;
                    data.addAll(btjbean.getData());
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void fail() {
                    // On failure data is left untouched; only the dialog is closed and a toast is
                    // shown.
                    mProgressHUD.dismiss();
                    Toast.makeText(ClassStatisticActivity.this, "数据请求失败!", Toast.LENGTH_SHORT).show();

                }

            });

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning true reports every child click as handled, so no default click handling
        // follows.
        return true;
    }
}
