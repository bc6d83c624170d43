/*
 * Drives the group-1 mute screens under Robolectric and checks each outcome against the
 * chat_settings rows held in server.store. row reads one list item by its data index, and setting
 * and muted find a member's settings row so a test can preset the jinyan flag before a screen
 * loads and assert it afterwards. The first test starts with one member unmuted and one muted,
 * unmutes the muted one from the muted list, then mutes both through the chooser that the list's
 * add button starts. The second opens the muted list without logging in.
 */
package com.pellavia.sbaby;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pellavia.sbaby.activity.GagSetActivity;
import com.pellavia.sbaby.activity.SelectPersonnelActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Muting in a chat group: the muted list (GagSetActivity), muting from the pinyin-sorted list
 * (SelectPersonnelActivity) and unmuting one. */
public class ChatMuteTest extends ScreenTestBase {

  /** Row i of a list, below its header views. */
  static View row(ListView list, int i) {
    // Adapter positions count header views first, so adding getHeaderViewsCount makes index 0 the
    // first data row; the null convertView makes the adapter build a fresh row.
    return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
  }

  /** The member's setting in group 1, as the stand-in keeps it. */
  static Map<String, Object> setting(String userid) {
    // The scan holds the store's monitor, so it does not interleave with other code that locks the
    // same store.
    synchronized (server.store) {
      for (Map<String, Object> row : server.store.where("chat_settings", "groupID", "1")) {
        if (userid.equals(row.get("userid"))) {
          return row;
        }
      }
    }
    // A missing row fails the test here instead of returning null, so callers can put or get on
    // the result directly.
    throw new AssertionError("no setting of " + userid);
  }

  static String muted(String userid) {
    // The map is the stored row itself, so this reads the current flag, "0" or "1" in these tests.
    return (String) setting(userid).get("jinyan");
  }

  @Test public void teacherUnmutesOneThenMutesChosenMembers() throws Exception {
    server();
    // Written before logIn and the screen build, so the first load sees 201 unmuted and 202 muted.
    setting("201").put("jinyan", "0");
    setting("202").put("jinyan", "1");
    logIn("101");
    GagSetActivity gag = Robolectric.buildActivity(GagSetActivity.class,
        new Intent().putExtra("groupID", "1")).setup().get();
    ListView gagged = gag.findViewById(R.id.gag_set_listview);
    waitFor(() -> gagged.getAdapter().getCount() > 2);
    View first = row(gagged, 0);
    assertEquals("小红爸爸", ((TextView) first.findViewById(R.id.gag_set_name)).getText().toString());
    first.findViewById(R.id.student_checkbox).performClick();
    // Unchecking the only muted member's row removes them: the success toast shows and the adapter
    // count drops to 2.
    waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && gagged.getAdapter().getCount() == 2);
    assertEquals("0", muted("202"));

    // The add button starts the chooser; its intent is captured and replayed into
    // SelectPersonnelActivity so the chooser gets the same extras.
    gag.findViewById(R.id.gag_set_iv).performClick();
    Intent choose = shadowOf(gag).getNextStartedActivity();
    SelectPersonnelActivity select =
        Robolectric.buildActivity(SelectPersonnelActivity.class, choose).setup().get();
    ListView people = select.findViewById(R.id.select_listview);
    waitFor(() -> people.getAdapter() != null);
    assertEquals(2, people.getAdapter().getCount());
    assertEquals("X", ((TextView) row(people, 0).findViewById(R.id.catalog)).getText().toString());
    row(people, 0).findViewById(R.id.sortlist_checkbox).performClick();
    row(people, 1).findViewById(R.id.sortlist_checkbox).performClick();
    TextView determine = select.findViewById(R.id.finish_determine_determine);
    // The confirm label counts checked rows, so two checkbox clicks give "确定(2)".
    assertEquals("确定(2)", determine.getText().toString());
    determine.performClick();
    waitFor(select::isFinishing);
    assertEquals("1", muted("201"));
    assertEquals("1", muted("202"));
    // After both are muted the muted list reloads to 4 entries, two more than the 2 left after the
    // unmute.
    waitFor(() -> gagged.getAdapter().getCount() == 4);
  }

  @Test public void mutedListAsksToLogInWhenNoOneIs() throws Exception {
    server();
    Robolectric.buildActivity(GagSetActivity.class, new Intent().putExtra("groupID", "1")).setup();
    waitFor(() -> "请查看是否登录!".equals(ShadowToast.getTextOfLatestToast()));
  }
}
