/*
 * Shows the nicknames of everyone who liked a post, in a plain one-line list. Callers go through
 * startActivity, which puts the list under EXTRA_LIST as a Serializable extra. onCreate reads it
 * back, maps each bean to its nickname and binds the names to a stock ArrayAdapter.
 */
package com.pellavia.sbaby.aa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.activity.BaseActivity;
import com.pellavia.sbaby.bean.DianzanBean;

import java.util.ArrayList;

/**
 * 点赞的人：列出一条动态的全部点赞人
 */
public class OptListActivity extends BaseActivity {

    private static final String EXTRA_LIST = "opt_list";

    public static void startActivity(Context ctx, ArrayList<DianzanBean> list) {
        Intent intent = new Intent(ctx, OptListActivity.class);
        // The list travels as a Serializable extra, so DianzanBean must be Serializable as well
        // for the intent to carry it.
        intent.putExtra(EXTRA_LIST, list);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obbelor_v2_opt);
        ((TextView) findViewById(R.id.title_content)).setText("赞过的人");
        findViewById(R.id.finish_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        @SuppressWarnings("unchecked")
        ArrayList<DianzanBean> list = (ArrayList<DianzanBean>) getIntent().getSerializableExtra(EXTRA_LIST);
        // Names keep the order of the passed list, and repeated nicknames stay as separate rows.
        ArrayList<String> names = new ArrayList<String>();
        for (DianzanBean bean : list) {
            names.add(bean.getNickname());
        }
        ListView optList = (ListView) findViewById(R.id.optList);
        optList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }
}
