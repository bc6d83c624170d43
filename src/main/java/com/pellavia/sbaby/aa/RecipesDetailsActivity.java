/*
 * Shows one recipe or teaching-research entry. onCreate picks the title from the static
 * WeeklyRecipesActivity.IS_TEACHER flag, binds the views and passes the id extra to getDetail.
 * getDetail picks the matching detail API, shows a progress dialog and requests the entry together
 * with the user id. The response handler dismisses the dialog and then either toasts the server
 * message or hands the entry to show, which fills the text views and an image grid.
 */
package com.pellavia.sbaby.aa;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.aa.bean.RecipeListEntity;
import com.pellavia.sbaby.activity.BaseActivity;
import com.pellavia.sbaby.bean.BaseBean;
import com.pellavia.sbaby.photomutichoose.MyGridView;
import com.pellavia.sbaby.utils.MFAsyncHttpResponseHandler;
import com.pellavia.sbaby.utils.MFCoreRestClient;
import com.pellavia.sbaby.utils.Options;
import com.pellavia.sbaby.utils.UserUtil;
import com.pellavia.sbaby.widget.ProgressHUD;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.quickdev.adapter.CommonAdapter;
import com.zhy.quickdev.adapter.ViewHolder;

/**
 * 食谱 / 教学教研详情：取列表传来的那一条（WeeklyRecipesActivity.IS_TEACHER 决定是哪一种），
 * 显示发布人、时间、内容和图片；服务器同时记下本人已读。
 */
public class RecipesDetailsActivity extends BaseActivity {

    TextView nameView, timeView, contentView;
    MyGridView imagesView;
    ProgressHUD progress;
    /**
     * One image loader and one set of list display options are shared by every grid cell.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options = Options.getListOptions();

    /** 详情接口的返回：data 为一条，带 images */
    static class DetailEntity extends BaseBean {
        private static final long serialVersionUID = 1L;
        /**
         * MFAsyncHttpResponseHandler parses the response into this class. A null data means the
         * server sent no entry, and getDetail then shows the message from BaseBean instead.
         */
        RecipeListEntity.RecipeEntity data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_detail);
        ((TextView) findViewById(R.id.title_content))
                .setText(WeeklyRecipesActivity.IS_TEACHER ? "教学教研" : "营养食谱");
        findViewById(R.id.finish_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameView = (TextView) findViewById(R.id.id_homeworkName);
        timeView = (TextView) findViewById(R.id.id_homeworkAdmin);
        contentView = (TextView) findViewById(R.id.id_homeworkContent);
        imagesView = (MyGridView) findViewById(R.id.id_homework_images);

        // IS_TEACHER is static and is read again in getDetail, so it must still hold the list's
        // choice when this screen opens, or the title and the API will not match.
        getDetail(getIntent().getStringExtra(WeeklyRecipesActivity._DETAIL_ID));
    }

    void getDetail(String id) {
        // Kept in a field so that both the fail and the callback paths can dismiss it.
        progress = ProgressHUD.show(this, "", false, true, null);
        String api = WeeklyRecipesActivity.IS_TEACHER ? WeeklyRecipesActivity.TEACHING_DETAIL_API
                : WeeklyRecipesActivity.RECIPES_DETAIL_API;
        // Parameters are appended with "&", so each API constant must already carry a query
        // string; id 12 and user 34 add "&id=12&userid=34".
        MFCoreRestClient.get(this, api + "&id=" + id + "&userid=" + UserUtil.getUserid(this), null,
                new MFAsyncHttpResponseHandler(this, DetailEntity.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
                    @Override
                    public void fail() {
                        progress.dismiss();
                        showToast("数据请求失败!");
                    }

                    @Override
                    public void callback(Object obj) {
                        progress.dismiss();
                        DetailEntity detail = (DetailEntity) obj;
                        // Without data, the server's message is shown and the views stay empty.
                        if (detail.data == null) {
                            showToast(detail.getMsg());
                        } else {
                            show(detail.data);
                        }
                    }
                }));
    }

    /**
     * The entry's title goes into the content view; the nickname and input time fill the other two
     * text views.
     */
    void show(RecipeListEntity.RecipeEntity bean) {
        nameView.setText(bean.getNickname());
        timeView.setText(bean.getInputtime());
        contentView.setText(bean.getTitle());
        // One grid cell per image URL, and each cell loads its image asynchronously through the
        // shared loader.
        imagesView.setAdapter(new CommonAdapter<String>(this, bean.getImages(), R.layout.item_homework_grid) {
            @Override
            public void convert(ViewHolder holder, String url) {
                imageLoader.displayImage(url, (ImageView) holder.getView(R.id.id_img), options);
            }
        });
    }
}
