/*
 * Robolectric tests for the weekly list in its recipe and teaching-plan modes, for the detail
 * screen and for the writing screen, all against the base class's server store. openWeekly starts
 * the list through its static startActivity from a bare activity and builds the list from the
 * intent that call produced, so the mode flag travels the same way as in the app. Rows are found
 * with position, which scans the adapter between the pull header and the footer; loading is
 * asynchronous, so tests wait on it before touching rows. Writes are checked by reading the newest
 * row of "recipes" or "teaching_plans" under the store's lock.
 */
package com.pellavia.sbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pellavia.sbaby.aa.RecipesDetailsActivity;
import com.pellavia.sbaby.aa.WeeklyRecipesActivity;
import com.pellavia.sbaby.aa.WriteRecipesActivity;
import com.pellavia.sbaby.bean.Sortmodel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Weekly recipes and teaching plans: list, detail, write. */
public class RecipesScreensTest extends ScreenTestBase {

  static final String WEEK41 = "第41周：周一小米粥、鸡蛋饼、清炒西兰花";

  @Test public void parentListsTheWeeksRecipesAndOpensOne() throws Exception {
    server();
    logIn("201");
    WeeklyRecipesActivity weekly = openWeekly(false);
    ListView rows = weekly.findViewById(R.id.xListView1);
    // The check is "> 0" because position 0 is the pull header and a missing title gives -1.
    waitFor(() -> position(rows, WEEK41) > 0);
    assertEquals("营养食谱", text(weekly, R.id.finish_lcon_content));
    // For parent 201 the title icon that opens the writing screen is invisible.
    assertEquals(View.INVISIBLE, weekly.findViewById(R.id.finish_lcon_iv).getVisibility());
    int at = position(rows, WEEK41);
    // The mage view marks the row as unread until it is opened.
    assertEquals(View.VISIBLE, row(rows, at).findViewById(R.id.mage).getVisibility());
    assertEquals("李园长", text(row(rows, at), R.id.inbox_name));

    rows.performItemClick(row(rows, at), at, at);
    // The click hides the mark at once, before the detail screen loads.
    assertEquals(View.INVISIBLE, row(rows, at).findViewById(R.id.mage).getVisibility());
    RecipesDetailsActivity detail = Robolectric.buildActivity(RecipesDetailsActivity.class,
        shadowOf(weekly).getNextStartedActivity()).setup().get();
    waitFor(() -> text(detail, R.id.id_homeworkContent).equals(WEEK41));
    assertEquals("李园长", text(detail, R.id.id_homeworkName));
    synchronized (server.store) {
      // Opening the detail records reader 201 on recipe 2 in the store.
      assertTrue(((List<?>) server.store.first("recipes", "id", "2").get("readers")).contains("201"));
    }
  }

