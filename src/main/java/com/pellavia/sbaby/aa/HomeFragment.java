/*
 * Builds the school home screen as a grid of feature tiles, with the set of tiles coming from the
 * server for the user's school. onCreateView reads the member type and school id, then getNetData
 * requests the list of category codes. Its handler passes the codes to initData, which maps each
 * code n to index n-1 of three parallel arrays (titles, icons, target classes) and then requests
 * the header image. A tap opens the tile's class directly; where that slot is null, startActivity
 * routes by code and sometimes by whether the user is a parent. The header response also fills
 * four public static strings.
 */
package com.pellavia.sbaby.aa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellavia.sbaby.MainActivity;
import com.pellavia.sbaby.R;
import com.pellavia.sbaby.activity.BabyVideoActivityOrFragment;
import com.pellavia.sbaby.activity.CardAttendanceActivity;
import com.pellavia.sbaby.activity.ClassAlbumActivity;
import com.pellavia.sbaby.activity.ClassCircleActivity;
import com.pellavia.sbaby.activity.NewCardAttendanceActivity;
import com.pellavia.sbaby.activity.ParentInboxActivity;
import com.pellavia.sbaby.activity.ParkIntroducedActivity;
import com.pellavia.sbaby.activity.WriteLettersActivity;
import com.pellavia.sbaby.activity.YuanDingFenCaiActivity;
import com.pellavia.sbaby.bean.LanMuBean;
import com.pellavia.sbaby.bean.WeijiayuanimgBean;
import com.pellavia.sbaby.helper.AppConfig;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.Options;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 微家园碎片
 */
public class HomeFragment extends Fragment {

