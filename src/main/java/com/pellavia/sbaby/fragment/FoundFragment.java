/*
 * Shows the discovery tab: a fixed title, a marquee text and tiles whose clicks open activities
 * chosen by member type. onCreateView wires the tiles in initViews, then reads the user id, name
 * and member type through UserUtil. onClick relies on memberType being set there. Three tiles are
 * hidden and have no case in onClick. start, stop and startFor0 only forward to the marquee view.
 */
package com.pellavia.sbaby.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.activity.BabyVideoActivityOrFragment;
import com.pellavia.sbaby.activity.CardAttendanceActivity;
import com.pellavia.sbaby.activity.CardAttendanceActivityOrFragment;
import com.pellavia.sbaby.activity.ClassCircleActivity;
import com.pellavia.sbaby.activity.MarqueeTextView;
import com.pellavia.sbaby.activity.ParentInboxActivity;
import com.pellavia.sbaby.activity.WriteLettersActivity;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;

/**
 * Serves as the single click listener for every tile and dispatches on the clicked view's id.
 */
public class FoundFragment extends Fragment implements OnClickListener {
    private TextView home_content;
    private MarqueeTextView advertisement;
    private RelativeLayout inbox;
    private RelativeLayout card_attendance;
    private RelativeLayout baby_video;
    private RelativeLayout class_circle_rl;
    private RelativeLayout preschool_education_rl;
    private RelativeLayout activity_area_rl;
    private RelativeLayout baby_mall_rl;
    /**
     * Member type string that onClick compares against "1" through "4".
     */
    private String memberType;
    private ProgressHUD mProgressHUD;
    private String userid;
    private String username;
    private SharedPreferences sp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View foundFragment = inflater.inflate(R.layout.fragment_found, container, false);
        initViews(foundFragment);

        sp = getActivity().getSharedPreferences("isLogin", Activity.MODE_PRIVATE);
        userid = UserUtil.getUserid(getActivity());
        username = UserUtil.getUsername(getActivity());
        memberType = UserUtil.getMemberType(getActivity());

        return foundFragment;
    }

    //初始化控件
    private void initViews(View foundFragment) {
        home_content = (TextView) foundFragment.findViewById(R.id.home_content);
        home_content.setText("爱宝贝");

        advertisement = (MarqueeTextView) foundFragment.findViewById(R.id.advertisement);
        //收件箱
        inbox = (RelativeLayout) foundFragment.findViewById(R.id.inbox);
        inbox.setOnClickListener(this);
        //成长的足迹
        card_attendance = (RelativeLayout) foundFragment.findViewById(R.id.card_attendance);
        card_attendance.setOnClickListener(this);
        //宝宝视频
        baby_video = (RelativeLayout) foundFragment.findViewById(R.id.baby_video);
        baby_video.setOnClickListener(this);
        //班级圈
        class_circle_rl = (RelativeLayout) foundFragment.findViewById(R.id.class_circle_rl);
        class_circle_rl.setOnClickListener(this);
        //学前教育
        preschool_education_rl = (RelativeLayout) foundFragment.findViewById(R.id.preschool_education_rl);
        preschool_education_rl.setOnClickListener(this);
        // Still gets the shared listener, but a GONE view cannot be clicked and its id has no case
        // in onClick.
        preschool_education_rl.setVisibility(View.GONE);

        //趣活动
        activity_area_rl = (RelativeLayout) foundFragment.findViewById(R.id.activity_area_rl);
        activity_area_rl.setOnClickListener(this);
        activity_area_rl.setVisibility(View.GONE);
        //宝贝商城
        baby_mall_rl = (RelativeLayout) foundFragment.findViewById(R.id.baby_mall_rl);
        baby_mall_rl.setOnClickListener(this);
        baby_mall_rl.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //家长信箱
            case R.id.inbox:
                // Types "1" and "2" open the received-mail list; every other type opens the
                // letter-writing screen.
                if (memberType.equals("1") || memberType.equals("2")) {
                    startActivity(new Intent(getActivity(), ParentInboxActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), WriteLettersActivity.class));
                }

                break;
            //成长足迹
            case R.id.card_attendance:
                // Types "1" and "2" open CardAttendanceActivity and types "3" and "4" open
                // CardAttendanceActivityOrFragment; any other value starts nothing.
                if (memberType.equals("1")) {
                    startActivity(new Intent(getActivity(), CardAttendanceActivity.class));
                } else if (memberType.equals("2")) {
                    startActivity(new Intent(getActivity(), CardAttendanceActivity.class));
                } else if (memberType.equals("3")) {
                    startActivity(new Intent(getActivity(), CardAttendanceActivityOrFragment.class));
                } else if (memberType.equals("4")) {
                    startActivity(new Intent(getActivity(), CardAttendanceActivityOrFragment.class));
                }
                break;
            //宝宝视频
            case R.id.baby_video:
                startActivity(new Intent(getActivity(), BabyVideoActivityOrFragment.class));
                break;
            //班级圈
            case R.id.class_circle_rl:
                startActivity(new Intent(getActivity(), ClassCircleActivity.class));
                break;
            // Reached by the hidden tiles' ids, which have no case of their own.
            default:
                break;
        }
    }

    /**
     * The View argument is not used; these methods only start, stop or reset the marquee
     * scrolling.
     */
    public void start(View v) {
        advertisement.startScroll();
    }

    public void stop(View v) {
        advertisement.stopScroll();
    }

    public void startFor0(View v) {
        advertisement.startFor0();
    }
}
