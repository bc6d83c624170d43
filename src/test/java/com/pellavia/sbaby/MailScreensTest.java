/*
 * Robolectric tests for the mail screens. They cover the per-class read and unread view of a sent
 * mail, the principal's mailbox and letter details for the principal and for a parent, writing an
 * anonymous letter, and the local notices list. Static helpers read rows from lists that have a
 * header and footer, find a row by its text, and follow a row click to the screen it starts.
 * MailWritingTest imports these helpers. The stored letters are checked through the server's
 * principal_letters table.
 */
package com.pellavia.sbaby;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pellavia.sbaby.activity.MailNotReadaActivtiy;
import com.pellavia.sbaby.activity.NotificationAnnouncementActivity;
import com.pellavia.sbaby.activity.PrincipalMailboxDetailsActivity;
import com.pellavia.sbaby.activity.PrincipalMaiboxActivity;
import com.pellavia.sbaby.activity.WriteMailActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Mail: who has read a sent mail, the principal's mailbox, the notices list. */
public class MailScreensTest extends ScreenTestBase {

  /** Rows of a list, its header and footer left out. */
  static int rows(ListView list) {
    // The cast holds only for lists with a header or footer view; the wrapped adapter's count
    // leaves those out.
    return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
  }

  /** The list position (header counted) of the first row showing the text, or -1. */
  static int rowWith(ListView list, int textId, String text) {
    // Positions start at 1 because position 0 is taken by one header. With 3 rows, for example,
    // positions 1 to 3 are checked.
    for (int i = 1; i <= rows(list); i++) {
      if (text.equals(text(row(list, i), textId))) {
        return i;
      }
    }
    return -1;
  }

  static View row(ListView list, int position) {
    // A null convertView means the adapter gets no recycled view to fill, and the result is not
    // attached to the list.
    return list.getAdapter().getView(position, null, list);
  }

  static String text(View parent, int id) {
    return ((TextView) parent.findViewById(id)).getText().toString();
  }

  static String text(Activity screen, int id) {
    return text(screen.getWindow().getDecorView(), id);
  }

  /** Clicks the list row and starts the screen it asks for. */
  static <T extends Activity> T open(Activity from, ListView list, int position, Class<T> screen) {
    // The row view is passed as well as the position, which also serves as the id, for item
    // listeners that read the clicked view.
    list.performItemClick(row(list, position), position, position);
    Intent next = shadowOf(from).getNextStartedActivity();
    // The target class is checked before the Intent is used, so a wrong navigation fails here and
    // not in a later step.
    assertEquals(screen.getName(), next.getComponent().getClassName());
    return Robolectric.buildActivity(screen, next).setup().get();
  }

  static Map<String, Object> letter(String content) {
    // The first letter whose msgContent equals the text, as stored by the server.
    return server.store.first("principal_letters", "msgContent", content);
  }

  /**
   * Mail 1 to class 11 has one reader, 小红爸爸, and one parent who has not read it, 小明妈妈. The counts
   * and names are read from the two grids.
   */
  @Test public void senderSeesWhoHasReadTheMailInAClass() throws Exception {
    server();
    logIn("101");
    Intent intent = new Intent(context(), MailNotReadaActivtiy.class)
        .putExtra("id", "1").putExtra("classID", "11").putExtra("name", "大一班");
    MailNotReadaActivtiy screen = Robolectric.buildActivity(MailNotReadaActivtiy.class, intent).setup().get();
    waitFor(() -> text(screen, R.id.Read_tv).equals("已读（1）"));
    assertEquals("大一班", text(screen, R.id.finish_lcon_content));
    assertEquals("未读（1）", text(screen, R.id.unrend_tv));
    GridView unread = screen.findViewById(R.id.Unread_GridView);
    GridView read = screen.findViewById(R.id.Read_GridView);
    assertEquals("小明妈妈", text(unread.getAdapter().getView(0, null, unread), R.id.ItemText));
    assertEquals("小红爸爸", text(read.getAdapter().getView(0, null, read), R.id.ItemText));
  }

