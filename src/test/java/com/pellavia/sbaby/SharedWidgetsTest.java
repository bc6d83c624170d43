package com.pellavia.sbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pellavia.sbaby.adatper.ChooseClassAdapter;
import com.pellavia.sbaby.adatper.MyFragmentViewPagerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedWidgetsTest extends ScreenTestBase {

  @Test public void commonAdapterBindsRowsThroughConvertAndShowsTheRefilledList() {
    List<Object> classes = new ArrayList<Object>(Arrays.asList("1", "2"));
    ChooseClassAdapter adapter = new ChooseClassAdapter(context(), classes);
    ListView parent = new ListView(context());
    View row = adapter.getView(0, null, parent);
    assertEquals("语文", ((TextView) row.findViewById(R.id.id_text_class)).getText().toString());
    // A recycled row is bound again, not inflated anew.
    assertSame(row, adapter.getView(1, row, parent));
    // The screens fill their own list and hand that same list back.
    classes.add("3");
    adapter.updateList(classes);
    assertEquals(3, adapter.getCount());
    // ChooseClassActivity gives no list at all.
    assertEquals(0, new ChooseClassAdapter(context(), null).getCount());
  }

  public static class Page extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
      TextView text = new TextView(getContext());
      text.setText(getArguments().getString("title"));
      return text;
    }
  }

  @Test public void fragmentPagerShowsTheListedFragmentForEachTab() {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    ViewPager pager = new ViewPager(activity);
    pager.setId(View.generateViewId());
    activity.setContentView(pager);
    ArrayList<Fragment> pages = new ArrayList<Fragment>();
    for (String title : new String[] {"收件箱", "发件箱"}) {
      Bundle args = new Bundle();
      args.putString("title", title);
      Fragment page = new Page();
      page.setArguments(args);
      pages.add(page);
    }
    pager.setAdapter(new MyFragmentViewPagerAdapter(activity.getSupportFragmentManager(), pages));
    pager.setCurrentItem(1);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("发件箱", ((TextView) pages.get(1).getView()).getText().toString());
    assertSame(pager, pages.get(1).getView().getParent());
    assertEquals(1, pager.getCurrentItem());
  }
}
