/*
 * Shows a paged, pull-to-refresh list of either recipe or teaching posts, chosen by the static
 * IS_TEACHER flag that startActivity sets before launching. onCreate wires the views, shows the
 * write button only for member type "4", and calls getList. getList builds the list or teaching
 * URL from page, pageSize and the user id and sends it through MFCoreRestClient to the shared
 * handler. The handler's callback either replaces lists or appends a page to it, depending on
 * isAdd, then notifies SimpleListAdapter, which renders lists directly. The refresh and load-more
 * listeners set isAdd, isRefresh and page before each request, and tapping a row opens the detail
 * screen and marks an unread row as read locally.
 */
package com.pellavia.sbaby.aa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xlist.view.XListView;
import com.pellavia.sbaby.R;
import com.pellavia.sbaby.aa.bean.RecipeListEntity;
import com.pellavia.sbaby.activity.BaseActivity;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.Options;
import com.pellavia.sbaby.utils.RoundImageView;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 每周食谱
 */
public class WeeklyRecipesActivity extends BaseActivity {

    /**
     * Each list, detail and upload endpoint is the same base URL with a different m= query value,
     * so getList can append its paging parameters with &.
     */
    public static final String RECIPES_LIST_API   = "http://api.example/app/index.php" +
            "?c=api_v3&m=shipulist";
    public static final String RECIPES_DETAIL_API = "http://api.example/app/index.php" +
            "?c=api_v3&m=shipuedi";
    public static final String TEACHING_LIST_API = "http://api.example/app/index.php" +
            "?c=api_v3&m=jiaoxuelist";
    public static final String TEACHING_DETAIL_API = "http://api.example/app/index.php" +
            "?c=api_v3&m=jiaoxueedi";
    public static final String RECIPES_UPLOAD_API = "http://api.example/app/index.php" +
            "?c=api_v3&m=upshipu";
    public static final String TEACHING_UPLOAD_API = "http://api.example/app/index.php" +
            "?c=api_v3&m=upjiaoxue";
    /**
     * Extra key under which the item click passes the selected row's id to RecipesDetailsActivity.
     */
    public final static String _DETAIL_ID = "_detail_id";
    /**
     * Request code for WriteRecipesActivity; onActivityResult reloads only when a result with this
     * code comes back RESULT_OK.
     */
    public final static int REQUESTCODE = 58273;
    /**
     * Static, so every instance shares it and keeps the last value passed to startActivity; it
     * selects the title and which list API getList calls.
     */
    public static Boolean IS_TEACHER = false;
    TextView finish_lcon_content;
    LinearLayout finish_lcon_lt;
    ImageView finish_lcon_iv;
    XListView xListView1;
    /**
     * Backing data for SimpleListAdapter; the response callback may replace this reference, so the
     * adapter reads the field on each call rather than holding its own list.
     */
    List<RecipeListEntity.RecipeEntity> lists = new ArrayList<RecipeListEntity.RecipeEntity>();
    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options = Options.getListOptions();
    ProgressHUD progress;

