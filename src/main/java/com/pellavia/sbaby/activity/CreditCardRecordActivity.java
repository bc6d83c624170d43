/*
 * Shows a paged list of card-swipe records for the stored child and the date passed in the
 * intent's datetime extra, and enlarges a record's thumbnail on tap. onRefresh clears the shared
 * list, resets page to 1 and posts a request; onLoadMore advances page and posts again. A single
 * response handler appends successful results to the list and notifies the adapter. The time field
 * records which of the two started the current request, so a failed load-more can step page back.
 * Tapping a row loads its thumbnail into an overlay image that fades in, and tapping the overlay
 * hides it again.
 */
package com.pellavia.sbaby.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xlist.view.XListView;
import com.example.xlist.view.XListView.IXListViewListener;
import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.CreditCardRecordAdapter;
import com.pellavia.sbaby.bean.ShuaKaJiLuBean;
import com.pellavia.sbaby.bean.ShuaKaJiLuBean.ShuaKaJiLuData;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.Options;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 刷卡记录.
 */
public class CreditCardRecordActivity extends BaseActivity implements OnClickListener,IXListViewListener {
    private LinearLayout finish_linear;
    private TextView title_content;
    private XListView credit_listview;
    private CreditCardRecordAdapter adapter;
    /**
     * Shared with the adapter and changed in place: cleared on refresh and appended to on each
     * successful response.
     */
    private ArrayList<ShuaKaJiLuData> list=new ArrayList<ShuaKaJiLuBean.ShuaKaJiLuData>();
    private String userid;
    private String username;
    private String childid;
    private String class2;
    private String datetime;
    private ProgressHUD mProgressHUD;
    /**
     * 1 while a refresh is in flight, 2 while a load-more is; fail reads it to decide whether to
     * undo the page increment.
     */
    private int time = 1;
    /**
     * Page number sent with each request; onCreate and onRefresh both set it to 1 before the first
     * request goes out.
     */
    private int page = -1;
    ImageView ViewDetailImage;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options = Options.getListOptions();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card_record);

        // Sent unchanged in every request; it is null if the caller did not put the extra.
        datetime=getIntent().getStringExtra("datetime");
        userid=UserUtil.getUserid(this);
        username=UserUtil.getUsername(this);
        childid=UserUtil.getChildid(this);
        class2=UserUtil.getClass2(this);
        page=1;
        initViews();
        // Called directly so the first page loads without a pull gesture.
        onRefresh();
        // Registered after the first request is sent; this method also creates anim, which the row
        // click handler needs.
        setXlistviewnItemClickListener();
    }

    private void initViews() {
        finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
        finish_linear.setOnClickListener(this);
        title_content= (TextView) findViewById(R.id.title_content);
        title_content.setText("刷卡记录");
        credit_listview= (XListView) findViewById(R.id.credit_listview);
        credit_listview.setSelector(R.color.list_itemcolor);
        // Pull-up loading is switched off on the list.
        credit_listview.setPullLoadEnable(false);
        credit_listview.setXListViewListener(this);
        ViewDetailImage = (ImageView) findViewById(R.id.ViewDetailImage);
        // The overlay starts hidden and is made visible by the animation listener when a row is
        // tapped.
        ViewDetailImage.setVisibility(View.GONE);
        ViewDetailImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resetting to the placeholder before hiding clears the previous thumbnail from
                // the overlay.
                ViewDetailImage.setImageResource(R.drawable.empty_photo);
                ViewDetailImage.setVisibility(View.GONE);
            }
        });
        adapter=new CreditCardRecordAdapter(this, list, time);
        credit_listview.setAdapter(adapter);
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
    AlphaAnimation anim = null;
    private void setXlistviewnItemClickListener() {
        credit_listview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions are offset by one from list indices: position 1 maps to
                // list.get(0), and position 0 is ignored by the check below.
                int position2 = position - 1;
                if (position2 >= 0) {
                    imageLoader.displayImage(list.get(position2).getThumb(), ViewDetailImage, options);
                    // anim is assigned further down in this method, but clicks can only happen
                    // after the method returns, so it is set by then.
                    ViewDetailImage.startAnimation(anim);
                }
            }
        });
        anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(300);
        // 添加动画事件监听
        anim.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                // The overlay becomes visible only when the fade starts, so it appears from fully
                // transparent over 300 ms.
                ViewDetailImage.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation arg0) {
            }
            @Override
            public void onAnimationEnd(Animation arg0) {
            }
        });
    }
    /**
     * 刷新列表显示.
     */
    private void addData() {
        // Only redraws; callers change the list itself before calling this.
        adapter.notifyDataSetChanged();
    }

    /** 通知Xlistview刷新完毕 */
    private void onLoad() {
        // Ends the list's refresh state; called on both success and failure.
        credit_listview.stopRefresh();
        credit_listview.setRefreshTime("刚刚");
    }

    /**
     * 刷新.
     */
    @Override
    public void onRefresh() {
        // Clearing and notifying first empties the view at once, before the new first page
        // arrives.
        list.clear();
        addData();
        time = 1;
        page = 1;
        getData();
    }

    /**
     * 加载更多.
     */
    @Override
    public void onLoadMore() {
        // Example: from page 2, page becomes 3; if that request fails, fail sets it back to 2, so
        // the next load-more asks for page 3 again.
        time = 2;
        page++;
        getData();
    }

    private void getData() {
        // Stored in a field so whichever callback runs can dismiss it.
        mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
        RequestParams params = new RequestParams();
        params.put("userid", userid);
        params.put("username", username);
        params.put("class2", class2);
        params.put("childid", childid);
        params.put("datetime", datetime);
        params.put("page", page);
        MFCoreRestClient.post(this, AppConfig.ShuaKaJiLu(), params, mfAsyncHttpResponseHandler);

    }
    //异步请求的回调.请求刷卡记录.
    MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(this, ShuaKaJiLuBean.class,
            new MFAsyncHttpResponseHandlerInterface() {
                public void callback(Object obj) {
                    onLoad();
                    mProgressHUD.dismiss();
                    ShuaKaJiLuBean msb = (ShuaKaJiLuBean) obj;
                    // Only code "0" adds rows. Codes "-1", "-2" and "-3" each show a toast and
                    // leave the list as it is. Any other code does nothing beyond stopping the
                    // refresh and dismissing the dialog.
                    if (msb.getCode().equals("0")) {
                        list.addAll(msb.getData());
                        addData();
                    }else if(msb.getCode().equals("-1")){
                        Toast.makeText(CreditCardRecordActivity.this, "加載失败!", Toast.LENGTH_SHORT).show();
                        return;
                    }else if(msb.getCode().equals("-2")){
                        Toast.makeText(CreditCardRecordActivity.this, "请查看是否登录!", Toast.LENGTH_SHORT).show();
                        return;
                    }else if(msb.getCode().equals("-3")){
                        Toast.makeText(CreditCardRecordActivity.this, "你没有删除相册的权限!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                @Override
                public void fail() {
                    onLoad();
                    mProgressHUD.dismiss();
                    // Only a failed load-more rolls page back; a failed refresh leaves page at 1.
                    if (time == 2) {
                        page--;
                    }
                    Toast.makeText(CreditCardRecordActivity.this, "数据请求失败!", Toast.LENGTH_SHORT).show();
                }

            });

}
