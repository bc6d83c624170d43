/*
 * Hosts a two-page video screen: a ViewPager holding a VideotapeFragment at page 0 and a
 * VideoFragment at page 1, with two tab labels whose colours follow the current page whether it
 * changes by a tab tap or by a swipe. When the stored member type is "4", the title becomes a
 * class picker. The class list is fetched by a POST request, shown in a dimmed-background popup,
 * and a choice writes the class id into the static LINKAGEID, retitles the screen and makes both
 * pages reload. onCreate must run before onCreateView, because the class request sends the user
 * fields read there.
 */
package com.pellavia.sbaby.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.MyFragmentViewPagerAdapter;
import com.pellavia.sbaby.adatper.PopupWindowAdapter;
import com.pellavia.sbaby.bean.ClassBean;
import com.pellavia.sbaby.bean.datacBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.UserUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class BabyVideoFragment extends Fragment implements View.OnClickListener {
    private TextView ivideo_on_demand_tv; // 视屏点播
    private TextView video_demand_tv; // 点播直播
    private ViewPager baby_video_viewpager;

    private LinearLayout finish_linear; // 关闭按钮
    private TextView title_content; // 标题
    private RelativeLayout video_on_demand_rl; // 视屏点播资源区
    private RelativeLayout video_demand_rl; // 点播直播资源区

    /**
     * Lives as long as the fragment instance, so it can outlast a destroyed view; onCreateView
     * only fills it while it is empty.
     */
    private ArrayList<Fragment> fragmenList = new ArrayList<Fragment>();
    PopupWindow popupWindow;

    private String memberType; // 判断身份
    /**
     * Filled only by the getClasses callback. Row positions in the popup map directly to indexes
     * here, and row 0 is the "全部" entry.
     */
    ArrayList<datacBean> classDatas = new ArrayList<>();
    
    /**
     * Holds the linkage id of the class last picked in the popup. It is empty after onCreate and
     * after picking "全部".
     */
    public static String LINKAGEID = "";  
    private String userid;
    private String username;
    private String school;
    
    VideotapeFragment videotapeFragment;
    VideoFragment videoFragment;
    
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	userid = UserUtil.getUserid(getActivity());
    	username = UserUtil.getUsername(getActivity());
		memberType = UserUtil.getMemberType(getActivity());
        school = UserUtil.getSchool(getActivity());
        // Each opening starts from all classes, as the title says.
        LINKAGEID = "";
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_baby_video, container, false);
        // When the view is rebuilt but this instance survives, the list already holds both pages,
        // and adding again would give four pages to the new adapter.
        if (fragmenList.isEmpty()) {
            setAddFragment();
        }
        initViews(view);
        return view;
    }

    private void initTitle(View fragment) {
        // This local shadows the field and reads the member type again from UserUtil.
        String memberType = UserUtil.getMemberType(getActivity());
        finish_linear = (LinearLayout) fragment
                .findViewById(R.id.finish_popupwindow_finish_lt);
        finish_linear.setOnClickListener(this);
        title_content = (TextView) fragment
                .findViewById(R.id.finish_popupwindow_content);
        ImageView finish_popupwindow_iv = (ImageView) fragment
                .findViewById(R.id.finish_popupwindow_iv);
        finish_popupwindow_iv.setVisibility(View.INVISIBLE);
        ImageView finish_popupwindow_switch = (ImageView) fragment
                .findViewById(R.id.finish_popupwindow_switch);
        RelativeLayout finish_popupwindow_content_rl = (RelativeLayout) fragment
                .findViewById(R.id.finish_popupwindow_content_rl);
        // Only member type "4" gets a clickable title and a class request; every other type gets a
        // fixed title and a hidden switch icon.
        if (memberType.equals("4")) {
            finish_popupwindow_content_rl.setOnClickListener(this);
            // The request is asynchronous, so classDatas stays empty until its callback runs; a
            // popup opened before then shows no rows.
            getClasses();
        } else {
            title_content.setText("视频");
            finish_popupwindow_switch.setVisibility(View.GONE);
        }

    }

    private void initViews(View fragment) {
        initTitle(fragment);

        ivideo_on_demand_tv = (TextView) fragment
                .findViewById(R.id.ivideo_on_demand_tv);
        video_on_demand_rl = (RelativeLayout) fragment
                .findViewById(R.id.video_on_demand_rl);
        // The listeners use baby_video_viewpager, which is assigned further down, but they read
        // the field only at click time, after initViews has finished.
        video_on_demand_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTvColor(0);
                baby_video_viewpager.setCurrentItem(0);
            }
        });

        video_demand_tv = (TextView) fragment.findViewById(R.id.video_demand_tv);
        video_demand_rl = (RelativeLayout) fragment.findViewById(R.id.video_demand_rl);
        video_demand_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setTvColor(1);
                baby_video_viewpager.setCurrentItem(1);
            }
        });

        baby_video_viewpager = (ViewPager) fragment.findViewById(R.id.baby_video_viewpager);
        baby_video_viewpager.setAdapter(new MyFragmentViewPagerAdapter(getChildFragmentManager(), fragmenList));
        baby_video_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab colours in step with swipes, which never pass through the tab
                // click listeners.
                setTvColor(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }

    /**
     * 添加两个Fragment
     */
    private void setAddFragment() {
        fragmenList.add(videotapeFragment = new VideotapeFragment());
        fragmenList.add(videoFragment = new VideoFragment());
    }

    /**
     * Index 0 colours the first tab home_blue and the second black, and index 1 does the reverse;
     * any other value leaves both unchanged.
     */
    private void setTvColor(int cuurIndex) {
        switch (cuurIndex) {
            case 0:
                ivideo_on_demand_tv.setTextColor(getResources().getColor(
                        R.color.home_blue));
                video_demand_tv.setTextColor(getResources().getColor(
                        R.color.black_color));
                break;
            case 1:
                ivideo_on_demand_tv.setTextColor(getResources().getColor(
                        R.color.black_color));
                video_demand_tv.setTextColor(getResources().getColor(
                        R.color.home_blue));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish_popupwindow_finish_lt:
                // The title's close area ends the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.finish_popupwindow_content_rl:
                showPupWindow(v);
                break;
        }
    }
    /**
     * Relies on setAddFragment having created both page fragments, which happens on the first
     * onCreateView. The pages are reloaded after LINKAGEID has been set, so they see the new
     * class.
     */
    public void getData(){
    	videoFragment.addData();
    	videotapeFragment.loadData();
    }
    /**
     * Remembers the last picked row and is handed to each new adapter, so the list opens with that
     * row marked.
     */
    int index=0;
    @SuppressLint("InflateParams")
    void showPupWindow(View v) {
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.popupwindow, null);
        ListView pop_listview = (ListView) contentView
                .findViewById(R.id.pop_listview);
        final PopupWindowAdapter popu_adapter = new PopupWindowAdapter(getActivity(),
                classDatas,index);
        pop_listview.setAdapter(popu_adapter);
        pop_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            	// Each step here runs before getData, so the title, the stored id and the
            	// adapter's marked row are all updated before the pages reload.
            	index = position;
                title_content.setText(classDatas.get(position).getName());
                // This is static and shared, so the page fragments read the current class id
                // from it; onCreate empties it. The "全部" row sets it to an empty string.
                LINKAGEID = classDatas.get(position).getLinkageid();
                popupWindow.dismiss();
                popu_adapter.setPoistion(position);
                getData();
            }
        });
        // The popup is built anew on every title tap and replaces the field. The final true makes
        // it focusable.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With a background set and outside touch enabled, a touch outside the popup dismisses it,
        // which then runs the dismiss listener below.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        int popwidth = getResources().getDimensionPixelSize(R.dimen.pop_width);
        //适配各种分辨率
        Display display = getActivity().getWindow().getWindowManager().getDefaultDisplay();
        int windowWith = display.getWidth();
        // Moves the popup left by half the spare screen width. For example, with a 1080 px window
        // and a 600 px pop_width, xPos = -(480/2) = -240, so the popup opens 240 px left of the
        // anchor's left edge.
        int xPos = -((windowWith-popwidth)/2);
        popupWindow.showAsDropDown(v,xPos,0);
        WindowManager.LayoutParams lp = getActivity().getWindow()
                .getAttributes();
        // Dims the activity window while the popup is open; the dismiss listener restores full
        // opacity.
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        // Registered after showAsDropDown, but before any dismissal the user can trigger, so the
        // dimming is always undone.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    // 请求网络数据
    private void getClasses() {
        RequestParams params = new RequestParams();
        // Sends the identity fields cached in onCreate; they are read there so they are in place
        // before initTitle starts this request.
        params.put("userid", userid);
        params.put("username", username);
        params.put("memberType", memberType);
        params.put("school", school);
        MFCoreRestClient.post(getActivity(), AppConfig.BanJiQuanBanJi(), params, new MFAsyncHttpResponseHandler(getActivity(), ClassBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

            @Override
            public void fail() {
            }

            @Override
            public void callback(Object obj) {
                ClassBean bean = (ClassBean) obj;
                // On a null result the earlier list is kept. Otherwise the list is cleared first,
                // so repeated requests after view rebuilds do not stack duplicate rows. Then the
                // "全部" row with an empty linkage id is put at position 0, followed by the server's
                // classes.
                if (bean != null) {
                    datacBean d = new datacBean();
                    d.setLinkageid("");
                    d.setName("全部");
                    classDatas.clear();
                    classDatas.add(d);
                    classDatas.addAll(bean.data);
                }
            }
        }));
    }
}
