/*
 * Shows class-level installation statistics. onCreateView reads the member type, then initView
 * finds the views, reads the user id and starts a GET for install data, and initAdapter binds the
 * shared strings list to the class list. When the reply arrives, its school totals fill two
 * summary texts and a two-slice pie chart. Its class rows then replace the contents of strings
 * before the adapter is refreshed. For member type "4", each row also gets a remind control, and
 * the commit button of a TiXingDialog wired from it issues a second GET with the class id and user
 * id.
 */
package com.pellavia.sbaby.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.BaseBean;
import com.pellavia.sbaby.bean.ClassesBean;
import com.pellavia.sbaby.bean.InstallBean;
import com.pellavia.sbaby.bean.SchoolBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.piechart.IPieElement;
import com.pellavia.sbaby.piechart.PieChart;
import com.pellavia.sbaby.piechart.TestEntity;
import com.pellavia.sbaby.progressbar.CBProgressBar;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.pellavia.sbaby.widget.TiXingDialog;
import com.zhy.quickdev.adapter.CommonAdapter;
import com.zhy.quickdev.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级模式-班级
 */
public class ClassRoomFragment extends Fragment {

    private ListView class_frlist;
    private TextView classroom_install_avg;
    private TextView classroom_install_num;
    private PieChart newcard_piecart;
    private CommonAdapter<ClassesBean> adapter;
    /**
     * Backing list shared with the adapter; each install reply clears and refills it, so it holds
     * only the latest reply's classes.
     */
    private List<ClassesBean> strings = new ArrayList<ClassesBean>();
    private ProgressHUD progressH;
    /**
     * Stays empty until initView reads it, and is appended as-is to both request URLs.
     */
    private String userid = "";
    /**
     * Read once per view creation; only the value "4" makes row remind controls visible and
     * clickable.
     */
    private String userMember;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View classRoom_FRagement = inflater.inflate(R.layout.fragment_classroom, container, false);
        userMember = UserUtil.getMemberType(getContext());
        // initView already starts the install request, and its callback uses adapter, which
        // initAdapter assigns on the next line.
        initView(classRoom_FRagement);
        initAdapter();
        return classRoom_FRagement;
    }

    private void initAdapter() {
        adapter = new CommonAdapter<ClassesBean>(getActivity(), strings, R.layout.item_classroom) {
            @Override
            public void convert(ViewHolder holder, final ClassesBean t) {
                TextView classname_tv = holder.getView(R.id.classname_tv);
                CBProgressBar hor_progroess = holder.getView(R.id.hor_progroess);
                hor_progroess.setProgressColor(ContextCompat.getColor(getActivity(), R.color.home_blue));
                // The bar uses a 0 to 100 scale to match the whole-number percent parsed below.
                hor_progroess.setMax(100);
                TextView popnum_tv = holder.getView(R.id.popnum_tv);
                TextView popnum_name_tv = holder.getView(R.id.popnum_name_tv);

                String percent = t.getPer();
                if (!TextUtils.isEmpty(percent)) {
                    // The percent text ends in a full-width percent sign, so splitting on it
                    // leaves the number first: "85％" gives split[0] "85" and a bar at 85.
                    String[] split = percent.split("％");
                    hor_progroess.setProgress(Integer.parseInt(split[0]));
                } else {
                    hor_progroess.setProgress(0);
                }
                // Shows bound over total, e.g. 12 of 30 as "12/30".
                popnum_tv.setText(t.getIn() + "/" + t.getAll());
                classname_tv.setText(t.getClassName());

                if (!TextUtils.isEmpty(t.getTeacher())) {
                    popnum_name_tv.setText(t.getTeacher());
                } else {
                    // Set explicitly so a recycled row does not keep a previous class's teacher
                    // name.
                    popnum_name_tv.setText("");
                }

                View remindLr = holder.getView(R.id.remind_lr);
                // Hidden on every bind so a recycled row never keeps a visible control; INVISIBLE
                // still reserves its space in the row.
                remindLr.setVisibility(View.INVISIBLE);

                // userMember is the same for every row, so either all rows show the control or
                // none do.
                if (TextUtils.equals(userMember, "4")) {
                    remindLr.setVisibility(View.VISIBLE);
                    holder.getView(R.id.remind_lr)
                            .setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    // This row's getClass2 value becomes the classid of the
                                    // reminder request.
                                    showTiXingDialog(t.getClass2());
                                }
                            });
                }
            }
        };
        class_frlist.setAdapter(adapter);
    }

    /**
     * The commit button dismisses the dialog and sends the reminder. The "later" button only
     * dismisses it.
     */
    private void showTiXingDialog(final String classid) {
        final TiXingDialog tiXingDialog = new TiXingDialog(getActivity());
        tiXingDialog.setLaterOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                tiXingDialog.dismiss();
            }
        });
        tiXingDialog.setCommitOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                tiXingDialog.dismiss();
                getNetTiXingData(classid);
            }
        });
    }

    /**
     * Reports the reminder reply only by a toast for success or failure; the parsed BaseBean is
     * not read.
     */
    MFAsyncHttpResponseHandler responseTiXingHandler = new MFAsyncHttpResponseHandler(getActivity(), BaseBean.class, new MFAsyncHttpResponseHandlerInterface() {

        @Override
        public void fail() {
            Toast.makeText(getActivity(), "发送失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void callback(Object object) {
            Toast.makeText(getActivity(), "发送成功", Toast.LENGTH_SHORT).show();
        }
    });

    private void getNetTiXingData(String classid) {
        // Both ids are joined with '&' onto the string from AppConfig.tiXing(), and the reply goes
        // to responseTiXingHandler.
        MFCoreRestClient.get(getActivity(), AppConfig.tiXing() + "&classid=" + classid + "&userid=" + userid, null, responseTiXingHandler);
    }

    private void initView(View classRoom_FRagement) {
        class_frlist = (ListView) classRoom_FRagement.findViewById(R.id.class_frlist);

        classroom_install_avg = (TextView) classRoom_FRagement.findViewById(R.id.classroom_install_avg);
        classroom_install_num = (TextView) classRoom_FRagement.findViewById(R.id.classroom_install_num);
        newcard_piecart = (PieChart) classRoom_FRagement.findViewById(R.id.newcard_piechart);

        newcard_piecart.setTitleTextSize(24);

        // Read before getNetData so the install URL carries the current user id.
        userid = UserUtil.getUserid(getActivity());
        getNetData();
    }

    private void getNetData() {
        // Stored in progressH so both handler paths can dismiss it.
        progressH = ProgressHUD.show(
                getActivity(),
                "",
                false, true, null);

        MFCoreRestClient.get(getActivity(), AppConfig.install() + "&userid=" + userid, null, responseHandler);
    }

    /**
     * Parses the install reply as InstallBean; on either outcome the progress HUD is dismissed
     * first.
     */
    MFAsyncHttpResponseHandler responseHandler = new MFAsyncHttpResponseHandler(getContext(), InstallBean.class, new MFAsyncHttpResponseHandlerInterface() {

        @Override
        public void fail() {
            progressH.dismiss();
        }

        @Override
        public void callback(Object object) {
            progressH.dismiss();
            // Any other result type leaves every view unchanged.
            if (object instanceof InstallBean) {
                InstallBean ib = (InstallBean) object;
                SchoolBean school = ib.getData().getSchool();
                // Without school data nothing is updated, not even the class list.
                if (school != null) {
                    newcard_piecart.setTitleText(school.getPer());
                    classroom_install_avg.setText("本区域平均安装率" + school.getPer());
                    classroom_install_num.setText("绑定云卡号人数(" + school.getIn() + "/" + school.getAll() + ")");
                    // Fallback values: if either count is not a whole number, both slices become
                    // 0.
                    int in = 0;
                    int un = 0;
                    try {
                        in = Integer.parseInt(school.getIn());
                        un = Integer.parseInt(school.getUn());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        in = 0;
                        un = 0;
                    }
                    // The first slice takes the in count and the second the un count, each with
                    // its own colour; in "30" and un "10" give a 30:10 split.
                    TestEntity testEntity1 = new TestEntity(in, "#17B4EB");
                    TestEntity testEntity2 = new TestEntity(un, "#EEEEEE");
                    List<IPieElement> testEnityList = new ArrayList<IPieElement>();
                    testEnityList.add(testEntity1);
                    testEnityList.add(testEntity2);
                    newcard_piecart.setData(testEnityList);

                    // The rows already in the list are replaced with the classes from this response.
                    strings.clear();
                    strings.addAll(ib.getData().getClasss());
                    // updateList receives strings itself, which now holds only this reply's
                    // classes.
                    adapter.updateList(strings);
                }
            }
        }
    });
}
