/*
 * Shows which students have and have not checked in for one date and one class, with a tab for
 * each list in a ViewPager of two child fragments. onCreateView builds the calendar popup, reads
 * the user fields and the "databean" and "date" arguments, and binds the views. It then posts a
 * query and registers a broadcast receiver that repeats that query. Picking a day in the calendar
 * popup, picking a class in the class popup, or receiving the broadcast all call getData. getData
 * reads the shared mSelectDate and linkageid fields. Its response handler rebuilds the class list
 * and pushes the two student lists into the child fragments.
 */
package com.pellavia.sbaby.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.Toast;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.activity.CreditCardStatisticsActivity;
import com.pellavia.sbaby.adatper.CardAttendancePopAdapter;
import com.pellavia.sbaby.adatper.MyFragmentViewPagerAdapter;
import com.pellavia.sbaby.bean.DataWeiBean;
import com.pellavia.sbaby.bean.DataYiBean;
import com.pellavia.sbaby.bean.DatalinkBean;
import com.pellavia.sbaby.bean.ListDataBean;
import com.pellavia.sbaby.bean.StudentYiWeiBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.pop.calender.FlexibleCalendarView;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CardAttendanceFragment extends Fragment implements View.OnClickListener{


    private ImageView finish_popupwindow_switch;
    private TextView finish_popupwindow_content;
    private LinearLayout finish_popupwindow_finish_lt;
    private RelativeLayout finish_popupwindow_content_rl;
    private TextView  card_time_tv;
    private ImageView finish_popupwindow_iv;
    private RelativeLayout card_timer_rl;
    private RelativeLayout already_open_rl;
    private RelativeLayout not_punch_rl;
    private TextView  already_open_tv;
    private TextView  not_punch_tv;

    /**
     * Created once by setAddFragment and fed by the response callback, so both must exist before
     * the first response arrives.
     */
    private HavePunchFragment havePunchFragment;
    private NotPunchFragment notPunchFragment;
    /**
     * Page 0 is the checked-in list and page 1 the not-checked-in list; the tab click handlers and
     * setTvColor rely on this order.
     */
    private ArrayList<Fragment> fragmenList = new ArrayList<Fragment>();
    private ViewPager fragment_viewpager;
    final Calendar c = Calendar.getInstance();
    /**
     * Day the query and the statistics screen use; set first by getCurrentTime and later by the
     * calendar listeners.
     */
    private Date mSelectDate = null;
    private  LinearLayout card_title;
    private CardAttendancePopAdapter popu_adapter;
    private PopupWindow windowSex,popupWindow;
    private FlexibleCalendarView month_view;
    private int mYear;
    private int mMonth;
    private  int mDay;
    /**
     * One pattern used both to parse calendar picks and to format the daytime request field.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private UserCenterRecivey myReceiver;
    private ProgressHUD mProgressHUD;
    private String userid; //用户id
    private String username;//	昵称
    private String classids;//	班级id
    private String school;	//学校ID
    private String memberType;
    /**
     * Optional class handed in through the arguments; when present, the class name is fixed in the
     * title and the switch icon is hidden.
     */
    private ListDataBean dataBean;

    /**
     * Handles a day tapped in the calendar popup: closes the popup, builds a zero-padded
     * "yyyy-MM-dd" string, stores it as the selected date and reloads.
     */
    private FlexibleCalendarView.OnDateClickListener onDateClickListener=new FlexibleCalendarView.OnDateClickListener() {
        @Override
        public void onDateClick(int year, int month, int day) {
            if (windowSex != null && windowSex.isShowing()) {
                windowSex.dismiss();
            }

            // The month arrives one lower than the calendar month, so 1 is added; for example
            // month 2 becomes "3" and then "03".
            String mm=month +1+"";
            if (Integer.parseInt(mm)<10){
                mm="0"+mm;
            }
            String dd = day+"";
            if (Integer.parseInt(dd)<10){
                dd="0"+day;
            }

            // For example year y, month 2 and day 5 give "y-03-05", which the shared format parses
            // back into mSelectDate.
            String date = year+"-"+mm+"-"+dd;
            try {
                mSelectDate=format.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            card_time_tv.setText(date);
            // Reloads the lists for the newly picked day.
            getData();
        }
    };
    /**
     * Paging the calendar moves the selection to the first day of the shown month and updates the
     * label, but starts no query, so the lists stay on the earlier date until a day is tapped.
     */
    private FlexibleCalendarView.OnMonthChangeListener onMonthChange=new FlexibleCalendarView.OnMonthChangeListener() {
        @Override
        public void onMonthChange(int year, int month, int direction) {
            String mm=month +1+"";
            if (Integer.parseInt(mm)<10){
                mm="0"+mm;
            }

            String date = year+"-"+mm+"-01";
            try {
                mSelectDate=format.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            card_time_tv.setText(date);
        }
    };


    /**
     * The call order matters: initPop creates month_view, which initViews wires up. initViews
     * binds card_time_tv, which getCurrentTime writes. getCurrentTime sets mSelectDate, which
     * getData formats.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,@Nullable  ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_card_attendance_president,container, false);
        initPop();
        initData();
        setAddFragment();
        initViews(rootView);
        getCurrentTime();
        getData();
        initReceiver();


        return rootView;
    }
    /**
     * Unregisters any earlier receiver before registering a new one, so a repeated onCreateView
     * does not leave two receivers that would each trigger a reload.
     */
    void initReceiver(){
        if (myReceiver!=null){
            getActivity().unregisterReceiver(myReceiver);
        }
        myReceiver=new UserCenterRecivey();
        IntentFilter intentFilter=new IntentFilter("com.pellavia.sbabynew.retroactive");
        getActivity().registerReceiver(myReceiver,intentFilter);
    }
    /**
     * Copies the stored user identity into fields that getData sends with every request.
     */
    void initData(){
        userid= UserUtil.getUserid(getActivity());
        username=UserUtil.getUsername(getActivity());
        memberType=UserUtil.getMemberType(getActivity());
        classids=UserUtil.getClassids(getActivity());
        school=UserUtil.getSchool(getActivity());
    }
    /**
     * Releases the receiver that initReceiver registered on the host activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myReceiver!=null){
            getActivity().unregisterReceiver(myReceiver);
        }
    }
    /**
     * Binds the title bar, the two tab headers, the pager and the calendar listeners. It expects
     * an arguments bundle to be set, because it reads "databean" from it.
     */
    private void initViews(View rootView) {

        finish_popupwindow_switch=(ImageView)rootView. findViewById(R.id.finish_popupwindow_switch);
        finish_popupwindow_content=(TextView)rootView. findViewById(R.id.finish_popupwindow_content);
        if (getArguments().getSerializable("databean")!=null){
            dataBean= (ListDataBean) getArguments().getSerializable("databean");
        }
        if (dataBean!=null){
            // A passed-in class becomes the current class filter before the first query runs.
            linkageid=dataBean.getLinkageid();
            finish_popupwindow_switch.setVisibility(View.GONE);
            finish_popupwindow_content.setText(dataBean.getName());
        }
        finish_popupwindow_finish_lt=(LinearLayout)rootView. findViewById(R.id.finish_popupwindow_finish_lt);
        finish_popupwindow_finish_lt.setOnClickListener(this);
        finish_popupwindow_content_rl=(RelativeLayout)rootView. findViewById(R.id.finish_popupwindow_content_rl);
        finish_popupwindow_content_rl.setOnClickListener(this);
        finish_popupwindow_content=(TextView)rootView. findViewById(R.id.finish_popupwindow_content);
        finish_popupwindow_iv=(ImageView)rootView. findViewById(R.id.finish_popupwindow_iv);
        finish_popupwindow_iv.setImageResource(R.drawable.statistics);
        finish_popupwindow_iv.setOnClickListener(this);
        card_timer_rl=(RelativeLayout)rootView. findViewById(R.id.card_timer_rl);
        card_timer_rl.setOnClickListener(this);
        card_title=(LinearLayout)rootView. findViewById(R.id.card_title);
        card_title.setOnClickListener(this);
        card_time_tv=(TextView)rootView. findViewById(R.id.card_time_tv);
        already_open_tv=(TextView)rootView. findViewById(R.id.already_open_tv);
        already_open_rl=(RelativeLayout)rootView. findViewById(R.id.already_open_rl);
        // Tapping a tab header highlights it and moves the pager to the matching page.
        already_open_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setTvColor(0);
                fragment_viewpager.setCurrentItem(0);
            }
        });
        not_punch_tv=(TextView)rootView. findViewById(R.id.not_punch_tv);
        not_punch_rl=(RelativeLayout)rootView. findViewById(R.id.not_punch_rl);
        not_punch_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setTvColor(1);
                fragment_viewpager.setCurrentItem(1);
            }
        });
        fragment_viewpager=(ViewPager)rootView. findViewById(R.id.fragment_viewpager);
        fragment_viewpager.setAdapter(new MyFragmentViewPagerAdapter(getChildFragmentManager(), fragmenList));
        // Keeps the tab highlight in step when the user swipes between pages.
        fragment_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) { }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) { }
            @Override
            public void onPageSelected(int arg0) { setTvColor(arg0); }
        });

        month_view.setOnMonthChangeListener(onMonthChange);
        month_view.setOnDateClickListener(onDateClickListener);

    }

    /**
     * Takes the starting day from the "date" argument. The label is built from parsed integers, so
     * leading zeros are dropped; for example month "07" shows as 7, unlike the padded labels the
     * calendar listeners write.
     */
    public void getCurrentTime() {
        Date date= (Date) getArguments().getSerializable("date");
        mYear=Integer.parseInt(new SimpleDateFormat("yyyy").format(date));
        mMonth=Integer.parseInt(new SimpleDateFormat("MM").format(date));
        mDay=Integer.parseInt(new SimpleDateFormat("dd").format(date));
        card_time_tv.setText(mYear+"-"+mMonth+"-"+mDay);
        mSelectDate=date;
    }
    /**
     * Returns early when the list is already filled, so a recreated view reuses the same two child
     * fragments instead of appending two more.
     */
    private void setAddFragment(){
        if (!fragmenList.isEmpty()){
            return;
        }
        havePunchFragment=new HavePunchFragment();
        notPunchFragment=new NotPunchFragment();
        fragmenList.add(havePunchFragment);
        fragmenList.add(notPunchFragment);
    }
    @SuppressWarnings("deprecation")
    private void setTvColor(int cuurIndex) {
        switch (cuurIndex) {
            case 0:
                already_open_tv.setTextColor(getResources().getColor(R.color.home_blue));
                not_punch_tv.setTextColor(getResources().getColor(R.color.black_color));
                break;
            case 1:
                already_open_tv.setTextColor(getResources().getColor(R.color.black_color));
                not_punch_tv.setTextColor(getResources().getColor(R.color.home_blue));
                break;
        }
    }
    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        // Dispatches the title-bar clicks: back, class picker, closing the calendar, opening the
        // calendar, and the statistics icon.
        switch (v.getId()) {
            case R.id.finish_popupwindow_finish_lt:
                getActivity().finish();
                break;
            case R.id.finish_popupwindow_content_rl:
                showPopupWindow(v);
                break;
            case R.id.card_title:
                if (windowSex != null && windowSex.isShowing()) {
                    windowSex.dismiss();
                }
                break;
            case R.id.card_timer_rl:
                // Opens the calendar popup that initPop prepared, anchored below the title bar.
                windowSex.showAsDropDown(card_title, 0,0);
                break;
            case R.id.finish_popupwindow_iv:
                // An empty linkageid means no class is chosen. In that case the user is prompted
                // and the class picker is opened through a simulated click on the title.
                if(TextUtils.isEmpty(linkageid)){
                    Toast.makeText(getActivity(),"请先选择班级！",Toast.LENGTH_SHORT).show();
                    if(Build.VERSION.SDK_INT>=15)
                        finish_popupwindow_content_rl.callOnClick();
                }else{
                    // Opens statistics for the chosen class and the currently selected date.
                    Intent intent=new Intent(getActivity(),CreditCardStatisticsActivity.class);
                    intent.putExtra("classId", linkageid);
                    intent.putExtra("type","1");
                    intent.putExtra("date",mSelectDate);
                    startActivity(intent);
                }



                break;
        }
    }
    @SuppressLint("InflateParams")
    private void initPop() {
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.pop_calanter, null,false);
        windowSex = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        windowSex.setFocusable(true);

        windowSex.setBackgroundDrawable(new ColorDrawable());

        month_view = (FlexibleCalendarView)view.findViewById(R.id.month_view);

        // A tap on the area around the calendar closes the popup.
        view.findViewById(R.id.pop_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                windowSex.dismiss();
            }
        });
        // Restores full window opacity whenever the calendar popup closes.
        windowSex.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Sets the host window's alpha: showPopupWindow dims to 0.4 and both dismiss listeners restore
     * 1.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @SuppressLint("InflateParams")
    private void showPopupWindow(View view) {

        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow, null);
        ListView pop_listview = (ListView) contentView.findViewById(R.id.pop_listview);
        popu_adapter=new CardAttendancePopAdapter(getActivity(),linkData,inbox);
        pop_listview.setAdapter(popu_adapter);
        pop_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the picked index and class id; getData then sends that id as classID.
                inbox=position;
                linkageid=linkData.get(position).getLinkageid();
                popupWindow.dismiss();
                popu_adapter.setPoistion(position);
                Log.i("点击的id------>",String.valueOf(linkageid));
                getData();
            }
        });

        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,true);


        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 设置好参数之后再show
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        int popwidth=getResources().getDimensionPixelSize(R.dimen.pop_width);
        Display display = getActivity(). getWindow(). getWindowManager(). getDefaultDisplay();
        int windowWith= display.getWidth();
        // Shifts the popup left by half the width not covered by pop_width; for example a 1080 px
        // window and a 600 px pop_width give xPos -240.
        int xPos=-((windowWith-popwidth)/2);

        popupWindow.showAsDropDown(view,xPos,0);
        backgroundAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }
    /**
     * Index of the chosen entry in linkData. Index 0 is the placeholder the callback inserts
     * first.
     */
    private int inbox=0;
    /**
     * Class filter sent as classID; the empty string stands for no single class.
     */
    private String linkageid="";
    private ArrayList<DataWeiBean> weiData=new ArrayList<>();
    private ArrayList<DataYiBean> yiData=new ArrayList<>();
    private ArrayList<DatalinkBean> linkData=new ArrayList<>();
    /**
     * Shows a progress dialog and posts the query for the current user, class and selected day.
     * The result reaches mfAsyncHttpResponseHandler.
     */
    private void getData() {
        mProgressHUD = ProgressHUD.show(getActivity(), "数据加载中...", true, true, null);
        RequestParams params = new RequestParams();
        params.put("userid",userid );//	用户id
        params.put("username", username);//	昵称
        params.put("memberType", memberType);
        params.put("classids", classids);//	班级id
        params.put("classID", linkageid);//	按班级查询的时候用所在班级的ID
        // Sent in the same "yyyy-MM-dd" form that the calendar listener parses.
        params.put("daytime", format.format(mSelectDate));//	查询的时间
        params.put("school", school);//	学校ID
        params.put("type", "1");

        MFCoreRestClient.post(getActivity(), AppConfig.StudentYiWei(), params, mfAsyncHttpResponseHandler);
    }
    /**
     * Parses the response as StudentYiWeiBean. Both callback and fail close the progress dialog
     * that getData opened.
     */
    MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler= new MFAsyncHttpResponseHandler(getActivity(),StudentYiWeiBean.class,new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

                @Override
                public void callback(Object obj) {
                    mProgressHUD.dismiss();
                    StudentYiWeiBean bean=(StudentYiWeiBean)obj;

                    // Only code "0" updates the lists; any other code leaves the previous lists
                    // and tab counts on screen.
                    if ("0".equals(bean.getCode())) {
                        linkData.clear();
                        // Inserts a placeholder before the classes from the server, so server
                        // classes start at index 1. Without a passed-in class it is the "全部班级"
                        // entry with an empty id; with one, its id and name are not set here.
                        DatalinkBean bjb=new DatalinkBean();
                        if (dataBean==null){
                            bjb.setLinkageid("");
                            bjb.setName("全部班级");
                        }
                        linkData.add(bjb);
                        linkData.addAll(bean.getData().getDatalink());
                        yiData.clear();
                        yiData.addAll(bean.getData().getDatayi());
                        weiData.clear();
                        weiData.addAll(bean.getData().getDatawei());
                        // Numbers each not-checked-in entry in the response by its position as a
                        // string: "0", "1" and so on.
                        for (int i=0;i<weiData.size();i++){
                            bean.getData().getDatawei().get(i).setIds(i+"");
                        }
                        havePunchFragment.getHavePunch(yiData);
                        // The not-checked-in list also gets the selected day as a "yyyy-MM-dd"
                        // string.
                        notPunchFragment.getNotPunch(weiData,format.format(mSelectDate));
                        // Tab headers show the list sizes; for example 3 checked-in entries give
                        // "已打卡(3)".
                        already_open_tv.setText("已打卡("+yiData.size()+")");
                        not_punch_tv.setText("未打卡("+weiData.size()+")");

                    }
                }

                @Override
                public void fail() {
                    mProgressHUD.dismiss();
                }

            }
    );
    /**
     * Reloads the lists for the current day and class when the "com.pellavia.sbabynew.retroactive"
     * broadcast arrives.
     */
    public class UserCenterRecivey extends  BroadcastReceiver{

        @SuppressLint("NewApi")
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.pellavia.sbabynew.retroactive")){
                getData();
            }
        }

    }
}
