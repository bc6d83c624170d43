/*
 * Robolectric tests that build screens of the tab one at a time and check them only through their
 * views and shared preferences. They cover four screens: an others' list that grows from ten to
 * forty rows after one footer tap, a class list whose item click starts the user-details screen, a
 * class chooser with an empty grid whose publish button leaves it open, and a reminder screen
 * whose chosen mode and sound survive a fresh launch. Each activity comes from setupActivity, so
 * it has been created, started and resumed before any assertion.
 */
package com.pellavia.sbaby;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.xlist.view.XListView;
import com.pellavia.mid.ChooseClassActivity;
import com.pellavia.sbaby.activity.ClassActivity;
import com.pellavia.sbaby.activity.UserDetailsActivity;
import com.pellavia.sbaby.activity.MessageReminderActivity;
import com.pellavia.sbaby.activity.OthersCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The other screens of the "我的" tab: others' centre, choose class, message reminder. */
public class MyTabScreensTest extends ScreenTestBase {

  @Test public void othersCentreShowsTenEntriesAndLoadsMore() {
    OthersCenterActivity screen = Robolectric.setupActivity(OthersCenterActivity.class);
    assertEquals("王小明", ((TextView) screen.findViewById(R.id.title_content)).getText().toString());
    XListView list = screen.findViewById(R.id.others_center_listview);
    // The list wraps its adapter to add header and footer views, so the row count is read from the
    // wrapped adapter; the outer adapter's count would include them.
    assertEquals(10, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    screen.findViewById(R.id.xlistview_footer_content).performClick();
    // One footer click takes the count from 10 to 40, so the load-more step adds thirty rows and
    // they are visible right after the click, with no waiting.
    assertEquals(40, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
  }

  @Test public void classListShowsTenMembersReloadsAndOpensOne() {
    ClassActivity screen = Robolectric.setupActivity(ClassActivity.class);
    assertEquals("小小班", ((TextView) screen.findViewById(R.id.title_content)).getText().toString());
    XListView list = screen.findViewById(R.id.class_listview);
    // The footer is clicked before the rows are read, yet the count below is still 10, so on this
    // screen the footer reloads the rows instead of appending.
    screen.findViewById(R.id.xlistview_footer_content).performClick();
    ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    assertEquals(10, rows.getCount());
    // Row 9, the last of ten, shows "9", so the name labels follow the row positions from 0.
    assertEquals("9", ((TextView) rows.getView(9, null, list).findViewById(R.id.class_item_name)).getText().toString());
    // The click passes a null view; the next screen is not launched but read back from the
    // shadow's record of started intents.
    list.performItemClick(null, 1, 1);
    assertEquals(UserDetailsActivity.class.getName(),
        shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
  }

  @Test public void chooseClassShowsItsTitleAndPushDoesNothing() {
    ChooseClassActivity screen = Robolectric.setupActivity(ChooseClassActivity.class);
    assertEquals("选择班级", ((TextView) screen.findViewById(R.id.finish_determine_content)).getText().toString());
    assertEquals(0, ((GridView) screen.findViewById(R.id.id_grid)).getAdapter().getCount());
    TextView push = screen.findViewById(R.id.finish_determine_determine);
    assertEquals("发布", push.getText().toString());
    push.performClick();
    // The push button must not close the chooser; a click that finished the screen would fail
    // here.
    assertFalse(screen.isFinishing());
  }

  @Test public void messageReminderKeepsTheChosenModeAndSound() {
    MessageReminderActivity screen = Robolectric.setupActivity(MessageReminderActivity.class);
    assertEquals(View.VISIBLE, screen.findViewById(R.id.all_day_iv).getVisibility());
    // Tapping the night row and then the sound row writes to the "isLoge" preferences: mode 2
    // under "messag" and "1" under "message_type_sound".
    screen.findViewById(R.id.at_night).performClick();
    screen.findViewById(R.id.sound).performClick();
    SharedPreferences sp = context().getSharedPreferences("isLoge", 0);
    assertEquals(2, sp.getInt("messag", 0));
    assertEquals("1", sp.getString("message_type_sound", ""));
    // A second instance reads the saved mode when it is created, so the all-day mark the first
    // screen showed is hidden and the night mark is shown.
    MessageReminderActivity again = Robolectric.setupActivity(MessageReminderActivity.class);
    assertEquals(View.GONE, again.findViewById(R.id.all_day_iv).getVisibility());
    assertEquals(View.VISIBLE, again.findViewById(R.id.at_night_iv).getVisibility());
  }
}
