/*
 * Hosts CardAttendanceFragment: the databean and date extras are copied into the fragment's
 * arguments, and the fragment is placed in id_recenty_fragment.
 */
package com.pellavia.sbaby.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.ListDataBean;
import com.pellavia.sbaby.fragment.CardAttendanceFragment;

/**
 * 打卡记录页面
 */
public class CardAttendanceActivityOrFragment extends BaseActivity {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_card_record);
    if (getIntent() != null) {

      ListDataBean databean = (ListDataBean) getIntent().getSerializableExtra("databean");

      Bundle bundle = new Bundle();
      bundle.putSerializable("databean", databean);
      // Missing extras are passed on as null under the same keys.
      bundle.putSerializable("date", getIntent().getSerializableExtra("date"));

      CardAttendanceFragment fragment = new CardAttendanceFragment();
      fragment.setArguments(bundle);

      FragmentManager fragmentManager = getSupportFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      // savedInstanceState is not checked, so on recreation a new fragment replaces the one the
      // framework restored into this container.
      transaction.replace(R.id.id_recenty_fragment, fragment, "fragment");
      transaction.commit();
    }
  }
}
