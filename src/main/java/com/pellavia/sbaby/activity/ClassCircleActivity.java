/*
 * Shows a paged feed of posts under a header row for the current user, and lets the user filter by
 * class, like, comment on, delete and open the media of posts. getData sends the current page, the
 * filter and the user fields read in onCreate. Its handler rebuilds the filter options and clears
 * the posts on page 1, appends each page's posts, and turns load-more on or off by page size.
 * Refresh, load-more, filter picks, publish results and successful comments or likes reset or
 * advance page and call getData again. The adapter reports taps through the SetComment callbacks,
 * and a receiver registered in onCreate and removed in onDestroy redraws the header avatar.
 */
package com.pellavia.sbaby.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xlist.view.XListView;
import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.ClassCircleAdapter;
import com.pellavia.sbaby.adatper.PopupWindowAdapter;
import com.pellavia.sbaby.bean.AddCommtentBean;
import com.pellavia.sbaby.bean.BanJiDianZanBean;
import com.pellavia.sbaby.bean.BanJigroupBean;
import com.pellavia.sbaby.bean.BaseBean;
import com.pellavia.sbaby.bean.EnlargePictureBean;
import com.pellavia.sbaby.bean.ImagesBean;
import com.pellavia.sbaby.bean.dataBean;
import com.pellavia.sbaby.bean.datacBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.Options;
import com.pellavia.sbaby.utils.RoundImageView;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 班级圈
 */
