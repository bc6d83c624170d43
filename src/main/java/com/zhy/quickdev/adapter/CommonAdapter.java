package com.zhy.quickdev.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter for rows of one layout: each row is bound by convert, through a ViewHolder
 * that keeps the row's views.
 */
public abstract class CommonAdapter<T> extends BaseAdapter
{
    protected Context mContext;
    protected List<T> mDatas;
    private final int mLayoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId)
    {
        mContext = context;
        mDatas = datas;
        mLayoutId = layoutId;
    }

    /**
     * Shows the given list, kept by reference: callers pass a new list or the one they filled.
     */
    public void updateList(List<T> datas)
    {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position)
    {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T t);
}
