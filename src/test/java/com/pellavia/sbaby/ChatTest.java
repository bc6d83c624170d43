/*
 * Tests group and private chat in GroupChatActivity, the group data screen, and the parents'
 * contact list it opens, each against server.store. openGroupChat logs a member in, presets their
 * mute flag and waits for group 1's history before handing the screen to a test. messages reads a
 * whole stored table, and each test takes a size before acting and compares after, so new rows are
 * found by index from that baseline. lastOfGroup1 gives the highest group-1 message id, which
 * clearing the history is expected to store in the member's cleared field.
 */
package com.pellavia.sbaby;

import static com.pellavia.sbaby.ChatMuteTest.row;
import static com.pellavia.sbaby.ChatMuteTest.setting;
import static com.pellavia.sbaby.ContactsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pellavia.sbaby.activity.GroupChatActivity;
import com.pellavia.sbaby.activity.GroupDataActivity;
import com.pellavia.sbaby.activity.ParentsRecordedCommunicationsActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Group and private chat (GroupChatActivity) and the group's data screen (GroupDataActivity). */
public class ChatTest extends ScreenTestBase {

  /** Group 1's chat opened by the user, with the user's mute state set, once its history shows. */
  GroupChatActivity openGroupChat(String userid, String jinyan) throws Exception {
    server();
    logIn(userid);
    // Set before the activity is built so the mute state is already in place when the screen first
    // loads and when it sends.
    setting(userid).put("jinyan", jinyan);
    GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, new Intent()
        .putExtra("msgType", "2").putExtra("qun_id", "1").putExtra("groupID", "1")
        .putExtra("qunming", "大一班家长群")).setup().get();
    ListView history = chat.findViewById(R.id.group_listview);
    // The history counts as loaded once the adapter has more than two entries; tests compare later
    // counts with this loaded count.
    waitFor(() -> history.getAdapter().getCount() > 2);
    return chat;
  }

  static List<Map<String, Object>> messages(String table) {
    synchronized (server.store) {
      return server.store.table(table);
    }
  }

  @Test public void groupChatSendsTextWithSmileyPictureAndVoice() throws Exception {
    GroupChatActivity chat = openGroupChat("201", "0");
    // Baseline size, so the three new rows are found at stored, stored + 1 and stored + 2 in send
    // order.
    int stored = messages("chat_messages").size();
    ListView history = chat.findViewById(R.id.group_listview);
    int shown = history.getAdapter().getCount();
    // Row 0 is a message from someone else, shown on the left with its smiley code as text.
    assertEquals("明天请带水彩笔[微笑]", text(row(history, 0), R.id.left_content_tv));

    ((EditText) chat.findViewById(R.id.blew_edit)).setText("你好");
    chat.findViewById(R.id.expression).performClick();
    View pager = chat.findViewById(R.id.id_emoji_viewPager);
    waitFor(() -> ((ViewGroup) pager).getChildCount() > 0);
    GridView smileys = (GridView) ((ViewGroup) pager).getChildAt(0);
    // Clicking the first cell of the first emoji page appends one smiley to the typed text, which
    // later shows as "你好[微笑]" carrying one ImageSpan.
    smileys.performItemClick(null, 0, 0);
    chat.findViewById(R.id.send_out2).performClick();
    waitFor(() -> history.getAdapter().getCount() == shown + 1);

    // A real 40 by 30 PNG in the cache dir gives the picture send a readable file to upload.
    File picture = new File(context().getCacheDir(), "garden.png");
    ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
    chat.findViewById(R.id.group_picture).performClick();
    // The picture button starts an activity for a result; answering that same intent with
    // RESULT_OK and the file's Uri feeds the file back into the chat.
    shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent,
        Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    waitFor(() -> history.getAdapter().getCount() == shown + 2);

    chat.findViewById(R.id.voice).performClick();
    View talk = chat.findViewById(R.id.voice_bt);
    talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    // Holding the talk button for 3 seconds of main-looper time gives the recording a 3 second
    // length, later seen as "3\"" and viocesLenght "3".
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    List<Intent> sent = shadowOf(chat.getApplication()).getBroadcastIntents();
    // The newest broadcast carries the recording's file name; the test then writes three bytes at
    // that name under external storage so the voice send has a file to read.
    String voice = sent.get(sent.size() - 1).getStringExtra("fileName");
    Files.write(new File(Environment.getExternalStorageDirectory(), "Obbelor/voice/" + voice).toPath(),
        new byte[] {1, 2, 3});
    waitFor(() -> history.getAdapter().getCount() == shown + 3);

    // With shown entries before sending, the text row is read at shown - 2 and the voice row at
    // shown, two rows later, matching the order text, picture, voice.
    View text = row(history, shown - 2);
    Spanned said = (Spanned) ((TextView) text.findViewById(R.id.right_content_tv)).getText();
    assertEquals("你好[微笑]", said.toString());
    assertEquals(1, said.getSpans(0, said.length(), ImageSpan.class).length);
    assertEquals("3\"", text(row(history, shown), R.id.right_content_tv));
    List<Map<String, Object>> all = messages("chat_messages");
    assertEquals(stored + 3, all.size());
    // contentType "2" marks the picture row, whose images value holds an uploads path, and "4"
    // marks the voice row.
    assertEquals("2", all.get(stored + 1).get("contentType"));
    assertTrue(((String) all.get(stored + 1).get("images")).contains("/uploads/"));
    assertEquals("4", all.get(stored + 2).get("contentType"));
    assertEquals("3", all.get(stored + 2).get("viocesLenght"));
  }

  @Test public void privateChatLoadsAndSends() throws Exception {
    server();
    logIn("201");
    GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, new Intent()
        .putExtra("msgType", "1").putExtra("toUid", "101").putExtra("name", "王老师")).setup().get();
    assertEquals("王老师", text(chat.getWindow().getDecorView(), R.id.finish_lcon_content));
    ListView history = chat.findViewById(R.id.group_listview);
    waitFor(() -> history.getAdapter().getCount() > 2);
    int shown = history.getAdapter().getCount();
    assertEquals("小明今天午睡很好", text(row(history, 0), R.id.left_content_tv));
    ((EditText) chat.findViewById(R.id.blew_edit)).setText("谢谢王老师");
    chat.findViewById(R.id.send_out2).performClick();
    waitFor(() -> history.getAdapter().getCount() == shown + 1);
    assertEquals("谢谢王老师", text(row(history, shown - 2), R.id.right_content_tv));
    List<Map<String, Object>> all = messages("private_messages");
    // The newest private message row is addressed to the chat partner given in toUid.
    assertEquals("101", all.get(all.size() - 1).get("toUid"));
  }

  @Test public void groupDataShowsMembersTogglesDoNotDisturbAndClearsHistory() throws Exception {
    server();
    logIn("101");
    GroupDataActivity data = Robolectric.buildActivity(GroupDataActivity.class,
        new Intent().putExtra("qun_id", "1")).setup().get();
    View screen = data.getWindow().getDecorView();
    // The group name arrives from the server, so the test waits for it before checking the other
    // fields.
    waitFor(() -> "大一班家长群".equals(text(screen, R.id.class_tv)));
    assertEquals("阳光幼儿园", text(screen, R.id.data_jiaoyu));
    assertEquals(View.INVISIBLE, data.findViewById(R.id.Parent_image2).getVisibility());
    assertEquals(View.VISIBLE, data.findViewById(R.id.Parent_image3).getVisibility());

    // The sound switch alternates: the first click stores getmessage "2" with "设置成功！", the second
    // puts back "1" with "设置取消成功！".
    data.findViewById(R.id.groud_sound).performClick();
    waitFor(() -> "设置成功！".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("2", setting("101").get("getmessage"));
    data.findViewById(R.id.groud_sound).performClick();
    waitFor(() -> "设置取消成功！".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("1", setting("101").get("getmessage"));

    data.findViewById(R.id.Clear_record).performClick();
    // Clearing asks first; the dialog's confirm view must be clicked before anything is sent.
    ShadowDialog.getLatestDialog().findViewById(R.id.exitdialog_ll2).performClick();
    waitFor(() -> "清除成功！".equals(ShadowToast.getTextOfLatestToast()));
    // Clearing stores the newest group-1 message id as the member's cleared mark and broadcasts
    // clear_message so open chats can react.
    assertEquals(lastOfGroup1(), setting("101").get("cleared"));
    List<Intent> sent = shadowOf(data.getApplication()).getBroadcastIntents();
    assertEquals("com.pellavia.sbabynew.clear_message", sent.get(sent.size() - 1).getAction());

    data.findViewById(R.id.Parent_rl).performClick();
    Intent parents = shadowOf(data).getNextStartedActivity();
    assertEquals("1", parents.getStringExtra("type"));
    ParentsRecordedCommunicationsActivity book =
        Robolectric.buildActivity(ParentsRecordedCommunicationsActivity.class, parents).setup().get();
    ListView list = book.findViewById(R.id.station_pinnedlistview);
    waitFor(() -> list.getAdapter().getCount() == 2);
    assertEquals("小红爸爸", text(row(list, 1), R.id.item_name));
    ((EditText) book.findViewById(R.id.search_ed)).setText("小红");
    // Typing into the search field filters the list at once, leaving only the entry that matches.
    assertEquals(1, list.getAdapter().getCount());
    list.performItemClick(row(list, 0), 0, 0);
    // Clicking a contact starts a screen for that member's userid.
    assertEquals("202", shadowOf(book).getNextStartedActivity().getStringExtra("userid"));
  }

  @Test public void principalSwitchesTheGroupsPermission() throws Exception {
    server();
    logIn("102");
    GroupDataActivity data = Robolectric.buildActivity(GroupDataActivity.class,
        new Intent().putExtra("qun_id", "1").putExtra("enable", 0)).setup().get();
    data.findViewById(R.id.openPermissions).performClick();
    waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
    Map<String, Object> group = server.store.first("chat_groups", "id", "1");
    // Store.text reads the value as text, so the check holds whether the row keeps 1 as a number
    // or a string.
    assertEquals("1", schoolserver.Store.text(group.get("enable")));
    // Restores the row to 0, the value the test started with.
    group.put("enable", 0);
  }

  /**
   * Ids are stored as strings and compared as numbers, so ids "3" and "12" give "12" where a
   * string comparison would pick "3"; with no group-1 message the result is "0".
   */
  static String lastOfGroup1() {
    int last = 0;
    for (Map<String, Object> m : messages("chat_messages")) {
      if ("1".equals(m.get("groupID"))) {
        last = Math.max(last, Integer.parseInt((String) m.get("id")));
      }
    }
    return String.valueOf(last);
  }

  @Test public void emptyTextIsRefusedMutedMemberCannotSendAndClearingEmptiesTheList() throws Exception {
    GroupChatActivity chat = openGroupChat("202", "1");
    int stored = messages("chat_messages").size();
    ListView history = chat.findViewById(R.id.group_listview);
    chat.findViewById(R.id.send_out2).performClick();
    // An empty field is refused straight away with a toast, before any request.
    assertEquals("请先输入内容！", ShadowToast.getTextOfLatestToast());
    ((EditText) chat.findViewById(R.id.blew_edit)).setText("我被禁言了吗");
    chat.findViewById(R.id.send_out2).performClick();
    Dialog sending = ShadowDialog.getLatestDialog();
    // A muted member's send shows the progress dialog, then closes it without storing a row, so
    // the table size stays at the baseline.
    waitFor(() -> !sending.isShowing());
    assertEquals(stored, messages("chat_messages").size());

    // The same clear_message broadcast the data screen sends empties the open history down to its
    // 2 non-message entries.
    chat.sendBroadcast(new Intent("com.pellavia.sbabynew.clear_message"));
    waitFor(() -> history.getAdapter().getCount() == 2);
  }
}