  @Test public void principalWritesARecipeWithPhotosAndItIsListed() throws Exception {
    server();
    logIn("102");
    WeeklyRecipesActivity weekly = openWeekly(false);
    ListView rows = weekly.findViewById(R.id.xListView1);
    waitFor(() -> position(rows, WEEK41) > 0);
    // For user 102 the title icon is active and opens the writing screen.
    weekly.findViewById(R.id.finish_lcon_iv).performClick();
    Intent toWrite = shadowOf(weekly).getNextStartedActivity();
    WriteRecipesActivity write = Robolectric.buildActivity(WriteRecipesActivity.class, toWrite).setup().get();

    GridView photos = write.findViewById(R.id.mGridView);
    photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
    ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.plcz_ll).performClick();
    pickPhotos(write, devicePhoto("a.png"), devicePhoto("b.png"));
    // Two photos plus the add tile make three.
    assertEquals(3, photos.getAdapter().getCount());
    photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
    ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.edit_modify_ll).performClick();
    ShadowBitmapFactory.setAllowInvalidImageData(false); // the camera wrote no picture, as on a device
    shadowOf(write).receiveResult(shadowOf(write).getNextStartedActivity(), Activity.RESULT_OK, null);
    // The failed capture adds no photo, so the two picked photos are the ones that are sent below.
    waitFor(() -> "照片创建发生异常".equals(ShadowToast.getTextOfLatestToast()));

    String title = "第42周：周一南瓜粥、肉末豆腐、蒜蓉生菜";
    ((EditText) write.findViewById(R.id.mEditText)).setText(title);
    write.findViewById(R.id.finish_determine_determine).performClick();
    waitFor(write::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());
    Map<String, Object> row;
    synchronized (server.store) {
      row = server.store.first("recipes", "title", title);
    }
    // The saved recipe carries the two picked photos.
    assertEquals(2, ((List<?>) row.get("images")).size());

    // Handing the writer's result to the list makes it reload, and the new title then appears at
    // position 1, the first row after the header.
    shadowOf(weekly).receiveResult(toWrite, Activity.RESULT_OK, null);
    waitFor(() -> position(rows, title) == 1);
  }

  /** Teaching plans come ten a page: the footer loads the next page, a short page ends loading. */
  @Test public void teachingModeListsThePlansPageByPage() throws Exception {
    int total;
    // server() returns the server, and its store is locked while the eleven extra plans are
    // inserted and the school's plans counted.
    synchronized (server().store) {
      for (int i = 1; i <= 11; i++) {
        Map<String, Object> plan = new LinkedHashMap<>();
        plan.put("school", "1");
        plan.put("userid", "102");
        plan.put("title", "旧计划" + i);
        plan.put("inputtime", "2023-01-01 08:00");
        server.store.insert("teaching_plans", plan);
      }
      // The total counts every school-1 plan, the eleven inserted here and any already in the
      // store.
      total = server.store.where("teaching_plans", "school", "1").size();
    }
    logIn("101");
    WeeklyRecipesActivity weekly = openWeekly(true);
    ListView rows = weekly.findViewById(R.id.xListView1);
    // The first page shows ten plans.
    waitFor(() -> shown(rows) == 10);
    assertEquals("教学教研", text(weekly, R.id.finish_lcon_content));
    rows.findViewById(R.id.xlistview_footer_content).performClick();
    // The second page brings the rest; it holds fewer than ten, so loading ends and the footer is
    // hidden.
    waitFor(() -> shown(rows) == total);
    assertEquals(View.GONE, rows.findViewById(R.id.xlistview_footer_content).getVisibility());
  }

  /** Empty text is refused; a teaching plan needs recipients, split into teachers and others. */
  @Test public void sendingChecksTheTextAndTheTeachingPlansRecipients() throws Exception {
    server();
    logIn("102");
    Activity home = Robolectric.buildActivity(Activity.class).setup().get();
    WeeklyRecipesActivity.startActivity(home, true);
    // The writer is built with no intent yet behaves in teaching mode, so the mode set by
    // startActivity reaches it by another route.
    WriteRecipesActivity write = Robolectric.buildActivity(WriteRecipesActivity.class).setup().get();
    write.findViewById(R.id.finish_determine_determine).performClick();
    assertEquals("未填写内容", ShadowToast.getTextOfLatestToast());
    // 600 characters are typed; the saved title is cut to 500.
    char[] text = new char[600];
    Arrays.fill(text, '教');
    ((EditText) write.findViewById(R.id.mEditText)).setText(new String(text));
    write.findViewById(R.id.finish_determine_determine).performClick();
    assertEquals("请选择收件人", ShadowToast.getTextOfLatestToast());

    write.findViewById(R.id.send_mail_rl).performClick();
    // The result is given in the person picker's shape: a Sortmodel list under "classids", here
    // teacher 101 of type 1 and class 11 of type 2.
    shadowOf(write).receiveResult(shadowOf(write).getNextStartedActivity(), Activity.RESULT_OK,
        new Intent().putExtra("classids", new ArrayList<>(Arrays.asList(person("1", "101", "王老师"),
            person("2", "11", "大一班")))));
    // The recipient count shows the two entries as "2人".
    assertEquals("2人", text(write, R.id.numbers));
    write.findViewById(R.id.finish_determine_determine).performClick();
    waitFor(write::isFinishing);
    Map<String, Object> row;
    synchronized (server.store) {
      List<Map<String, Object>> plans = server.store.table("teaching_plans");
      row = plans.get(plans.size() - 1);
    }
    // Type 1 entries go to teachids and the rest to userids, each joined by commas and ending in
    // 0: "101,0" and "11,0".
    assertEquals("101,0", row.get("teachids"));
    assertEquals("11,0", row.get("userids"));
    assertEquals(500, ((String) row.get("title")).length());
  }

  private static Sortmodel person(String type, String id, String name) {
    Sortmodel person = new Sortmodel();
    person.setType(type);
    person.setLinkageid(id);
    person.setName(name);
    return person;
  }

  private static int shown(ListView rows) {
    // The list wraps its adapter to add the header and footer, so the inner adapter gives the
    // number of plans alone.
    return ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount();
  }

  private WeeklyRecipesActivity openWeekly(boolean teaching) {
    Activity home = Robolectric.buildActivity(Activity.class).setup().get();
    WeeklyRecipesActivity.startActivity(home, teaching);
    // The list is built from the intent startActivity recorded on the bare activity, so it
    // receives the mode flag that call put there.
    return Robolectric.buildActivity(WeeklyRecipesActivity.class, shadowOf(home).getNextStartedActivity())
        .setup().get();
  }

  /** The list position (after the pull header) of the row showing the title, or -1. */
  private static int position(ListView rows, String title) {
    // The scan starts at 1 and stops before the last item, skipping the pull header and the
    // footer; a title not found gives -1.
    for (int i = 1; i < rows.getAdapter().getCount() - 1; i++) {
      if (title.equals(text(row(rows, i), R.id.inbox_content))) {
        return i;
      }
    }
    return -1;
  }

  private static View row(ListView rows, int position) {
    // A fresh row view is built from the adapter for each call rather than taken from the screen,
    // so it reflects the adapter's data at that moment.
    return rows.getAdapter().getView(position, null, rows);
  }

  private static String text(Activity screen, int id) {
    return ((TextView) screen.findViewById(id)).getText().toString();
  }

  private static String text(View view, int id) {
    return ((TextView) view.findViewById(id)).getText().toString();
  }
}
