package com.zhy.quickdev.adapter;

/**
 * Lets an adapter pick a layout and view type per item.
 */
public interface MultiItemTypeSupport<T>
{
    // 获取当前分类的  ViewTypeCount
    int getViewTypeCount();
    // 获取到 当前子条目 的 布局Id
    int getLayoutId(int position, T t);
    // 获取 当前子条目 的 ItemViewType
    int getItemViewType(int postion, T t);
}
