/*
 * Shows the signed-in user's status summary (rank, bean count, level and avatar) and handles
 * signing in. Views are found once in initView and share one click listener that opens related
 * screens or starts sign(). initializa fetches the status from the server on every resume. sign()
 * sends the sign request, parses the reward from the reply message, then calls initializa(true) so
 * the reward popup appears after the totals refresh. A broadcast receiver is registered once per
 * instance and removed in onDestroy; it reloads the avatar when an upload is announced.
 */
package com.pellavia.sbaby.aa;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.aa.bean.DynamicEntity;
import com.pellavia.sbaby.activity.ClassCircleActivity;
import com.pellavia.sbaby.bean.BaseBean;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.Options;
import com.pellavia.sbaby.utils.RoundImageView;
import com.pellavia.sbaby.utils.ToastUtils;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 动态碎片
 */
public class DynamicFragment extends Fragment {

    TextView rank;// 活跃排名
    TextView goldBean;// 宝豆
    TextView level;// 等级
    TextView home_content;// 内容标题
    RoundImageView user_avatar;// 用户头像
    RelativeLayout layout_class_circle;// 班级圈
    /**
     * Non-null once registered; registerBroad checks it to register only once, and onDestroy
     * checks it before unregistering.
     */
    AvaterReceiver myReceiver;
    RelativeLayout layout_parenting;// 育儿分享
    RelativeLayout layout_riz_zoawd;// 宝宝乐园
    RelativeLayout layout_store;// 宝豆商城
    TextView signBtn;// 签到
    /**
     * The base URLs already carry a query string, so callers append the user id with "&userid=".
     */
    final String DYNAMIC_API = "http://www.kindergarten-app.example/service/index.php?c=api_v3&m=actived";// 动态API
    final String DYNAMIC_SIGN_API = "http://www.kindergarten-app.example/service/index.php?c=api_v3&m=sign";// 动态签到API
    /**
     * Holds the latest sign-reward popup so the close icon's click handler can dismiss it.
     */
    PopupWindow window;
    /**
     * Set by sign() from the server message and read when showPopupWindow builds the reward text.
     */
    String randomPoint;// 随机宝豆点数
    String randomDot;// 随机积分点数
    ImageLoader imageLoader = ImageLoader.getInstance();// 图片加载器
    DisplayImageOptions options = Options.getListOptions();// 显示图片Option

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.obbelor_v2_dynamic, container, false);
        initView(view);
        // Shows the stored avatar right away; the receiver replaces it when an upload broadcast
        // arrives.
        initData();
        // 注册广播
        registerBroad();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads sign state, rank, beans and level each time the screen returns, without the
        // reward popup.
        initializa(false);
    }

    private void initView(View view) {
        level = (TextView) view.findViewById(R.id.level);
        // The rank, sign and bean views use generic ids; clickListener matches text2 and text3
        // against these same ids.
        rank = (TextView) view.findViewById(android.R.id.text1);
        goldBean = (TextView) view.findViewById(R.id.text3);
        home_content = (TextView) view.findViewById(R.id.home_content);
        home_content.setText("动态");
        signBtn = (TextView) view.findViewById(android.R.id.text2);
        user_avatar = (RoundImageView) view.findViewById(R.id.user_avatar);
        layout_class_circle = (RelativeLayout) view.findViewById(R.id.layout_class_circle);
        layout_parenting = (RelativeLayout) view.findViewById(R.id.parenting);
        layout_riz_zoawd = (RelativeLayout) view.findViewById(R.id.rizZoawd);
        layout_store = (RelativeLayout) view.findViewById(R.id.store);
        layout_class_circle.setOnClickListener(clickListener);
        layout_parenting.setOnClickListener(clickListener);
        layout_riz_zoawd.setOnClickListener(clickListener);
        layout_store.setOnClickListener(clickListener);
        goldBean.setOnClickListener(clickListener);
        signBtn.setOnClickListener(clickListener);
    }

    /** 点击事件监听器 **/
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Close icon inside the sign popup, wired in showPopupWindow; it dismisses the
                // popup only if it is still showing.
                case android.R.id.icon:
                    if (window != null && window.isShowing()) {
                        window.dismiss();
                    }
                    break;
                case R.id.layout_class_circle:
                    startAct(ClassCircleActivity.class);
                    break;
                case R.id.parenting:
                    startAct(ParentingShareWebActivity.class);
                    break;
                case R.id.rizZoawd:
                    startAct(BabyRizZoawdWebActivity.class);
                    break;
                // Tapping the bean count falls through to the store case, so both views open the
                // store screen.
                case R.id.text3:
                case R.id.store:
                    startAct(GoldBeanStoreWebActivity.class);
                    break;
                // Sign button; it stops taking clicks once signing is shown, because its clickable
                // flag is cleared.
                case android.R.id.text2:
                    sign();
                    break;

                default:
                    break;
            }
        }
    };

    private void initData() {
        String avatarPath = UserUtil.getFace(getActivity());
        imageLoader.displayImage(avatarPath, user_avatar, options);
    }

    void startAct(Class<?> clas) {
        // Uses the host activity as both context and launcher, so it must only run while the
        // fragment is attached.
        getActivity().startActivity(new Intent(getActivity(), clas));
    }

    @SuppressLint("InflateParams")
    void showPopupWindow() {
        // Marks the button as signed before building the popup, so a second tap cannot start
        // another sign request.
        signBtn.setText("已签到");
        signBtn.setClickable(false);
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.obbelor_v2_sign, null);
        TextView dodoTextView = (TextView) rootView.findViewById(android.R.id.text1);
        TextView pointTextView = (TextView) rootView.findViewById(android.R.id.text2);
        // Reward numbers are the strings that sign() stored; Html.fromHtml renders them in the
        // given font color.
        dodoTextView.setText(Html.fromHtml("获得宝豆 <font color=#ff9800> +" + randomPoint + "</font>"));
        pointTextView.setText(Html.fromHtml("获得积分 <font color=#ff9800> +" + randomDot + "</font>"));
        // Each call creates a new window and overwrites the reference to any earlier one.
        window = new PopupWindow(getActivity());
        window.setContentView(rootView);
        ImageView icon = (ImageView) rootView.findViewById(android.R.id.icon);
        icon.setOnClickListener(clickListener);
        window.setAnimationStyle(R.style.popupWindowAnim);
        // A background together with focusable and outside-touchable lets taps outside the content
        // and the back key close the popup.
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.alpha_500));// 设置背景
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setTouchable(true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // Full-screen and centred over the activity's decor view.
        window.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }

    /** 注册 广播 **/
    private void registerBroad() {
        // Returns early if a receiver already exists, for example when the view is recreated while
        // the same fragment instance lives on.
        if (myReceiver != null) {
            return;
        }
        myReceiver = new AvaterReceiver();
        IntentFilter filter = new IntentFilter("com.pellavia.sbabynew.upload_avatar");
        // The date-change action is also in the filter, but onReceive acts only on the avatar
        // action.
        filter.addAction("android.intent.action.DATE_CHANGED");
        getActivity().registerReceiver(myReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so a
        // null receiver is skipped.
        if (myReceiver != null) {
            getActivity().unregisterReceiver(myReceiver);
        }
    }

    /** 更新头像广播 */
    class AvaterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the avatar-upload action reloads the image. The new path is read from the
            // "face" key of the "isLogin" preferences, and an empty value leaves the current
            // avatar.
            if (intent.getAction().equals("com.pellavia.sbabynew.upload_avatar")) {
                String face = getActivity().getSharedPreferences("isLogin", 0).getString("face", "");
                if (!TextUtils.isEmpty(face)) {
                    imageLoader.displayImage(face, user_avatar, options);
                }
            }
        }
    }

    /**
     * The flag decides whether the reward popup follows the refresh; only a successful sign()
     * passes true.
     */
    void initializa(final boolean isShowSignPopupWindow) {
        // 获取签到状态、排名、宝豆与等级
        String userId = UserUtil.getUserid(getActivity());
        // Requests the status for the stored user id; the reply is parsed into DynamicEntity,
        // whose getData holds the actual fields.
        MFCoreRestClient.get(getActivity(), DYNAMIC_API + "&userid=" + userId, null, new MFAsyncHttpResponseHandler(
                getActivity(), DynamicEntity.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

                    @Override
                    public void fail() {
                    }

                    @Override
                    public void callback(Object obj) {
                        // The reply can arrive after the fragment is detached; returning here
                        // avoids touching views of a gone activity.
                        if (getActivity() == null) {
                            return;
                        }
                        if (obj instanceof DynamicEntity) {
                            DynamicEntity bean = (DynamicEntity) obj;
                            DynamicEntity entity = bean.getData();
                            if (entity != null) {
                                // Only issign 1 disables the button; any other value leaves the
                                // button as it is and does not re-enable it.
                                if (entity.getIssign() == 1) {
                                    signBtn.setClickable(false);
                                    signBtn.setText("已签到");
                                }
                                rank.setText("活跃排名：" + entity.getRownum());
                                goldBean.setText("宝豆：" + entity.getJifen());
                                level.setText("Lv " + entity.getRank());
                                UserUtil.setLevel(getActivity(), entity.getRank());
                                // The popup opens only after fresh data arrives, so the labels
                                // behind it already show the new bean total.
                                if (isShowSignPopupWindow) {
                                    showPopupWindow();
                                }
                            }
                        }
                    }
                }));
    }

    public void sign() {
        // The progress HUD stays up until one of the two callbacks dismisses it.
        final ProgressHUD hud = ProgressHUD.show(getActivity(), "", false, false, null);
        MFCoreRestClient.get(
                getActivity(),
                DYNAMIC_SIGN_API + "&userid=" + UserUtil.getUserid(getActivity()),
                null,
                new MFAsyncHttpResponseHandler(getActivity(), BaseBean.class,
                        new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

                            @Override
                            public void fail() {
                                // The HUD is dismissed before the attachment check, so it never
                                // stays up after a detach.
                                hud.dismiss();
                                if (getActivity() == null) {
                                    return;
                                }
                                // Even after a network failure the status is reloaded, so the
                                // button matches the server's sign state.
                                initializa(false);
                            }

                            @Override
                            public void callback(Object obj) {
                                hud.dismiss();
                                if (getActivity() == null) {
                                    return;
                                }
                                if (obj instanceof BaseBean) {
                                    // Code "0" means the sign succeeded, and the message then
                                    // carries the rewards. For example, "5,,10" splits into
                                    // randomPoint "5" and randomDot "10".
                                    if ("0".equals(((BaseBean) obj).getCode())) {
                                        String tmp = ((BaseBean) obj).getMsg();
                                        // 随机宝豆与积分
                                        if (tmp.contains(",,")) {
                                            String[] sp = tmp.split(",,");
                                            // Trailing empty parts are dropped by split, so "5,,"
                                            // gives one part and leaves the previous reward values
                                            // unchanged.
                                            if (sp.length >= 2) {
                                                randomPoint = sp[0];
                                                randomDot = sp[1];
                                            }
                                        }
                                        // Passes true so the popup appears once the updated totals
                                        // arrive.
                                        initializa(true);
                                    } else {
                                        // Any other code shows the server message as a toast, then
                                        // reloads the status without a popup.
                                        ToastUtils.showToast(getActivity(), ((BaseBean) obj).getMsg());
                                        initializa(false);
                                    }
                                }
                            }
                        }));
    }

    /**
     * Plain int sum; results above Integer.MAX_VALUE wrap around to negative values.
     */
    public int add(int i, int j) {
        return i + j;
    }
}
