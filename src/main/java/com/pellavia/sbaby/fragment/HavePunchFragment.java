/*
 * Shows a list of DataYiBean entries in a grid. getHavePunch swaps in the caller's list and builds
 * a fresh adapter over it, so the grid must already have been found by onCreateView.
 */
package com.pellavia.sbaby.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.HavePunchFragmentAdatapter;
import com.pellavia.sbaby.bean.DataYiBean;

import java.util.ArrayList;

public class HavePunchFragment extends Fragment {

    private HavePunchFragmentAdatapter adapter;
    private GridView have_punch_gridView;
    private ArrayList<DataYiBean> yiData = new ArrayList<DataYiBean>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View havePunchFragment = inflater.inflate(R.layout.fragment_have_punch, container, false);
        initViews(havePunchFragment);
        return havePunchFragment;
    }

    /**
     * 已签到列表
     */
    public void getHavePunch(ArrayList<DataYiBean> yiData) {
        // The field now refers to the caller's list object; Java assignment copies only the
        // reference.
        this.yiData = yiData;
        addGridviewData();
    }

    private void initViews(View havePunchFragment) {
        have_punch_gridView = (GridView) havePunchFragment.findViewById(R.id.have_punch_gridView);
        // A transparent selector hides the grid's touch highlight.
        have_punch_gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    private void addGridviewData() {
        // A new adapter is created on each call rather than refreshing the old one.
        adapter = new HavePunchFragmentAdatapter(getActivity(), yiData);
        have_punch_gridView.setAdapter(adapter);
    }
}
