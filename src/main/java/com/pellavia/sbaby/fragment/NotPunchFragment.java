/*
 * Shows a grid of not-yet-punched entries and lets the user submit a make-up sign-in for the ones
 * selected. A host calls getNotPunch with the list and day, which rebuilds the grid adapter. The
 * adapter reports selections back through getchildPhotoList, which stores the count in number1 and
 * joins the selected user ids into userids. Tapping the confirm button opens a time dialog, and
 * when it reports type 1, getData posts userids, day and the chosen time. The response handler
 * resets the button label and, on code "0", broadcasts a retroactive action and clears the
 * selection state.
 */
package com.pellavia.sbaby.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.NotPunchFragnebtAdapter;
import com.pellavia.sbaby.bean.BuQianBean;
import com.pellavia.sbaby.bean.DataWeiBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.SetDialogUtils;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 未打卡界面
 */
public class NotPunchFragment extends Fragment implements View.OnClickListener, NotPunchFragnebtAdapter.GetNotPunchNumber {
    /**
     * 未打卡gridView
     */
    private GridView not_punch_gridView;
    /**
     * Rebuilt on each getNotPunch call, and given this fragment as its GetNotPunchNumber callback.
     */
    private NotPunchFragnebtAdapter datapter;
    /**
     * Replaced wholesale by getNotPunch, so the adapter is built over the caller's list.
     */
    public ArrayList<DataWeiBean> weiData = new ArrayList<DataWeiBean>();
    private TextView confirmation_check;
    private String userid;
    private String username;
    private String memberType;
    private ImageView item_yes;
    private String day;
    private String time;
    private String classid;
    private String classids;
    private ProgressHUD mProgressHUD;
    /**
     * Count of selected entries as last reported by the adapter; zero makes the confirm button
     * show a prompt instead of the dialog.
     */
    private int number1;
    /**
     * Comma-joined user ids of the selected entries, rebuilt on each adapter report and sent as
     * the studentids parameter.
     */
    private String userids = "";
    /**
     * Holds the id currently being appended inside getchildPhotoList's loop.
     */
    private String ids = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View havePunchFragment = inflater
                .inflate(R.layout.fragment_not_punch, container, false);
        // User identity is read once per view creation and reused for every make-up request.
        userid = UserUtil.getUserid(getActivity());
        username = UserUtil.getUsername(getActivity());
        memberType = UserUtil.getMemberType(getActivity());
        initViews(havePunchFragment);
        return havePunchFragment;
    }

    /**
     * Must run after onCreateView, because addGridviewData sets the adapter on the grid view that
     * initViews finds. The day is kept for the request's day parameter.
     */
    public void getNotPunch(ArrayList<DataWeiBean> weiData, String day) {
        this.weiData = weiData;
        this.day = day;
        Log.i("--------》", weiData + "");
        addGridviewData();

    }

    /**
     * 初始化控件
     */
    private void initViews(View havePunchFragment) {
        not_punch_gridView = (GridView) havePunchFragment.findViewById(R.id.not_punch_gridView);
        not_punch_gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));// 设置GridView点击item时的背景颜色
        confirmation_check = (TextView) havePunchFragment.findViewById(R.id.confirmation_check_);
        confirmation_check.setOnClickListener(this);
        item_yes = (ImageView) havePunchFragment.findViewById(R.id.item_yes);
    }

    /**
     * 添加gridview数据
     */
    private void addGridviewData() {

        // A new adapter per call, so the grid starts over; number1 and userids change only when
        // the adapter calls back.
        datapter = new NotPunchFragnebtAdapter(getActivity(), weiData, this);
        not_punch_gridView.setAdapter(datapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirmation_check_:
                // number1 is zero before any selection and again after a successful submission.
                if (number1 == 0) {
                    Toast.makeText(getActivity(), "请先选择内容!", Toast.LENGTH_SHORT).show();
                } else {
                    SetDialogUtils.SetTimeDialog(getActivity(), "设置补签时间", "取消", "完成", new SetDialogUtils.SetTimeDialog() {
                        @Override
                        public void SetTime(int type, int h, int m) {
                            if (type == 1) {
                                // Minutes are not zero-padded: h=9 and m=5 give "9:5".
                                time = h + ":" + m;
                                Log.i("----->", time + "");
                                // Sends the userids field, the selection as the adapter last
                                // reported it, not a value read at dialog time.
                                getData(userids, time);
                            }
                        }

                    });
                }
                break;
        }

    }

    @Override
    public void getchildPhotoList(int number, ArrayList<DataWeiBean> data) {
        Log.i("------>number", number + "");
        number1 = number;
        // Zero shows the plain label; 3 selected gives "确定补签（3）".
        if (number == 0) {
            confirmation_check.setText("补签");
        } else {
            confirmation_check.setText("确定补签（" + number + "）");
        }
        // Emptied before rebuilding, so ids from an earlier report are not carried over.
        if (!userids.equals("")) {
            userids = "";
        }
        if (data != null && data.size() != 0) {

            // Every entry but the last gets a trailing comma and the last is appended bare, so ids
            // a, b, c become "a,b,c". A null or empty list leaves userids empty.
            for (int i = 0; i < data.size() - 1; i++) {
                ids = data.get(i).getUserid();
                userids += ids + ',';
            }
            userids += data.get(data.size() - 1).getUserid();
            Log.i("---被点击---->", userids);
        }
    }

    /**
     * 网络请求
     */
    private void getData(String userids, String time) {
        // The HUD is dismissed in both callback and fail.
        mProgressHUD = ProgressHUD.show(getActivity(), "数据加载中...",
                true, true, null);
        RequestParams params = new RequestParams();
        params.put("userid", userid);
        params.put("username", username);
        params.put("memberType", memberType);
        params.put("studentids", userids);
        params.put("day", day);
        params.put("times", time);
        // type is always sent as "1" from this screen.
        params.put("type", "1");

        MFCoreRestClient.post(getActivity(), AppConfig.BuQian(), params,
                mfAsyncHttpResponseHandler);

    }

    /**
     * Built when the fragment object is constructed, so the getActivity() argument is evaluated
     * then, not at request time.
     */
    MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(
            getActivity(), BuQianBean.class,
            new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

                @Override
                public void callback(Object obj) {
                    mProgressHUD.dismiss();
                    BuQianBean bean = (BuQianBean) obj;
                    // Code "0" is success; any other code shows the server's msg and keeps the
                    // current selection.
                    if (bean.getCode().equals("0")) {
                        Toast.makeText(getActivity(), "补签成功!", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.setAction("com.pellavia.sbabynew.retroactive");
                        // Notifies any receiver registered for this action that a make-up sign-in
                        // went through.
                        getActivity().sendBroadcast(intent);
                        number1 = 0;
                        userids = "";
                    } else {
                        Toast.makeText(getActivity(), bean.getMsg(),
                                Toast.LENGTH_SHORT).show();
                    }
                    // The button label is reset on every response, and number1 and userids are
                    // cleared after a successful sign-in.
                    confirmation_check.setText("补签");

                }

                @Override
                public void fail() {
                    confirmation_check.setText("补签");
                    mProgressHUD.dismiss();
                    Toast.makeText(getActivity(), "数据请求失败!",
                            Toast.LENGTH_SHORT).show();
                }
            });

}