    /**
     * True while a pull-to-refresh request runs, false for load-more; onLoad uses it to choose
     * which indicator to stop.
     */
    private boolean isRefresh = false;
    /**
     * 1-based page requested next; onLoadMore increments it before the request and fail() steps it
     * back.
     */
    int page = 1;
    final int pageSize = 10;
    /**
     * True when the pending response should be appended to lists instead of replacing it.
     */
    boolean isAdd = false;
    SimpleListAdapter adapter = null;
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.finish_lcon_lt://返回
                    finish();
                    break;
                case R.id.finish_lcon_iv: //写食谱
                    startActivityForResult(new Intent(WeeklyRecipesActivity.this
                            , WriteRecipesActivity.class), REQUESTCODE);
                    break;
            }

        }
    };

    /**
     * Sets the shared flag before the intent is sent, since initViews and getList read IS_TEACHER
     * during onCreate.
     */
    public static void startActivity(Context ctx, boolean bool) {
        IS_TEACHER = bool;
        ctx.startActivity(new Intent(ctx, WeeklyRecipesActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views, and initData needs
        // finish_lcon_iv from initViews.
        setContentView(R.layout.obbelor_v2_weekly_recipes);
        initViews();
        initData();

        getList();
    }

    private void initViews() {

        finish_lcon_content = (TextView) findViewById(R.id.finish_lcon_content);
        finish_lcon_lt = (LinearLayout) findViewById(R.id.finish_lcon_lt);
        finish_lcon_iv = (ImageView) findViewById(R.id.finish_lcon_iv);
        xListView1 = (XListView) findViewById(R.id.xListView1);

        if (IS_TEACHER) finish_lcon_content.setText("教学教研");
        else finish_lcon_content.setText("营养食谱");

        finish_lcon_lt.setOnClickListener(clickListener);
        finish_lcon_iv.setOnClickListener(clickListener);

        // Load-more starts enabled; the callback turns it off once a page comes back shorter than
        // pageSize.
        xListView1.setPullLoadEnable(true);
        xListView1.setXListViewListener(xListViewListener);
        xListView1.setOnItemClickListener(onItemClickListener);
        adapter = new SimpleListAdapter();
        xListView1.setAdapter(adapter);

    }

    private void initData() {


        String memberType = UserUtil.getMemberType(this);
        boolean isLead = "4".equals(memberType);

        // Hidden by default so the write button only appears for member type "4"; INVISIBLE keeps
        // its space in the title bar.
        finish_lcon_iv.setVisibility(View.INVISIBLE);

        if (isLead) finish_lcon_iv.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful write resets to page 1 with isAdd false, so the list is rebuilt from the
        // first page rather than appended to.
        if (resultCode == RESULT_OK && requestCode == REQUESTCODE) {
            isAdd = false;
            page = 1;
            getList();
        }
    }

    void getList() {
        // Dismisses a HUD still showing from an earlier request before showing a new one, so the
        // previous one is not left on screen.
        if (progress != null) progress.dismiss();
        progress = ProgressHUD.show(this, "", false, true, null);
        // Example: page 2 on the recipes screen requests RECIPES_LIST_API +
        // "&page=2&pageSize=10&userid=" followed by the user id.
        if (IS_TEACHER)
            MFCoreRestClient.get(this, TEACHING_LIST_API + "&page=" + page + "&pageSize=" + pageSize + "&userid=" + UserUtil.getUserid(WeeklyRecipesActivity.this), null, handler);
        else
            MFCoreRestClient.get(this, RECIPES_LIST_API + "&page=" + page + "&pageSize=" + pageSize + "&userid=" + UserUtil.getUserid(WeeklyRecipesActivity.this), null, handler);
    }

    void onLoad() {
        if (isRefresh) xListView1.stopRefresh();
        else xListView1.stopLoadMore();
    }

    /**
     * Row status values: unread rows show the dot, and a tapped unread row is switched to read.
     */
    final String read = "2", unread = "1";

    MFAsyncHttpResponseHandler handler = new MFAsyncHttpResponseHandler(this, RecipeListEntity.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
        @Override
        public void fail() {
            // On failure the HUD is hidden, the indicator stops, and the list stays as it was.
            progress.dismiss();
            // Undoes the increment made by onLoadMore, so a failed request for page 3 leaves page
            // at 2 and the next pull asks for page 3 again; a refresh keeps page at 1.
            if (isAdd && page > 1) page--;
            onLoad();
        }

        @Override
        public void callback(Object entity) {
            progress.dismiss();
            if (entity instanceof RecipeListEntity) {
                List<RecipeListEntity.RecipeEntity> entry = ((RecipeListEntity) entity).getData();
                if (isAdd) {//判断是不是加载更多

                    // A full page (10 or more items) means more may follow, so load-more stays
                    // enabled; for example, 7 items disables it.
                    if (!entry.isEmpty() && entry.size() >= pageSize) {

                        xListView1.setPullLoadEnable(true);
                        // List.removeAll first drops existing rows equal to incoming ones, so a
                        // row that appears on two pages is kept once, at its new position at the
                        // end.
                        lists.removeAll(entry);
                        lists.addAll(entry);

                    } else {
                        xListView1.setPullLoadEnable(false);
                        // keep the items of a last, partial page
                        lists.removeAll(entry);
                        lists.addAll(entry);

                    }

                } else {
                    // A refresh or first load takes the response list itself as the new backing
                    // list, discarding what was shown.
                    lists = ((RecipeListEntity) entity).getData();
                }

                adapter.notifyDataSetChanged();
                // Stops only the indicator recorded in isRefresh; this runs only when the response
                // is a RecipeListEntity.
                onLoad();
            }

        }
    });
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // the list header takes position 0
            int pos = position - 1;
            if (pos >= 0) {
                // The detail id is read before any status change, and updateStatus runs only for
                // rows whose status equals unread, so read or other statuses are left as they are.
                String detailId = adapter.getItem(pos).getId();
                Intent intent = new Intent(WeeklyRecipesActivity.this, RecipesDetailsActivity.class);
                intent.putExtra(_DETAIL_ID, detailId);
                startActivity(intent);
                if (unread.equals(adapter.getItem(pos).getStatus())) {
                    adapter.updateStatus(pos);
                }
            }

        }
    };
    XListView.IXListViewListener xListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            // Refresh restarts at page 1 and replaces the list.
            isAdd = false;
            isRefresh = true;
            page = 1;
            getList();
        }

        @Override
        public void onLoadMore() {
            // Load-more requests the next page and appends it.
            isAdd = true;
            isRefresh = false;
            page++;
            getList();

        }
    };

    class SimpleListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public RecipeListEntity.RecipeEntity getItem(int position) {
            return lists.get(position);
        }

        /**
         * Replaces the row at pos with a clone whose status is read and redraws, so the dot
         * disappears without a new request.
         */
        public void updateStatus(int pos) {
            RecipeListEntity.RecipeEntity enty = getItem(pos).clone();
            enty.setStatus(read);
            lists.set(pos, enty);
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when the ListView supplies no recycled view; recycled rows reuse
            // the ViewHolder stored in their tag, skipping findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.inbox_xlistview_item, parent, false);
                holder.inbox_image = (RoundImageView) convertView.findViewById(R.id.inbox_image);
                holder.inbox_name = (TextView) convertView.findViewById(R.id.inbox_name);
                holder.inbox_content = (TextView) convertView.findViewById(R.id.inbox_content);
                holder.inbox_time = (TextView) convertView.findViewById(R.id.inbox_time);
                holder.dot = convertView.findViewById(R.id.mage);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            RecipeListEntity.RecipeEntity bean = getItem(position);
            imageLoader.displayImage(bean.getFace(), holder.inbox_image, options);
            holder.inbox_name.setText(bean.getNickname());
            holder.inbox_content.setText(bean.getTitle());
            holder.inbox_time.setText(bean.getInputtime());
            // Reset first because a recycled row may still show the dot; statuses other than read
            // or unread leave it hidden.
            holder.dot.setVisibility(View.INVISIBLE);
            if (TextUtils.equals(bean.getStatus(), unread)) {
                holder.dot.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(bean.getStatus(), read)) {
                holder.dot.setVisibility(View.INVISIBLE);
            }


            return convertView;
        }

        class ViewHolder {
            RoundImageView inbox_image;
            TextView inbox_name;
            TextView inbox_content;
            TextView inbox_time;
            View dot;
        }
    }
}
