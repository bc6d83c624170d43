/*
 * Lists either school notices or weekly recipes. The LISTTYPE intent extra picks which one is
 * shown. At creation the list view and adapter are set up first, then the mode is read. The mode
 * triggers a paged POST for that category and the current school. The parsed NoticeBean data
 * replaces the list shown by the adapter. A second POST clears the matching unread badge for the
 * user. Tapping a row opens the notice or recipe detail screen with the row's url.
 */
package com.pellavia.update;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.activity.BaseActivity;
import com.pellavia.sbaby.activity.MeiZhouShiPuActivity;
import com.pellavia.sbaby.activity.TongZhiGongGaoActivity;
import com.pellavia.sbaby.bean.BaseBean;
import com.pellavia.sbaby.bean.NoticeBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.loopj.android.http.RequestParams;
import com.zhy.quickdev.adapter.CommonAdapter;
import com.zhy.quickdev.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示每周食谱和通知公告
 */
public class NoticeListActivity extends BaseActivity {

    private ListView mListView;
    private NoticeAdapter mAdapter;
    private ProgressHUD mProgressHUD;

    private String mode=""; //43:通知公告; 42:每周食谱

    //通知公告
    public static final String NOTICE="43"; //通知公告
    //每周食谱
    public static final String RECIPES="42"; //每周食谱

    //通知公告
    public static final String _NOTICE="6"; //通知公告
    //每周食谱
    public static final String _RECIPES="5"; //每周食谱

    //列表默认显示第一页
    private int page = 1;

    private TextView title_content;

    /**
     * Intent extra key; its value should be NOTICE or RECIPES to choose what is loaded and which
     * title is shown.
     */
    public static final String LISTTYPE = "com.pellavia.update.NoticeListActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_notice_list);

        // Must run before initMode, which needs title_content set and mAdapter ready for the
        // response callback.
        initView();
        initMode();
    }

    void initView(){
        mListView=(ListView)findViewById(R.id.id_ListView);

        mAdapter=new NoticeAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(itemClickListener);

        LinearLayout finish_linear=(LinearLayout)findViewById(R.id.finish_linear);
        title_content=(TextView)findViewById(R.id.title_content);
        finish_linear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    //请求数据
    void initMode(){
        mode=getIntent().getStringExtra(LISTTYPE);

        // With no extra, no request is sent, no badge is cleared and the title is left as the
        // layout sets it.
        if(!TextUtils.isEmpty(mode)){
            // The data request is sent for any non-empty mode; only the two known codes also clear
            // a badge and set a title.
            getData(mode);
            if(mode.equals(NOTICE)){
                //删除通知公告角标
                deleteInfo(_NOTICE);
                title_content.setText("通知公告");
            }else if(mode.equals(RECIPES)){
                //删除每周食谱角标
                deleteInfo(_RECIPES);
                title_content.setText("每周食谱");

            }
        }
    }


    //通知公告
    private List<NoticeBean.Data> datas = new ArrayList<NoticeBean.Data>();
    /**
     * Both branches dismiss the progress HUD created in getData, so a request must always come
     * from getData for mProgressHUD to be non-null.
     */
    MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface response  = new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
        @Override
        public void fail() {
            mProgressHUD.dismiss();
        }

        @Override
        public void callback(Object obj) {
            if(obj instanceof NoticeBean){
                // The field itself is reassigned so that itemClickListener indexes the same list
                // the adapter now shows.
                datas = ((NoticeBean)obj).getData();
                mAdapter.updateList(datas);
            }
            // Responses of any other type still close the HUD but leave the list unchanged.
            mProgressHUD.dismiss();
        }
    };

    //取数据
    void getData(String catid) {
        mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
        // The URL is built from the category code, the stored school id and the page number as a
        // string, for example "43", the school id and "1" for the first notice page.
        MFCoreRestClient.post(this, AppConfig.getSchoolInfo(catid, UserUtil.getSchool(this), page + ""), new RequestParams(),
                new MFAsyncHttpResponseHandler(this, NoticeBean.class, response));
    }

    //删除角标
    void deleteInfo(String msgtype) {
        MFAsyncHttpResponseHandler httpResponseHandler;
        // A null callback is safe because MFAsyncHttpResponseHandler checks for it; the result of
        // the badge request is ignored.
        httpResponseHandler = new MFAsyncHttpResponseHandler(this, BaseBean.class, null);
        RequestParams params = new RequestParams();
        params.put("msgType",msgtype);
        params.put("userid", UserUtil.getUserid(this));
        MFCoreRestClient.post(this, AppConfig.delInfo(), params, httpResponseHandler);
    }



    //消息列表点击监听
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            Intent intent=null;
            // Any mode other than NOTICE, RECIPES included, opens the recipe detail screen.
            if (mode.equals(NOTICE)){
                intent = new Intent(NoticeListActivity.this, TongZhiGongGaoActivity.class);
            }else {
                intent = new Intent(NoticeListActivity.this, MeiZhouShiPuActivity.class);
            }
            // The list position indexes datas directly; this works because the adapter shows the
            // same list and has no header rows.
            intent.putExtra("url", datas.get(position).getUrl());
            startActivity(intent);
        }
    };


    class NoticeAdapter extends CommonAdapter<NoticeBean.Data>
    {


        /**
         * Starts with the activity's current datas list, which is empty until the first response
         * arrives.
         */
        public NoticeAdapter()
        {
            this(NoticeListActivity.this, datas, R.layout.notification_listview_item);
        }

        public NoticeAdapter(Context context, List<NoticeBean.Data> datas, int layoutId)
        {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, NoticeBean.Data t)
        {
            // Each row shows the item's title, description and input time in the three text views
            // of notification_listview_item.
            holder.setText(R.id.notification_title, t.getTitle());
            holder.setText(R.id.notification_content, t.getDescription());
            holder.setText(R.id.notification_time, t.getInputtime());
        }
    }
}