public class ClassCircleActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener,
        ClassCircleAdapter.SetComment {

    /**
     * A full page holds this many posts; the feed handler keeps load-more on only when a response
     * has exactly this many, e.g. 10 posts keep it on and 7 turn it off.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Request code for the publish screen; onActivityResult refreshes only when this code comes
     * back with RESULT_OK.
     */
    private static final int PUBLISH_BANJICLASS = 20000;

    private XListView class_circle_listview;
    private ImageView finish_popupwindow_iv;
    private LinearLayout finish_popupwindow_finish_lt;
    private RelativeLayout finish_popupwindow_content_rl;
    private TextView finish_popupwindow_content;
    private ProgressHUD mProgressHUD;
    private ClassCircleAdapter adapter;

    /**
     * Index of the chosen row in the filter popup, passed to PopupWindowAdapter each time the
     * popup opens; it starts at 0, the all-classes row.
     */
    private int inbox = 0;
    /**
     * Filter id for the feed request; while it is empty, getData leaves the parameter out.
     */
    private String linkageid = "";
    /**
     * onLoadMore raises it before requesting, and fail() steps it back.
     */
    private int page = 1;//列表第几页

    /**
     * Filter options for the popup, rebuilt on each page-1 response with an all-classes row first.
     */
    private ArrayList<datacBean> datac = new ArrayList<datacBean>();
    /**
     * Posts in the list, handed to the adapter at construction; the feed handler clears or extends
     * it and then calls notifyDataSetChanged.
     */
    private ArrayList<dataBean> data = new ArrayList<dataBean>();

    private PopupWindow popupWindow;

    private PopupWindowAdapter popu_adapter;//筛选班级

    private String userid;

    private String username;

    private String memberType;

    private String classids; //班号

    private String class2; //年级;
    private String school;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    private DisplayImageOptions options;
    private TextView send_out, personal_details_name;
    private EditText details_edit;
    private RelativeLayout below_ed;
    /**
     * Set by Setchildchioce from the adapter and cleared on send; it decides whether the bottom
     * comment bar is shown.
     */
    private boolean comment_state = false;//评论
    private ImageView finish_popupwindow_switch;
    // 上按钮
    private RoundImageView class_xlistview_image;
    // 下按钮
    private RelativeLayout class_xlistview_rl, todata;
    /**
     * Set by onRefresh or onLoadMore so onLoad knows which list indicator to stop; every feed
     * response clears both.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    private ArrayList<EnlargePictureBean> pi = new ArrayList<EnlargePictureBean>();
    /**
     * Long-press positions include the list's leading rows, and this many are subtracted to get an
     * adapter index, e.g. position 5 deletes item 3 and positions 0 and 1 do nothing.
     */
    final byte HEAD_COUNT = 2;

    /**
     * Header avatar URL; the avatar broadcast reloads it from UserUtil.
     */
    private String face;
    private String nickname;
    private UserCenterRecivey myReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_circle);
        // 用于显示
        options = Options.getListOptions();
        // The user fields are read before initViews and getData, because the header shows face and
        // nickname and the feed request sends the rest.
        userid = UserUtil.getUserid(this);
        username = UserUtil.getUsername(this);
        memberType = UserUtil.getMemberType(this);
        classids = UserUtil.getClassids(this);
        class2 = UserUtil.getClass2(this);
        face = UserUtil.getFace(this);
        nickname = UserUtil.getNickname(this);
        school = UserUtil.getSchool(this);
        initViews();
        getData();
        // Listens for the avatar-upload action so the header picture follows a change made
        // elsewhere.
        myReceiver = new UserCenterRecivey();
        IntentFilter intentTouimg = new IntentFilter("com.pellavia.sbabynew.upload_avatar");
        registerReceiver(myReceiver, intentTouimg);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myReceiver != null) {
            // Removes the receiver added in onCreate so it does not outlive the activity.
            unregisterReceiver(myReceiver);
        }
    }
    private void initViews() {
        finish_popupwindow_content = (TextView) findViewById(R.id.finish_popupwindow_content);
        finish_popupwindow_finish_lt = (LinearLayout) findViewById(R.id.finish_popupwindow_finish_lt);
        finish_popupwindow_finish_lt.setOnClickListener(this);
        finish_popupwindow_content_rl = (RelativeLayout) findViewById(R.id.finish_popupwindow_content_rl);
        finish_popupwindow_content = (TextView) findViewById(R.id.finish_popupwindow_content);

        finish_popupwindow_iv = (ImageView) findViewById(R.id.finish_popupwindow_iv);
        finish_popupwindow_iv.setOnClickListener(this);
        finish_popupwindow_switch = (ImageView) findViewById(R.id.finish_popupwindow_switch);// 筛选班级类型
        below_ed = (RelativeLayout) findViewById(R.id.below_ed);// 底下输入
        details_edit = (EditText) findViewById(R.id.details_edit);
        send_out = (TextView) findViewById(R.id.send_out);// 发送
        send_out.setOnClickListener(this);
        class_circle_listview = (XListView) findViewById(R.id.class_circle_listview);
        class_circle_listview.setSelector(R.color.list_itemcolor);
        class_circle_listview.setPullLoadEnable(true);
        class_circle_listview.setXListViewListener(this);
		// 顶部布局
        View header = getLayoutInflater().inflate(R.layout.class_xlistview_holderview, class_circle_listview, false);

        class_xlistview_rl = (RelativeLayout) header.findViewById(R.id.class_xlistview_rl);
        class_xlistview_rl.setOnClickListener(this);
        class_xlistview_image = (RoundImageView) header.findViewById(R.id.class_xlistview_image);// 头像
        class_xlistview_image.setOnClickListener(this);

        personal_details_name = (TextView) header.findViewById(R.id.personal_details_name);// 名字
        todata= (RelativeLayout) header.findViewById(R.id.todata);
        todata.setVisibility(View.GONE);
        class_circle_listview.addHeaderView(header);

        // 用于显示
        if (null != face) {
            // The avatar is loaded only when a face URL is stored.
            imageLoader.displayImage(face, class_xlistview_image, options);
        }
        personal_details_name.setText(nickname);
        // comment_state is still false here, so the bar starts hidden.
        if (comment_state) {
            below_ed.setVisibility(View.VISIBLE);
        } else {
            below_ed.setVisibility(View.GONE);
        }
        // The activity is passed as the SetComment listener, so comment, like, image and video
        // taps in rows come back to the callbacks below.
        adapter = new ClassCircleAdapter(this, data,this);
        class_circle_listview.setAdapter(adapter);
        class_circle_listview.setOnItemLongClickListener(longClickListener);
        // Load-more starts off; the feed handler turns it on once a full page arrives.
        class_circle_listview.setPullLoadEnable(false);

        class_circle_listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A touch drag hides the comment bar but keeps comment_state and comment_id.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    below_ed.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // Member types "1" and "2" get a fixed title and no click listener on it, so only other
        // types can open the class filter.
        if ("1".equals(UserUtil.getMemberType(this)) || "2".equals(UserUtil.getMemberType(this))) {
            finish_popupwindow_switch.setVisibility(View.GONE);
            finish_popupwindow_content.setText("班级圈");
        } else {
            finish_popupwindow_content_rl.setOnClickListener(this);
        }

    }

    AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

            // Only member type "4" gets the delete dialog; for other types the long press does
            // nothing.
            if ("4".equals(UserUtil.getMemberType(ClassCircleActivity.this))) {

                AlertDialog.Builder builder = new AlertDialog.Builder(ClassCircleActivity.this);
                builder.setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Presses on the leading rows are ignored; others map to an adapter index.
                        if (position >= HEAD_COUNT) {
                            exec(position - HEAD_COUNT);
                        }
                    }
                });
                AlertDialog d = builder.create();
                d.show();
            }
            // Returns false, so the long press is not marked as handled.
            return false;
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish_popupwindow_finish_lt:
                finish();
                break;
            case R.id.finish_popupwindow_content_rl:
                // Reached only for member types other than "1" and "2", the only ones given this
                // listener.
                showPopupWindow(v);
                break;
            case R.id.class_xlistview_image:// 个人详情
                Intent intent = new Intent(this, PersonalDetailsActivity.class);
                intent.putExtra("userid", userid);
                startActivity(intent);
                break;
            case R.id.finish_popupwindow_iv:// 发布
                Intent intent2 = new Intent(this, PublishDynamicActivity.class);
                // The result comes back in onActivityResult under PUBLISH_BANJICLASS.
                startActivityForResult(intent2, PUBLISH_BANJICLASS);
                break;
            case R.id.send_out:// 点击评论发送
                comment_state = false;
                // Trimmed, so whitespace alone counts as empty and shows the prompt.
                String content = details_edit.getText().toString().trim();
                if (null != content && !content.equals("")) {
                    // 调用发送评论接口
                    getData_comment(content);
                    // The text is cleared only by the comment handler on success, so a failed send
                    // keeps it.
                    below_ed.setVisibility(View.GONE);
                } else {
                    Toast.makeText(this, "请先输入内容", Toast.LENGTH_SHORT).show();
                }

                break;
        }

    }


    /**
     * 更新数据
     */
    private void addData() {

        // The caller has already changed data; this only redraws the list.
        adapter.notifyDataSetChanged();
    }

    /**
     * 停止刷新，加载更多
     */
    private void onLoad() {
        // Stops the indicators for the actions that started a request; the feed handler calls it
        // before it clears the flags.
        if (isRefresh) {
            class_circle_listview.stopRefresh();
            class_circle_listview.setRefreshTime("刚刚");
        }
        if (isLoadMore) {
            class_circle_listview.stopLoadMore();
        }
    }
    @Override
    public void onRefresh() {
        // The page is reset before getData so page 1 is sent and the handler replaces the list.
        page = 1;
        getData();
        // Set after the request is made; the handler's onLoad reads it to stop the refresh header.
        isRefresh = true;

    }
    @Override
    public void onLoadMore() {
        // The next page number is sent; if the request fails, fail() steps it back so a retry asks
        // for the same page.
        page++;
        getData();
        isLoadMore = true;

    }

    @SuppressLint("InflateParams")
    private void showPopupWindow(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow, null);
        ListView pop_listview = (ListView) contentView.findViewById(R.id.pop_listview);
        // A new adapter is built on each open from the current datac and inbox, so it lists the
        // options from the last page-1 response.
        popu_adapter = new PopupWindowAdapter(this, datac, inbox);
        pop_listview.setAdapter(popu_adapter);
        // 班级筛选
        pop_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Index 0 is the all-classes row with an empty linkageid, so picking it clears the
                // filter; page is reset so the new list replaces the old one.
                inbox = position;
                page = 1;
                finish_popupwindow_content.setText(datac.get(position).getName());
                linkageid = datac.get(position).getLinkageid();
                popupWindow.dismiss();
                // 刷新 下拉状态更新
                popu_adapter.setPoistion(position);
                Log.i("点击的id------>", linkageid);
                getData();

            }
        });
        // Focusable, with a background drawable and outside touches enabled, so a tap outside the
        // popup dismisses it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        int popwidth = this.getResources().getDimensionPixelSize(R.dimen.pop_width);
        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        int windowWith = display.getWidth();
        // The offset is minus half the gap between window and popup widths, e.g. 1080 and 600 give
        // -240, moving the popup left of the anchor's left edge.
        int xPos = -((windowWith - popwidth) / 2);
        popupWindow.showAsDropDown(view, xPos, 0);

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Dims the activity window to 40% while the popup is open; the dismiss listener sets it
        // back to full.
        lp.alpha = 0.4f;
        this.getWindow().setAttributes(lp);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ClassCircleActivity.this.getWindow().getAttributes();
                lp.alpha = 1f;
                ClassCircleActivity.this.getWindow().setAttributes(lp);

            }
        });
    }
    /**
     *班级圈
     */
    private void getData() {
        // The same field holds the HUD of each request; the response handlers dismiss it.
        mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true, null);
        RequestParams params = new RequestParams();
        params.put("userid", userid);
        params.put("username", username);
        params.put("memberType", memberType);
        params.put("classids", classids);
        params.put("class2", class2);
        params.put("school", school);
        params.put("page", page);
        // The all-classes row carries an empty id, so choosing it sends no filter.
        if (!linkageid.equals("")) {
            params.put("linkageid", linkageid);
        }
        MFCoreRestClient.post(this, AppConfig.BanJigroup(), params, mfAsyncHttpResponseHandler);
    }

    private String comment_id = "";// 评论id
    MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(this, BanJigroupBean.class,
            new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

                @Override
                public void callback(Object obj) {
                    // onLoad runs before the flags are cleared because it reads them.
                    onLoad();
                    mProgressHUD.dismiss();
                    isLoadMore = false;
                    isRefresh = false;
                    BanJigroupBean bean = (BanJigroupBean) obj;
                    // Code "0" applies the data and "-2" asks the user to log in; other codes
                    // change nothing, though the indicators are already stopped.
                    if (bean.getCode().equals("0")) {
                        // On page 1 the filter options are rebuilt with the all-classes row at
                        // index 0, matching the popup index stored in inbox, and the old posts are
                        // dropped.
                        if (page == 1) {
                            datac.clear();
                            datacBean bjb = new datacBean();
                            bjb.setLinkageid("");
                            bjb.setName("全部班级");
                            datac.add(bjb);
                            datac.addAll(bean.getData().getDatac());
                            data.clear();
                        }

                        if (PAGE_SIZE == bean.getData().getData().size()) {
                            class_circle_listview.setPullLoadEnable(true);
                        }else{
                            class_circle_listview.setPullLoadEnable(false);
                        }
                        // After the page-1 clear this replaces the list; on later pages it extends
                        // it.
                        data.addAll(bean.getData().getData());
                        addData();

                    } else if (bean.getCode().equals("-2")) {
                        Toast.makeText(ClassCircleActivity.this, "请查看是否登录!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void fail() {
                    onLoad();
                    mProgressHUD.dismiss();
                    // Undoes the increment from onLoadMore; a failed refresh leaves page at 1.
                    if (isLoadMore && page > 1) {
                        page--;
                    }
                    isLoadMore = false;
                    isRefresh = false;
                    Toast.makeText(ClassCircleActivity.this, "数据请求失败!", Toast.LENGTH_SHORT).show();
                }
            });

    /**
     * 发评论接口
     */
    MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_comment = new MFAsyncHttpResponseHandler(this,
            AddCommtentBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

                @Override
                public void callback(Object obj) {
                    AddCommtentBean bean = (AddCommtentBean) obj;
                    // On success the feed reloads from page 1 and the input is emptied.
                    if (bean.getCode().equals("0")) {
                        // 发评论成功
                        page = 1;
                        getData();
                        details_edit.setText("");

                    } else if (bean.getCode().equals("-2")) {
                        Toast.makeText(ClassCircleActivity.this, "请查看是否登录!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void fail() {
                    Toast.makeText(ClassCircleActivity.this, "数据请求失败!", Toast.LENGTH_SHORT).show();
                }
            });

    @Override
    public void Setchildchioce(Boolean number, String userid) {
        comment_state = number;
        if (comment_state) {
            below_ed.setVisibility(View.VISIBLE);
        } else {
            below_ed.setVisibility(View.GONE);
        }
        comment_id = userid;
        Log.i("--点击了----->", comment_id);
    }

    @Override
    public void imageBigCallBack(dataBean entity, int position) {
        // pi is reused, so it is cleared first; each image of the post becomes one entry holding
        // its URL as the thumb.
        pi.clear();
        for (int i = 0; i < entity.getImages().size(); i++) {
            EnlargePictureBean pb = new EnlargePictureBean();
            pb.setThumb(((ImagesBean) entity.getImages().get(i)).getImg());
            pi.add(pb);
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("getpotolist", pi);
        Intent intent1 = new Intent();
        intent1.setClass(ClassCircleActivity.this, QueryClassPictureGalleryActivity.class);
        // The index of the tapped image, so the gallery can open on it.
        intent1.putExtra("position", position);
        intent1.putExtras(bundle);
        startActivity(intent1);
    }

    @Override
    public void videoCallBack(dataBean entity) {
        Intent intent = new Intent();
        intent.setClass(this, PlayVideoActivity.class);
        // Passes the post's video value under "netUrl".
        intent.putExtra("netUrl", entity.getVideos());
        startActivity(intent);
    }

    @Override
    public void clickAlike(dataBean entity) {
        // The post's classid is sent as the "linkageid" parameter of the like request.
        getData(entity.getId(), entity.getClassid());
    }

    /**
     * 发送评论
     */
    private void getData_comment(String content) {
        RequestParams params = new RequestParams();
        params.put("userid", userid);
        params.put("username", username);
        // The post id stored by Setchildchioce; its value is set only by that callback.
        params.put("id", comment_id);
        params.put("content", content);
        MFCoreRestClient.post(this, AppConfig.AddCommtent(), params, mfAsyncHttpResponseHandler_comment);
    }

    /**
     * 点赞
     */
    MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_click = new MFAsyncHttpResponseHandler(this,
            BanJiDianZanBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

                @Override
                public void callback(Object obj) {
                    BanJiDianZanBean bean = (BanJiDianZanBean) obj;
                    if (bean.getCode().equals("0")) {
                        Toast.makeText(ClassCircleActivity.this, "点赞成功!", Toast.LENGTH_SHORT).show();
                        // 刷新
                        page = 1;
                        getData();
                        adapter.notifyDataSetChanged();
                    } else if (bean.getCode().equals("-2")) {
                        Toast.makeText(ClassCircleActivity.this, "请查看是否登录!", Toast.LENGTH_SHORT).show();
                    } else if (bean.getCode().equals("-3")) {
                        Toast.makeText(ClassCircleActivity.this, "你已经点过赞了!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void fail() {
                    Toast.makeText(ClassCircleActivity.this, "数据请求失败!", Toast.LENGTH_SHORT).show();
                }
            });

    /**
     * 点赞请求
     */
    private void getData(String likeid, String linkageid) {
        RequestParams params = new RequestParams();
        params.put("userid", userid);
        params.put("username", username);
        params.put("id", likeid);
        params.put("linkageid", linkageid);
        MFCoreRestClient.post(this, AppConfig.DianZan(), params, mfAsyncHttpResponseHandler_click);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {

        // Only a successful return from the publish screen refreshes the list.
        if (resultCode == RESULT_OK && PUBLISH_BANJICLASS == requestCode) {
            onRefresh();
        }
    }

    private void exec(final int position)
    {
        // The position has already had HEAD_COUNT subtracted, so it indexes the adapter directly.
        dataBean bean = (dataBean) adapter.getItem(position);
        mProgressHUD = ProgressHUD.show(this, "", true, false, null);
        RequestParams params = new RequestParams();
        // Only the post id is sent.
        params.put("id", bean.getId());
        MFCoreRestClient.post(this, "http://app.example/api/index.php?c=api_v3&m=delqz", params, new MFAsyncHttpResponseHandler(this, BaseBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface()
        {
            @Override
            public void fail()
            {
                mProgressHUD.dismiss();
                showToast("删除失败请检查网络");
            }

            @Override
            public void callback(Object obj)
            {
                mProgressHUD.dismiss();
                BaseBean result = (BaseBean) obj;
                // Any code other than "0" keeps the item and shows a failure toast.
                if (!"0".equals(result.getCode())) {
                    showToast("删除失败");
                    return;
                }
                showToast("删除成功");
                // Removes the same adapter index that was deleted on the server.
                adapter.remove(position);
            }
        }));
    }
    /**
     * Reacts to the avatar-upload broadcast by reloading the stored face and redrawing the header
     * avatar.
     */
    public class UserCenterRecivey extends BroadcastReceiver {

        @SuppressLint("NewApi")
        @Override
        public void onReceive(Context context, Intent intent) {
            // Matches the action in the IntentFilter from onCreate.
            if (intent.getAction().equals("com.pellavia.sbabynew.upload_avatar")) {
                face = UserUtil.getFace(ClassCircleActivity.this);// 用户本地头像
                if (null != face) {
                    imageLoader.displayImage(face, class_xlistview_image, options);
                }

            }
        }
    }
}
