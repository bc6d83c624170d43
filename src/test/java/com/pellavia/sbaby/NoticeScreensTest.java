/*
 * Robolectric tests for the notice list in two modes, each run as teacher 101 against the server
 * from the base class. openFirstRow carries the shared path: it opens the list in a mode, waits
 * until the row count is right and the teacher's marks of that message type are gone from the
 * "information" table, checks the title and first row, clicks it and returns the intent the list
 * started. Each test then builds the detail screen from that intent and checks that its web view
 * loaded the url stored for that row in "school_info".
 */
package com.pellavia.sbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.pellavia.sbaby.activity.MeiZhouShiPuActivity;
import com.pellavia.sbaby.activity.TongZhiGongGaoActivity;
import com.pellavia.update.NoticeListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class NoticeScreensTest extends ScreenTestBase {

  @Test public void teacherReadsTheNoticesOpensOneAndHerNoticeMarksAreGone() throws Exception {
    Intent next = openFirstRow(NoticeListActivity.NOTICE, "6", 2, "通知公告", "秋季亲子运动会");
    // Marks belong to one user: clearing teacher 101's type "6" marks leaves user 201's mark of
    // the same type in place.
    assertTrue(hasMark("201", "6"));
    assertEquals(TongZhiGongGaoActivity.class.getName(), next.getComponent().getClassName());
    TongZhiGongGaoActivity page = Robolectric.buildActivity(TongZhiGongGaoActivity.class, next).setup().get();
    // The expected url is read from the store, so the check follows whatever row 2 of
    // "school_info" holds.
    assertEquals(server.store.first("school_info", "id", "2").get("url"),
        shadowOf((WebView) page.findViewById(R.id.tongzhigonggao_web)).getLastLoadedUrl());
  }

  /** The recipe tile's extra lists the recipe pages, clears the recipe marks and opens the recipe page. */
  @Test public void recipeModeListsRecipesAndOpensTheRecipePage() throws Exception {
    // Recipe mode clears message type "5" and shows a single row.
    Intent next = openFirstRow(NoticeListActivity.RECIPES, "5", 1, "每周食谱", "第41周食谱");
    MeiZhouShiPuActivity page = Robolectric.buildActivity(MeiZhouShiPuActivity.class, next).setup().get();
    assertEquals("每周食谱", text(page, R.id.title_content));
    assertEquals(server.store.first("school_info", "id", "3").get("url"),
        shadowOf((WebView) page.findViewById(R.id.meizhoushipu_web)).getLastLoadedUrl());
  }

  /** Teacher 101 opens the list in the mode; it shows the rows and clears her marks; the first row is clicked. */
  private Intent openFirstRow(String mode, String msgType, int count, String title, String first) throws Exception {
    server();
    logIn("101");
    Intent intent = new Intent(context(), NoticeListActivity.class).putExtra(NoticeListActivity.LISTTYPE, mode);
    NoticeListActivity list = Robolectric.buildActivity(NoticeListActivity.class, intent).setup().get();
    ListView rows = list.findViewById(R.id.id_ListView);
    // Rows and cleared marks arrive asynchronously and separately, so the poll waits for both;
    // checking only the count could pass before the marks are cleared.
    waitFor(() -> rows.getAdapter().getCount() == count && !hasMark("101", msgType));
    assertEquals(title, text(list, R.id.title_content));
    View row = rows.getAdapter().getView(0, null, rows);
    assertEquals(first, ((TextView) row.findViewById(R.id.notification_title)).getText().toString());
    // The click is only recorded: the intent comes from the shadow and the caller builds the
    // target screen from it.
    rows.performItemClick(row, 0, 0);
    return shadowOf(list).getNextStartedActivity();
  }

  private static boolean hasMark(String userid, String msgType) {
    // The scan holds the store's lock, the same lock the other tests take when they read the store
    // while loading is still going on.
    synchronized (server.store) {
      // True on the first row of that user with the given msgType; a user with no rows, or none of
      // that type, gives false.
      for (Map<String, Object> row : server.store.where("information", "userid", userid)) {
        if (msgType.equals(row.get("msgType"))) {
          return true;
        }
      }
      return false;
    }
  }

  /**
   * Reads a view's text as a String; the view is cast to TextView, so any other view type throws.
   */
  private static String text(Activity screen, int id) {
    return ((TextView) screen.findViewById(id)).getText().toString();
  }
}
