/*
 * Robolectric tests of the attendance screens for a parent (201), a teacher (101) and a principal
 * (102). Each test adds card swipes to the server's swipes table with swipe. Dates are built from
 * today or from last month, so results do not hang on a fixed day. @Before records the swipes and
 * reminders table sizes and @After cuts both tables back to them, which works because tests only
 * append rows. Helpers find views by their text, such as calendar day labels, and read rows
 * straight from list adapters.
 */
package com.pellavia.sbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pellavia.sbaby.activity.CardAttendanceActivity;
import com.pellavia.sbaby.activity.CardAttendanceActivityOrFragment;
import com.pellavia.sbaby.activity.ClassStatisticActivity;
import com.pellavia.sbaby.activity.CreditCardRecordActivity;
import com.pellavia.sbaby.activity.CreditCardStatisticsActivity;
import com.pellavia.sbaby.activity.NewCardAttendanceActivity;
import com.pellavia.sbaby.activity.NewClassStatisticActivity;
import com.pellavia.sbaby.bean.ListDataBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttendanceScreensTest extends ScreenTestBase {

  /**
   * Formats days as yyyy-MM-dd, the form the swipe rows and the screens' date labels use.
   */
  private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
  private int swipes;
  private int reminders;

  @Before public void remember() throws Exception {
    // Sizes are taken before each test so that forget can drop exactly the rows the test appended.
    swipes = server().store.table("swipes").size();
    reminders = server.store.table("reminders").size();
  }

  /** Drops the rows a test added, so that the shared stand-in keeps its seed. */
  @After public void forget() {
    List<Map<String, Object>> rows = server.store.table("swipes");
    // subList().clear() removes the range from the table list itself. Rows from swipes as well as
    // rows the screens sent, such as sign-ins, are dropped.
    rows.subList(swipes, rows.size()).clear();
    rows = server.store.table("reminders");
    rows.subList(reminders, rows.size()).clear();
  }

  /**
   * Adds one swipe row without a "by" field; rows made by a teacher's sign-in carry "by", as
   * checked below.
   */
  private void swipe(String person, String kind, String date, String time) {
    Map<String, Object> row = new HashMap<String, Object>();
    row.put("person", person);
    row.put("kind", kind);
    row.put("date", date);
    row.put("time", time);
    server.store.table("swipes").add(row);
  }

  private static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  private static String text(Activity screen, int id) {
    return text(screen.getWindow().getDecorView(), id);
  }

  /** The first enabled view under root whose text is the given one. */
  private static View withText(View root, String text) {
    // Depth-first search in child order returns the first match. Disabled views are skipped, so a
    // disabled label with the same text cannot be picked.
    if (root instanceof TextView && root.isEnabled() && text.equals(((TextView) root).getText().toString())) {
      return root;
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        View found = withText(((ViewGroup) root).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static void click(View root, String text) {
    // If nothing matches, withText returns null and the click fails the test with a
    // NullPointerException.
    withText(root, text).performClick();
  }

  private static PopupWindow popup() {
    // Robolectric's application shadow records the popup window shown most recently.
    return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
  }

  /** Row i of a list as the list shows it (its adapter's view, headers counted). */
  private static View row(AdapterView<?> list, int i) {
    // Unlike AccountScreensTest's rows, this keeps any header views in the count. That is why some
    // tests read their first data row at index 1.
    return ((ListAdapter) list.getAdapter()).getView(i, null, list);
  }

  private static Calendar lastMonth() {
    Calendar c = Calendar.getInstance();
    // Moving to day 1 first gives the first of last month however long either month is. On the
    // 31st, for example, it goes to the 1st and then back one month, and the day loop and
    // "yyyy-MM" label both use it.
    c.set(Calendar.DAY_OF_MONTH, 1);
    c.add(Calendar.MONTH, -1);
    return c;
  }

  @Test public void parentSeesTheChildsMonthTheChosenDayAndItsCardRecords() throws Exception {
    logIn("201");
    String month = new SimpleDateFormat("yyyy-MM").format(lastMonth().getTime());
    // Two swipes on the 3rd, added latest first, and one on the 4th. That makes 2 punched days and
    // shows whether times are sorted.
    swipe("301", "student", month + "-03", "16:30");
    swipe("301", "student", month + "-03", "08:01");
    swipe("301", "student", month + "-04", "08:10");
    CardAttendanceActivity screen = Robolectric.buildActivity(CardAttendanceActivity.class).setup().get();
    // The screen opens on the current month. This wait makes sure the first load is done before
    // paging back.
    waitFor(() -> text(screen, R.id.punch_tv).startsWith("已打卡"));

    View calendar = screen.findViewById(R.id.vp_calendar);
    click(calendar, "上月");
    // Three swipes on two distinct days count as 2 days.
    waitFor(() -> text(screen, R.id.punch_tv).equals("已打卡 2 天"));
    // Every weekday of that month without a swipe is a missed school day.
    Calendar c = lastMonth();
    int missed = 0;
    for (int d = 1; d <= c.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
      c.set(Calendar.DAY_OF_MONTH, d);
      int w = c.get(Calendar.DAY_OF_WEEK);
      // For a month with 22 weekdays where the 3rd and 4th are both weekdays, missed is 20.
      missed += d != 3 && d != 4 && w != Calendar.SATURDAY && w != Calendar.SUNDAY ? 1 : 0;
    }
    assertEquals("未打卡 " + missed + " 天", text(screen, R.id.leave_tv));
    // The card line starts on the 1st of the shown month, which has no swipes here.
    assertEquals(month + "-01 未刷卡", text(screen, R.id.card_date));
    click(calendar, "3");
    // The 16:30 swipe was added before 08:01, yet the times show earliest first.
    assertEquals(month + "-03 刷卡 08:01 16:30", text(screen, R.id.card_date));

    screen.findViewById(R.id.Credit_card_record).performClick();
    Intent next = shadowOf(screen).getNextStartedActivity();
    // The records screen receives the day chosen on the calendar as datetime.
    assertEquals(month + "-03", next.getStringExtra("datetime"));
    CreditCardRecordActivity records = Robolectric.buildActivity(CreditCardRecordActivity.class, next).setup().get();
    AdapterView<?> list = records.findViewById(R.id.credit_listview);
    waitFor(() -> list.getAdapter().getCount() == 4);
    // Index 1 holds the newest record, 16:30 on the 3rd, along with the child's name and class.
    View newest = row(list, 1);
    assertEquals(month + "-03", text(newest, R.id.previously_record_year));
    assertEquals("16:30", text(newest, R.id.previously_record_time));
    assertEquals("小明", text(newest, R.id.previously_record_name));
    assertEquals("大一班", text(newest, R.id.previously_record_class_name));
  }

  @Test public void teacherSeesTheDaysClassesAndSignsAMissingChildIn() throws Exception {
    logIn("101");
    String today = day.format(new Date());
    swipe("301", "student", today, "08:00");
    NewCardAttendanceActivity screen = Robolectric.buildActivity(NewCardAttendanceActivity.class).setup().get();
    // One child swiped today and two did not, counted across the teacher's classes.
    waitFor(() -> "1".equals(text(screen, R.id.newcard_yinum)));
    assertEquals("2", text(screen, R.id.newcard_weinum));
    AdapterView<?> classes = screen.findViewById(R.id.xListView_newcard);
    View first = row(classes, 0);
    assertEquals("大一班", text(first, R.id.tv_attent_name));
    // The first class has two children and one of them swiped today, giving 50％.
    assertEquals("50％", text(first, R.id.tv_attendance));

    classes.performItemClick(first, 0, 0);
    Intent next = shadowOf(screen).getNextStartedActivity();
    // The tapped class reaches the detail screen as a serialized ListDataBean with linkage id
    // "11".
    assertEquals("11", ((ListDataBean) next.getSerializableExtra("databean")).getLinkageid());
    CardAttendanceActivityOrFragment detail =
        Robolectric.buildActivity(CardAttendanceActivityOrFragment.class, next).setup().get();
    waitFor(() -> text(detail, R.id.already_open_tv).equals("已打卡(1)"));
    assertEquals("未打卡(1)", text(detail, R.id.not_punch_tv));
    assertEquals("大一班", text(detail, R.id.finish_popupwindow_content));

    AdapterView<?> missing = detail.findViewById(R.id.not_punch_gridView);
    View child = row(missing, 0);
    assertEquals("小红", text(child, R.id.ItemText));
    // Tapping a child's picture selects it, and the button's count goes up by one.
    child.findViewById(R.id.ItemImage).performClick();
    assertEquals("确定补签（1）", text(detail, R.id.confirmation_check_));
    detail.findViewById(R.id.confirmation_check_).performClick();
    Dialog time = ShadowDialog.getLatestDialog();
    TimePicker picker = time.findViewById(R.id.timePic1);
    // The time picked in the dialog becomes the swipe time stored on the server, 09:05.
    picker.setCurrentHour(9);
    picker.setCurrentMinute(5);
    // exitdialog_ll22 confirms the time and sends the sign-in.
    time.findViewById(R.id.exitdialog_ll22).performClick();
    waitFor(() -> text(detail, R.id.already_open_tv).equals("已打卡(2)"));
    assertEquals("补签成功!", ShadowToast.getTextOfLatestToast());
    assertEquals("未打卡(0)", text(detail, R.id.not_punch_tv));
    // After a successful sign-in the selection is cleared, so pressing the button again asks for a
    // choice.
    detail.findViewById(R.id.confirmation_check_).performClick();
    assertEquals("请先选择内容!", ShadowToast.getTextOfLatestToast());
    // The sign-in row is the last one appended. It names child 302, today, the picked time and the
    // teacher as "by".
    Map<String, Object> signed = server.store.table("swipes").get(server.store.table("swipes").size() - 1);
    assertEquals("302 " + today + " 09:05 101", signed.get("person") + " " + signed.get("date") + " "
        + signed.get("time") + " " + signed.get("by"));
  }

  @Test public void teacherSeesOwnCardRecordsByMonth() throws Exception {
    logIn("101");
    Calendar now = Calendar.getInstance();
    swipe("101", "teacher", day.format(now.getTime()), "17:05");
    swipe("101", "teacher", day.format(now.getTime()), "07:50");
    String month = new SimpleDateFormat("yyyy-MM").format(lastMonth().getTime());
    swipe("101", "teacher", month + "-05", "07:40");
    // Type "2" is the teacher's own swipes by month, as the title and list below show.
    Intent intent = new Intent(context(), CreditCardStatisticsActivity.class).putExtra("type", "2");
    CreditCardStatisticsActivity screen = Robolectric.buildActivity(CreditCardStatisticsActivity.class, intent)
        .setup().get();
    assertEquals("教师刷卡记录", text(screen, R.id.title_content));
    // The header shows the current year and month with an unpadded month number.
    assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", text(screen, R.id.day));
    AdapterView<?> list = screen.findViewById(R.id.statistics_listview);
    waitFor(() -> list.getAdapter().getCount() == 3);
    View row = row(list, 1);
    // Row 1 is today's entry, with its two swipes ordered 07:50 then 17:05 although they were
    // added the other way round.
    assertEquals(day.format(now.getTime()), text(row, R.id.statistics_name));
    assertEquals("07:50 17:05 ...", text(row, R.id.statistics_one) + " " + text(row, R.id.statistics_two) + " "
        + text(row, R.id.statistics_there));

    // A day picked on the calendar loads that day's month.
    screen.findViewById(R.id.card_static_rl).performClick();
    View calendar = popup().getContentView();
    click(calendar, "上月");
    // The popup's calendar is worked by its labels: go back one month, then pick day 5.
    click(calendar, "5");
    assertEquals(month + "-05", text(screen, R.id.day));
    // The list reloads in the background, so the wait checks both the count and the new first row,
    // not the count alone, which is also 3 before the reload.
    waitFor(() -> list.getAdapter().getCount() == 3 && text(row(list, 1), R.id.statistics_name).equals(month + "-05"));
    assertEquals("07:40", text(row(list, 1), R.id.statistics_one));
  }

  @Test public void principalSeesClassesByGrade() throws Exception {
    logIn("102");
    ClassStatisticActivity screen = Robolectric.buildActivity(ClassStatisticActivity.class).setup().get();
    ExpandableListView list = screen.findViewById(R.id.expandable_list_view);
    // The principal's class tree has two grade groups.
    waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
    View grade = list.getExpandableListAdapter().getGroupView(0, false, null, list);
    assertEquals("大班 1 2", text(grade, R.id.class_name111) + " " + text(grade, R.id.class_postion1111) + " "
        + text(grade, R.id.number_postions1212));
    // getChildView with no recycled view builds the first class of the second group fresh.
    View c = list.getExpandableListAdapter().getChildView(1, 0, true, null, list);
    assertEquals("中二班 1", text(c, R.id.class_name1111) + " " + text(c, R.id.class_student_number1111));
  }

  @Test public void principalSeesCardInstallationRemindsTeachersAndRanksThem() throws Exception {
    logIn("102");
    // The parents' bound cards count (other areas' tests may bind and unbind them).
    Map<String, Object> mother = server.store.first("users", "userid", "201");
    Map<String, Object> father = server.store.first("users", "userid", "202");
    // put returns the old values, so both cards are restored right after the count shows. Binding
    // one card of three makes the count exactly 1/3 whatever earlier tests left.
    Object motherCard = mother.put("cardno", "0001");
    Object fatherCard = father.put("cardno", "");
    NewClassStatisticActivity screen = Robolectric.buildActivity(NewClassStatisticActivity.class).setup().get();
    waitFor(() -> text(screen, R.id.classroom_install_num).equals("绑定云卡号人数(1/3)"));
    mother.put("cardno", motherCard);
    father.put("cardno", fatherCard);
    // One bound card out of three shows as 33％.
    assertEquals("本区域平均安装率33％", text(screen, R.id.classroom_install_avg));
    AdapterView<?> classes = screen.findViewById(R.id.class_frlist);
    View first = row(classes, 0);
    assertEquals("大一班 1/2 王老师", text(first, R.id.classname_tv) + " " + text(first, R.id.popnum_tv) + " "
        + text(first, R.id.popnum_name_tv));
    // 以后再说 only closes the dialog; 确定 sends the reminder.
    first.findViewById(R.id.remind_lr).performClick();
    Dialog later = ShadowDialog.getLatestDialog();
    // que_tv closes the dialog without sending, so the reminders table must stay unchanged.
    later.findViewById(R.id.que_tv).performClick();
    assertFalse(later.isShowing());
    View remind = row(classes, 1).findViewById(R.id.remind_lr);
    // The second class shows its remind control, and a reminder sent from it is stored with
    // classid "12".
    assertEquals(View.VISIBLE, remind.getVisibility());
    remind.performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.qu_tv).performClick();
    waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
    // reminders was the table size before this test, so the new row sits at that index.
    assertEquals(reminders + 1, server.store.table("reminders").size());
    assertEquals("12", server.store.table("reminders").get(reminders).get("classid"));

    screen.findViewById(R.id.teacher_lr).performClick();
    AdapterView<?> teachers = screen.findViewById(R.id.teacher_list);
    // The teacher list fills after the tab is opened, and the wait checks that the adapter exists
    // before counting rows.
    waitFor(() -> teachers.getAdapter() != null && teachers.getAdapter().getCount() == 1);
    View t = row(teachers, 0);
    assertEquals("1 王老师 出勤3天", text(t, R.id.teacher_rank_tv) + " " + text(t, R.id.teacher_name_tv) + " "
        + text(t, R.id.teacher_activity_tv));
  }

  // Rules and error paths the jobs rest on.

  private CardAttendanceActivityOrFragment classDay(Date date) throws Exception {
    // The date extra picks the day shown. The wait expects all three children of the teacher's
    // classes unpunched (1 + 2 in the test above), as no swipe exists for that day.
    Intent intent = new Intent(context(), CardAttendanceActivityOrFragment.class).putExtra("date", date);
    CardAttendanceActivityOrFragment screen =
        Robolectric.buildActivity(CardAttendanceActivityOrFragment.class, intent).setup().get();
    waitFor(() -> text(screen, R.id.not_punch_tv).equals("未打卡(3)"));
    return screen;
  }

  @Test public void withNoClassChosenStatisticsAskForOneAndTheChosenClassIsShown() throws Exception {
    logIn("101");
    CardAttendanceActivityOrFragment screen = classDay(new Date());
    assertEquals("已打卡(0)", text(screen, R.id.already_open_tv));
    screen.findViewById(R.id.finish_popupwindow_iv).performClick();
    assertEquals("请先选择班级！", ShadowToast.getTextOfLatestToast());
    // Without a class chosen, the statistics button only shows a toast and starts nothing.
    assertNull(shadowOf(screen).getNextStartedActivity());
    AdapterView<?> classes = popup().getContentView().findViewById(R.id.pop_listview);
    assertEquals("全部班级", text(row(classes, 0), R.id.pop_item));
    // Popup row 0 is the all-classes entry and row 1 the first class, so row 2 is class "12",
    // which has one child.
    classes.performItemClick(row(classes, 2), 2, 2);
    waitFor(() -> text(screen, R.id.not_punch_tv).equals("未打卡(1)"));

    screen.findViewById(R.id.finish_popupwindow_iv).performClick();
    Intent intent = shadowOf(screen).getNextStartedActivity();
    // The statistics screen receives the chosen class id and type "1", which it shows under the
    // 刷卡统计 title.
    assertEquals("12 1", intent.getStringExtra("classId") + " " + intent.getStringExtra("type"));
    CreditCardStatisticsActivity stats =
        Robolectric.buildActivity(CreditCardStatisticsActivity.class, intent).setup().get();
    assertEquals("刷卡统计", text(stats, R.id.title_content));
    AdapterView<?> list = stats.findViewById(R.id.statistics_listview);
    waitFor(() -> list.getAdapter().getCount() == 3);
    assertEquals("小刚 ...", text(row(list, 1), R.id.statistics_name) + " " + text(row(list, 1), R.id.statistics_one));
  }

  @Test public void signingInNeedsAChildAndADayUpToToday() throws Exception {
    logIn("101");
    Calendar tomorrow = Calendar.getInstance();
    tomorrow.add(Calendar.DAY_OF_MONTH, 1);
    // Tomorrow is used so that the sign-in is refused for its date, not for its content.
    CardAttendanceActivityOrFragment screen = classDay(tomorrow.getTime());
    Dialog before = ShadowDialog.getLatestDialog();
    screen.findViewById(R.id.confirmation_check_).performClick();
    assertEquals("请先选择内容!", ShadowToast.getTextOfLatestToast());
    // With no child selected, no time dialog opens; the latest dialog is still the one from
    // before.
    assertSame(before, ShadowDialog.getLatestDialog());

    row((AdapterView<?>) screen.findViewById(R.id.not_punch_gridView), 0).findViewById(R.id.ItemImage).performClick();
    screen.findViewById(R.id.confirmation_check_).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.exitdialog_ll22).performClick();
    // The refusal for a future day comes only after the time is confirmed.
    waitFor(() -> "不能补签今天以后的日子".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("补签", text(screen, R.id.confirmation_check_));
    // The button goes back to its bare label and no swipe row is added.
    assertEquals(swipes, server.store.table("swipes").size());
  }

  @Test public void teacherPicksAnotherDayOnTheCalendar() throws Exception {
    logIn("101");
    String month = new SimpleDateFormat("yyyy-MM").format(lastMonth().getTime());
    // A swipe on the 5th of last month only, so today shows 0 punched and the picked day shows 1.
    swipe("302", "student", month + "-05", "08:20");
    NewCardAttendanceActivity screen = Robolectric.buildActivity(NewCardAttendanceActivity.class).setup().get();
    waitFor(() -> "0".equals(text(screen, R.id.newcard_yinum)));
    screen.findViewById(R.id.newcard_linear).performClick();
    View calendar = popup().getContentView();
    click(calendar, "上月");
    click(calendar, "5");
    // Picking a day shows it in the timer label before the counts reload.
    assertEquals(month + "-05", text(screen, R.id.activity_tv_timer));
    waitFor(() -> "1".equals(text(screen, R.id.newcard_yinum)));
  }

  @Test public void principalSeesEveryStaffMembersTimesOfTheDay() throws Exception {
    logIn("102");
    String today = day.format(new Date());
    swipe("102", "teacher", today, "08:30");
    // Type "4" lists every staff member's swipes for today.
    Intent intent = new Intent(context(), CreditCardStatisticsActivity.class).putExtra("type", "4");
    CreditCardStatisticsActivity screen = Robolectric.buildActivity(CreditCardStatisticsActivity.class, intent)
        .setup().get();
    assertEquals("教师考勤统计", text(screen, R.id.title_content));
    assertEquals(today, text(screen, R.id.day));
    AdapterView<?> list = screen.findViewById(R.id.statistics_listview);
    waitFor(() -> list.getAdapter().getCount() == 4);
    // Staff with no swipe today show "..." in their first time slot.
    assertEquals("王老师 ...", text(row(list, 1), R.id.statistics_name) + " " + text(row(list, 1), R.id.statistics_one));
    assertEquals("李园长 08:30", text(row(list, 2), R.id.statistics_name) + " " + text(row(list, 2), R.id.statistics_one));
  }

  @Test public void onlyThePrincipalMayRemindTeachers() throws Exception {
    logIn("101");
    NewClassStatisticActivity screen = Robolectric.buildActivity(NewClassStatisticActivity.class).setup().get();
    AdapterView<?> classes = screen.findViewById(R.id.class_frlist);
    waitFor(() -> classes.getAdapter().getCount() == 2);
    // For a teacher the remind control is INVISIBLE, so it keeps its space in the row but cannot
    // be seen.
    assertEquals(View.INVISIBLE, row(classes, 0).findViewById(R.id.remind_lr).getVisibility());
  }

  @Test public void screensSayWhenNobodyIsLoggedIn() throws Exception {
    // With no logIn call in this test, each screen answers with its own toast text.
    Robolectric.buildActivity(CreditCardRecordActivity.class).setup();
    waitFor(() -> "请查看是否登录!".equals(ShadowToast.getTextOfLatestToast()));
    Robolectric.buildActivity(CardAttendanceActivity.class).setup();
    waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
  }
}