    /**
     * Indexed by category code minus one, so code "3" gives index 2 and OverWatch. Every null slot
     * (codes 2, 7, 8, 10, 11, 12) has a case in startActivity's switch.
     */
    final Class<?>[] clss = {BabyVideoActivityOrFragment.class, null, OverWatch.class, ClassAlbumActivity.class,
            ParkIntroducedActivity.class, YuanDingFenCaiActivity.class, null, null, ClassCircleActivity.class, null,
            null, null};// 功能对应的Activity，为空时按栏目编号单独处理
    /** 九宫格图标对应的字符串 */
    String[] gridListStr = null;
    final String[] feature_list = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12",};
    String userIdentity = "";// 用户身份
    ImageLoader imageLoader = ImageLoader.getInstance();// 图片加载器
    DisplayImageOptions options = Options.getListOptions();// 显示图片Option
    /**
     * Tiles in server order, rebuilt each time initData receives category data.
     */
    List<HomeItem> items = null;
    SimplerGridAdapter mAdapter = null;
    TextView home_content;// 标题
    ImageView micro_image;// 大图片显示
    GridView micro_homeland_gridView;// 功能列表
    private String schoolid = "";// 幼儿园id
    /**
     * Set only from a successful header-image response; being static, they are shared by all
     * instances and stay empty until then.
     */
    public static String MZSP = "";
    public static String TZGG = "";
    public static String YSJS = "";
    public static String YDFC = "";
    /**
     * Category codes as compile-time string constants, which lets them serve as case labels when
     * switching on a tile's code.
     */
    static final String video = "1";
    static final String attendance = "2";
    static final String watch = "3";
    static final String album = "4";
    static final String school_introduce = "5";
    static final String teacher_introduce = "6";
    static final String recipes = "7";
    static final String teaching = "8";
    static final String class_moment = "9";
    static final String mail_box = "10";
    static final String address_book = "11";
    static final String gold_bean_store = "12";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read once per view creation; startActivity treats "1" and "2" as parent types.
        userIdentity = UserUtil.getMemberType(getActivity());// 获取用户身份
        View view = inflater.inflate(R.layout.fragment_micro_home, container, false);
        initView(view);
        // Starts the async category request; the grid stays empty until its handler calls
        // initData.
        getNetData();
        return view;
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HomeItem item = mAdapter.getItem(position);
            startActivity(item);
        }
    };

    void startActivity(HomeItem item) {
        // A tile with a fixed class opens that class directly. A null class means the target
        // depends on the code, and sometimes on the user's role.
        if (item.cls != null) {
            startActivity(new Intent(getActivity(), item.cls));
        } else {
            // Member types "1" and "2" count as parents; any other value, including the empty
            // default, gets the non-parent screens.
            boolean isParent = userIdentity.equals("2") || "1".equals(userIdentity);
            String postion = item.postion;
            switch (postion) {
                case attendance:
                    if (isParent) {
                        startActivity(new Intent(getActivity(), CardAttendanceActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), NewCardAttendanceActivity.class));
                    }
                    break;
                case recipes:
                    // Recipes and teaching open the same screen and differ only in the boolean
                    // passed.
                    WeeklyRecipesActivity.startActivity(getActivity(), false);
                    break;
                case teaching:
                    WeeklyRecipesActivity.startActivity(getActivity(), true);
                    break;
                case mail_box:
                    if (isParent) {
                        startActivity(new Intent(getActivity(), ParentInboxActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), WriteLettersActivity.class));
                    }
                    break;
                case address_book:
                    // Address book and store jumps go through MainActivity's own navigation; in
                    // any other host activity the tap does nothing.
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).goToAddressBook();
                    }
                    break;
                case gold_bean_store:
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).goToDynamic();
                    }
                    break;
            }
        }
    }

    private void initView(View view) {
        // The school id is read here, before getNetData appends it to the category request.
        schoolid = UserUtil.getSchool(getActivity());
        home_content = (TextView) view.findViewById(R.id.home_content);
        micro_image = (ImageView) view.findViewById(R.id.micro_image);
        micro_homeland_gridView = (GridView) view.findViewById(R.id.micro_homeland_gridView);
        // 设置页面标题
        home_content.setText("校园");
    }

    /** 根据栏目编号生成功能列表 **/
    private void initData(String[] categorys) {
        // Capacity matches the number of codes, giving one tile per code in server order.
        items = new ArrayList<HomeItem>(categorys.length);
        gridListStr = getResources().getStringArray(R.array.home_grid_list_strings);
        for (int i = 0; i < categorys.length; i++) {
            // Codes are 1-based, so "9" gives index 8: the ninth title and icon and
            // ClassCircleActivity. A non-numeric code throws NumberFormatException, and a code
            // outside 1 to 12 throws ArrayIndexOutOfBoundsException.
            int index = Integer.parseInt(categorys[i]) - 1;
            // Every tile starts with haveNew false, so getView keeps its dot hidden.
            HomeItem item = new HomeItem(gridListStr[index], gridListImageIds[index], clss[index], false, categorys[i]);
            items.add(item);
        }

        // 获取背景图片
        getBackground();
        // A new adapter replaces any earlier one, so a repeated response rebuilds the grid from
        // scratch.
        mAdapter = new SimplerGridAdapter(items);
        micro_homeland_gridView.setAdapter(mAdapter);
        micro_homeland_gridView.setOnItemClickListener(itemClickListener);
    }

    /** 九宫格图标对应的图片资源 */
    final int[] gridListImageIds = {R.drawable.a1_ic_video, R.drawable.a2_ic_card, // 考勤卡
            R.drawable.a3_ic_watch, // 看它长大发展
            R.drawable.a4_ic_album, // 班级相册
            R.drawable.a5_ic_introduce, // 园所介绍
            R.drawable.a6_ic_teacher_mid, // 教师风采
            R.drawable.a7_ic_food_book, // 每周食谱
            R.drawable.a8_ic_teach_reseach, // 教学研究
            R.drawable.a9_ic_class_circle, // 班级圈
            R.drawable.a91_ic_mailbox, // 信箱
            R.drawable.a92_ic_addressbook, // 通讯录
            R.drawable.a93_ic_gold_bean};// 金豆商城

    private void getNetData() {
        // Stored in progressH so both handler callbacks can dismiss it.
        progressH = ProgressHUD.show(getActivity(), "", false, true, null);
        // The school id is appended to the category URL as an extra query parameter.
        MFCoreRestClient.get(getActivity(), AppConfig.lanMu() + "&school=" + schoolid, null, responseHandler);
    }

    private ProgressHUD progressH;

    /**
     * Created once during field initialisation and reused by every getNetData call; replies are
     * parsed into LanMuBean.
     */
    MFAsyncHttpResponseHandler responseHandler = new MFAsyncHttpResponseHandler(getActivity(), LanMuBean.class,
            new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

                @Override
                public void fail() {
                    progressH.dismiss();
                }

                @Override
                public void callback(Object obj) {
                    progressH.dismiss();
                    LanMuBean muBean = (LanMuBean) obj;
                    // A null or empty code list returns before initData runs, leaving the grid and
                    // header image untouched.
                    if (muBean.getData() == null || muBean.getData().length == 0) {
                        return;
                    }
                    initData(muBean.getData());
                }
            });

    private void getBackground() {
        RequestParams params = new RequestParams();
        // Posts an empty parameter set. It is called only from initData, so the header loads only
        // after a non-empty category list.
        MFCoreRestClient.post(getActivity(), AppConfig.Weijiayuanimg(), params, mfAsyncHttpResponseHandler);
    }

    MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler = new MFAsyncHttpResponseHandler(getActivity(),
            WeijiayuanimgBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

        @Override
        public void callback(Object obj) {
            WeijiayuanimgBean bean = (WeijiayuanimgBean) obj;
            // Only code "0" updates the static strings and the image; any other code leaves them
            // as they were.
            if (bean.getCode().equals("0")) {
                MZSP = bean.getData().mzsp;
                TZGG = bean.getData().tzgg;
                YSJS = bean.getData().ysjs;
                YDFC = bean.getData().ydfc;
                String url = bean.getData().getUrl();
                // An empty URL keeps whatever micro_image already shows.
                if (!TextUtils.isEmpty(url)) {
                    imageLoader.displayImage(url, micro_image, options);
                }
            }
        }

        @Override
        public void fail() {
        }
    });

    /**
     * One grid tile: its title, icon resource, optional target class, new-item flag, and category
     * code in postion.
     */
    class HomeItem {
        public HomeItem(String title, int imageResId, Class<?> cls, boolean haveNew, String postion) {
            this.title = title;
            this.imageResId = imageResId;
            this.cls = cls;
            this.haveNew = haveNew;
            this.postion = postion;
        }

        public String title;
        public int imageResId;
        public Class<?> cls;
        public boolean haveNew;
        public String postion;
    }

    /**
     * View holder kept in each row's tag so recycled rows skip findViewById.
     */
    class SimpleHolder {
        ImageView icon;
        TextView title;
        ImageView dot;
    }

    class SimplerGridAdapter extends BaseAdapter {
        List<HomeItem> items;

        public SimplerGridAdapter(List<HomeItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return items == null ? 0 : items.size();
        }

        @Override
        public HomeItem getItem(int position) {
            return items != null && getCount() >= position ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since tiles have no stable ids of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SimpleHolder holder = null;
            // Only new rows are inflated and get a holder; recycled rows reuse the holder stored
            // in their tag.
            if (null == convertView) {
                holder = new SimpleHolder();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.micro_homeland_gridview_item, parent,
                        false);
                holder.dot = (ImageView) convertView.findViewById(R.id.item_yes);
                holder.icon = (ImageView) convertView.findViewById(R.id.ItemImage);
                holder.title = (TextView) convertView.findViewById(R.id.ItemText);
                convertView.setTag(holder);
            } else {
                holder = (SimpleHolder) convertView.getTag();
            }

            holder.icon.setImageResource(getItem(position).imageResId);
            holder.title.setText(getItem(position).title);
            // Visibility is set in both branches because a recycled row may still show another
            // tile's dot; INVISIBLE keeps the dot's space in the layout.
            if (getItem(position).haveNew) {
                holder.dot.setVisibility(View.VISIBLE);
            } else {
                holder.dot.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

    }

}