  /**
   * Principal 102 finds an anonymous letter that is unanswered and still marked with a red dot.
   * Opening it sets the letter's status to "0". Replying shows the answer with the principal's
   * name, clears the input, and stores repContent with statusjiaz "1".
   */
  @Test public void principalOpensALetterAndReplies() throws Exception {
    server();
    logIn("102");
    PrincipalMaiboxActivity box = Robolectric.buildActivity(PrincipalMaiboxActivity.class).setup().get();
    ListView list = box.findViewById(R.id.principal_xlistview);
    waitFor(() -> rowWith(list, R.id.principal_content, "午饭能否多些蔬菜？") > 0);
    int position = rowWith(list, R.id.principal_content, "午饭能否多些蔬菜？");
    // An anonymous letter, not yet read nor answered.
    assertEquals("匿名", text(row(list, position), R.id.principal_name));
    assertEquals("未回复", text(row(list, position), R.id.reply));
    assertEquals(View.VISIBLE, row(list, position).findViewById(R.id.hongdian_iv).getVisibility());

    PrincipalMailboxDetailsActivity details = open(box, list, position, PrincipalMailboxDetailsActivity.class);
    // The status change is polled in the store because it arrives after the details screen has
    // started.
    waitFor(() -> "0".equals(letter("午饭能否多些蔬菜？").get("status")));
    assertEquals("午饭能否多些蔬菜？", text(details, R.id.details_hander_content));
    assertEquals(View.GONE, details.findViewById(R.id.xianshi_content).getVisibility());

    ((EditText) details.findViewById(R.id.details_edit)).setText("下周起每餐加一道蔬菜。");
    details.findViewById(R.id.send_out).performClick();
    waitFor(() -> details.findViewById(R.id.xianshi_content).getVisibility() == View.VISIBLE);
    assertEquals("下周起每餐加一道蔬菜。", text(details, R.id.principal_content));
    assertEquals("李园长", text(details, R.id.principal_name_));
    assertEquals("", text(details, R.id.details_edit));
    Map<String, Object> stored = letter("午饭能否多些蔬菜？");
    assertEquals("下周起每餐加一道蔬菜。", stored.get("repContent"));
    assertEquals("1", stored.get("statusjiaz"));
    // The reply tells the mailbox to load again: the letter is now read and answered.
    waitFor(() -> text(row(list, rowWith(list, R.id.principal_content, "午饭能否多些蔬菜？")), R.id.reply).isEmpty());
    assertEquals(View.GONE, row(list, rowWith(list, R.id.principal_content, "午饭能否多些蔬菜？"))
        .findViewById(R.id.hongdian_iv).getVisibility());
  }

  /**
   * Parent 201's row shows the principal's answer with 已回复 and a dot. Opening it hides the reply
   * box, shows the original letter, and sets statusjiaz to "0".
   */
  @Test public void parentSeesTheAnswerAndOpeningItMarksItSeen() throws Exception {
    server();
    logIn("201");
    PrincipalMaiboxActivity box = Robolectric.buildActivity(PrincipalMaiboxActivity.class).setup().get();
    assertEquals(View.VISIBLE, box.findViewById(R.id.finish_lcon_iv).getVisibility());
    ListView list = box.findViewById(R.id.principal_xlistview);
    // A parent's row shows the principal's answer in place of the letter, with a dot until seen.
    waitFor(() -> rowWith(list, R.id.principal_content, "已安排每天下午户外活动一小时。") > 0);
    int position = rowWith(list, R.id.principal_content, "已安排每天下午户外活动一小时。");
    assertEquals("已回复", text(row(list, position), R.id.reply));
    assertEquals(View.VISIBLE, row(list, position).findViewById(R.id.hongdian_iv).getVisibility());

    PrincipalMailboxDetailsActivity details = open(box, list, position, PrincipalMailboxDetailsActivity.class);
    assertEquals(View.GONE, details.findViewById(R.id.principal_rl).getVisibility());
    waitFor(() -> "已安排每天下午户外活动一小时。".equals(
        text(details, R.id.principal_content)));
    assertEquals("希望增加户外活动时间。", text(details, R.id.details_hander_content));
    assertEquals("0", letter("希望增加户外活动时间。").get("statusjiaz"));
  }

