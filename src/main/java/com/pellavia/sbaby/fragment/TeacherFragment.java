/*
 * Shows a ranked list of teachers for the user's school, each row with a face image, nickname, a
 * getJinyan value and a rank. onCreateView reuses a single inflated view across calls, but each
 * call reads the school id, issues a GET and builds a new adapter over the shared strings list.
 * The response handler relies on adapter, which initAdapter assigns right after initView issues
 * the request. Each response replaces strings with the returned data and passes it to the adapter
 * through updateList.
 */
package com.pellavia.sbaby.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.TeacherKaoHeBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.Options;
import com.pellavia.sbaby.utils.RoundImageView;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.quickdev.adapter.CommonAdapter;
import com.zhy.quickdev.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TeacherFragment extends Fragment {
    /**
     * Kept across onCreateView calls so the layout is inflated only once per fragment instance.
     */
    private View view = null;
    private ListView teacher_list;

    /**
     * Shared by the adapter and the response handler; emptied and refilled on each response.
     */
    private List<TeacherKaoHeBean.TearcherKaoHeData> strings = new ArrayList<>();
    private ProgressHUD progressH;
    /**
     * Read from UserUtil in initView and sent in the request URL.
     */
    private String schoolid = "";
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options = Options.getListOptions();
    private CommonAdapter<TeacherKaoHeBean.TearcherKaoHeData> adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls reuse this view but still refetch and rebuild the adapter.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_teacher, container, false);
        }
        // 复用已创建的布局前先从旧父容器中移除
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        initView();
        initAdapter();
        return view;
    }

    private void initAdapter() {
        adapter = new CommonAdapter<TeacherKaoHeBean.TearcherKaoHeData>(
                getActivity(), strings, R.layout.item_teacher) {
            @Override
            public void convert(ViewHolder holder, TeacherKaoHeBean.TearcherKaoHeData t) {
                // These views come from the item_teacher row layout.
                RoundImageView teacher_img = holder.getView(R.id.teacher_img);
                TextView teacher_name_tv = holder.getView(R.id.teacher_name_tv);
                TextView teacher_activity_tv = holder.getView(R.id.teacher_activity_tv);
                TextView teacher_rank_tv = holder.getView(R.id.teacher_rank_tv);
                // An empty face URL skips the image load, and the row's image is cleared.
                if (!TextUtils.isEmpty(t.getFace())) {
                    imageLoader.displayImage(t.getFace(), teacher_img, options);
                } else {
                    imageLoader.cancelDisplayTask(teacher_img);
                    teacher_img.setImageDrawable(null);
                }

                teacher_name_tv.setText(t.getNickname());
                teacher_activity_tv.setText(t.getJinyan());

                // Ranks "1", "2" and "3" get highlight colours, and ranks 2 and 3 share the same
                // one. Other ranks get the layout's word_color back, since rows are reused.
                teacher_rank_tv.setTextColor(getResources().getColor(R.color.word_color));
                // Ranks are compared as exact strings.
                if (t.getMingci().equals("1")) {
                    teacher_rank_tv.setTextColor(Color.parseColor("#E98072"));
                }
                if (t.getMingci().equals("2")) {
                    teacher_rank_tv.setTextColor(Color.parseColor("#DEBA8A"));
                }
                if (t.getMingci().equals("3")) {
                    teacher_rank_tv.setTextColor(Color.parseColor("#DEBA8A"));
                }
                // The rank is shown as the raw string from the response.
                teacher_rank_tv.setText(t.getMingci());
            }
        };
        teacher_list.setAdapter(adapter);
    }

    private void initView() {
        schoolid = UserUtil.getSchool(getActivity());
        teacher_list = (ListView) view.findViewById(R.id.teacher_list);
        getNetData();
    }

    /**
     * 网络请求
     */
    private void getNetData() {
        // A HUD with empty text, dismissed in both fail and callback.
        progressH = ProgressHUD.show(getActivity(), "", false, true, null);
        // The school goes into the URL and no RequestParams are sent.
        MFCoreRestClient.get(getActivity(), AppConfig.teacherKaoHe() + "&school=" + schoolid, null, responseHandler);
    }

    /**
     * Built at construction, so getContext() is evaluated then.
     */
    MFAsyncHttpResponseHandler responseHandler = new MFAsyncHttpResponseHandler(getContext(), TeacherKaoHeBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
        @Override
        public void fail() {
            // A failure only hides the HUD, and the list keeps its previous rows.
            progressH.dismiss();
        }

        @Override
        public void callback(Object obj) {
            progressH.dismiss();
            // Any other result type is ignored, leaving the list unchanged.
            if (obj instanceof TeacherKaoHeBean) {
                TeacherKaoHeBean bean = (TeacherKaoHeBean) obj;
                // Results replace the existing list, so each response shows only its own rows.
                strings.clear();
                strings.addAll(bean.getData());
                adapter.updateList(strings);
            }
        }
    });
}
