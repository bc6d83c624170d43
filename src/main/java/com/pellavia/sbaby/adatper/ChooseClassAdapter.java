/*
 * Supplies rows for choosing a class, built on the quickdev CommonAdapter, which inflates
 * item_choose_class for each item and then calls convert. Each row gets the same fixed text
 * whatever the item holds.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;

import com.pellavia.sbaby.R;
import com.zhy.quickdev.adapter.CommonAdapter;
import com.zhy.quickdev.adapter.ViewHolder;

import java.util.List;

/**
 * 选择班级适配器
 */
public class ChooseClassAdapter extends CommonAdapter<Object> {

    /**
     * Same layout the public constructor passes to the superclass.
     */
    static final int LayoutID = R.layout.item_choose_class;

    /**
     * Public so that other code can find the row's text view by this id.
     */
    public static final int txtId = R.id.id_text_class;

    public ChooseClassAdapter(Context context, List<Object> datas) {
        super(context, datas, R.layout.item_choose_class);
    }

    private ChooseClassAdapter(Context context, List<Object> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, Object t) {

        // set values on item views
        holder.setText(txtId, "语文");
    }
}