  /**
   * The click on sound_iv is what makes the stored letter carry niming "1". The counter shows
   * 10/500 for the ten characters typed, question mark included. The stored status is "1".
   */
  @Test public void parentWritesToThePrincipalUnnamed() throws Exception {
    server();
    logIn("201");
    WriteMailActivity screen = Robolectric.buildActivity(WriteMailActivity.class).setup().get();
    screen.findViewById(R.id.sound_iv).performClick();
    ((EditText) screen.findViewById(R.id.send_ed)).setText("园里能开放图书角吗？");
    assertEquals("10/500", text(screen, R.id.input_hint));
    screen.findViewById(R.id.finish_determine_determine).performClick();
    waitFor(screen::isFinishing);
    assertEquals("发送成功!", ShadowToast.getTextOfLatestToast());
    Map<String, Object> stored = letter("园里能开放图书角吗？");
    assertEquals("201", stored.get("userid"));
    assertEquals("1", stored.get("niming"));
    assertEquals("1", stored.get("status"));
  }

  /**
   * An empty letter is refused, and so is an empty reply to letter 1, which already has an answer.
   * The second toast has no exclamation mark. Neither the letter count nor the existing reply
   * changes.
   */
  @Test public void emptyLetterOrReplyIsRefused() throws Exception {
    int letters = server().store.table("principal_letters").size();
    logIn("201");
    WriteMailActivity write = Robolectric.buildActivity(WriteMailActivity.class).setup().get();
    write.findViewById(R.id.finish_determine_determine).performClick();
    assertEquals("请先输入内容!", ShadowToast.getTextOfLatestToast());

    logIn("102");
    Intent intent = new Intent(context(), PrincipalMailboxDetailsActivity.class)
        .putExtra("id", "1").putExtra("repContent", "已安排每天下午户外活动一小时。");
    PrincipalMailboxDetailsActivity details =
        Robolectric.buildActivity(PrincipalMailboxDetailsActivity.class, intent).setup().get();
    waitFor(() -> details.findViewById(R.id.xianshi_content).getVisibility() == View.VISIBLE);
    details.findViewById(R.id.send_out).performClick();
    assertEquals("请先输入内容", ShadowToast.getTextOfLatestToast());
    // The pause gives any stray request time to reach the server before the store is checked.
    Thread.sleep(200);
    assertEquals(letters, server.store.table("principal_letters").size());
    assertEquals("已安排每天下午户外活动一小时。", letter("希望增加户外活动时间。").get("repContent"));
  }

  /**
   * No server or login is used here. The first row after the header shows "0", and after the
   * footer click the list still has 20 rows, with "19" in row 20.
   */
  @Test public void noticesListShowsTwentyAndLoadingMoreReplacesThem() {
    NotificationAnnouncementActivity screen =
        Robolectric.buildActivity(NotificationAnnouncementActivity.class).setup().get();
    assertEquals("通知公告", text(screen, R.id.title_content));
    ListView list = screen.findViewById(R.id.notification_listview);
    assertEquals(20, rows(list));
    assertEquals("0", text(row(list, 1), R.id.notification_title));
    screen.findViewById(R.id.xlistview_footer_content).performClick();
    list = screen.findViewById(R.id.notification_listview);
    assertEquals(20, rows(list));
    assertEquals("19", text(row(list, 20), R.id.notification_title));
  }
}
