/*
 * Robolectric tests for mail flows that cross into other screens. A parent opens an inbox mail
 * with its pictures; a teacher writes a mail, picking recipients through two selection screens and
 * a picture through the photo picker; the sender sees which classes a sent mail reached; and
 * incomplete mails are refused. The list helpers come from MailScreensTest. Results between
 * screens that Robolectric builds separately are passed back by hand with receiveResult. The
 * server's mails and mail_to tables confirm what was sent and read.
 */
package com.pellavia.sbaby;

import static com.pellavia.sbaby.MailScreensTest.open;
import static com.pellavia.sbaby.MailScreensTest.row;
import static com.pellavia.sbaby.MailScreensTest.rowWith;
import static com.pellavia.sbaby.MailScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.pellavia.sbaby.activity.MailNotReadaActivtiy;
import com.pellavia.sbaby.activity.ParentInboxActivity;
import com.pellavia.sbaby.activity.ReceiptDetailsActivity;
import com.pellavia.sbaby.activity.SelectionOfPersonnelActivity;
import com.pellavia.sbaby.activity.SendMailActivity;
import com.pellavia.sbaby.activity.SenderDetailsActivity;
import com.pellavia.sbaby.activity.SpecificPersonnelActivity;
import com.pellavia.sbaby.activity.WriteLettersActivity;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Mail screens that use other areas' classes (the picture gallery, the user page, the photo and
 * video pickers): the parent's inbox, writing a mail, the sent mail's classes. */
public class MailWritingTest extends ScreenTestBase {

  /**
   * Parent 202's unread mail shows the mage marker, while a read one hides it. Opening the mail
   * shows two pictures and sets that recipient's mail_to status for mail 3 to "0".
   */
  @Test public void parentOpensAMailWithItsPictures() throws Exception {
    server();
    logIn("202");
    ParentInboxActivity inbox = Robolectric.buildActivity(ParentInboxActivity.class).setup().get();
    ListView list = inbox.findViewById(R.id.parent_inbox_listview);
    waitFor(() -> rowWith(list, R.id.inbox_content, "小红今天午睡很好。") > 0);
    int position = rowWith(list, R.id.inbox_content, "小红今天午睡很好。");
    assertEquals("王老师", text(row(list, position), R.id.inbox_name));
    // Unread mail is marked, read mail is not.
    assertEquals(View.VISIBLE, row(list, position).findViewById(R.id.mage).getVisibility());
    assertEquals(View.GONE, row(list, rowWith(list, R.id.inbox_content, "周五春游，请给孩子带水壶和帽子。"))
        .findViewById(R.id.mage).getVisibility());

    ReceiptDetailsActivity mail = open(inbox, list, position, ReceiptDetailsActivity.class);
    waitFor(() -> "小红今天午睡很好。".equals(text(mail, R.id.receipt_details_content)));
    assertEquals("王老师", text(mail, R.id.receipt_details_name));
    assertEquals(2, ((GridView) mail.findViewById(R.id.receipt_gridView)).getAdapter().getCount());
    assertEquals("0", server.store.where("mail_to", "mailid", "3").get(0).get("status"));
  }

  @Test public void teacherWritesAMailToAChosenParentWithAPictureAndFindsItInTheOutbox() throws Exception {
    server();
    logIn("101");
    WriteLettersActivity letters = Robolectric.buildActivity(WriteLettersActivity.class).setup().get();
    ListView inbox = letters.findViewById(R.id.inbox_listview);
    waitFor(() -> rowWith(inbox, R.id.inbox_content, "周三下午三点开教研会。") > 0);
    // outbox_rl switches the same screen to its outbox list and changes the title to 发件箱.
    letters.findViewById(R.id.outbox_rl).performClick();
    assertEquals("发件箱", text(letters, R.id.finish_lcon_content));
    ListView outbox = letters.findViewById(R.id.outbox_listview);
    waitFor(() -> rowWith(outbox, R.id.outbox_content, "周五春游，请给孩子带水壶和帽子。") > 0);

    // finish_lcon_iv starts SendMailActivity, which is then built from the Intent it started.
    letters.findViewById(R.id.finish_lcon_iv).performClick();
    SendMailActivity send = Robolectric.buildActivity(SendMailActivity.class,
        shadowOf(letters).getNextStartedActivity()).setup().get();
    // Recipients: a class, then one parent of it.
    send.findViewById(R.id.send_mail_rl).performClick();
    Intent choose = shadowOf(send).getNextStartedActivity();
    SelectionOfPersonnelActivity classes =
        Robolectric.buildActivity(SelectionOfPersonnelActivity.class, choose).setup().get();
    ListView classList = classes.findViewById(R.id.select_class_list);
    waitFor(() -> classList.getAdapter() != null);
    // Position 1 of the class list opens the list of that class's people.
    classList.performItemClick(null, 1, 1);
    Intent people = shadowOf(classes).getNextStartedActivity();
    SpecificPersonnelActivity person =
        Robolectric.buildActivity(SpecificPersonnelActivity.class, people).setup().get();
    ListView personList = person.findViewById(R.id.select_class_list);
    ((CheckBox) personList.getAdapter().getView(0, null, personList).findViewById(R.id.select_checkbox)).performClick();
    assertEquals("确定(1)", text(person, R.id.finish_determine_determine));
    person.findViewById(R.id.finish_determine_determine).performClick();
    // The results are handed back innermost first: the person screen's result goes to the class
    // screen, and the class screen's result goes to the mail screen. Each result uses the request
    // Intent it answers.
    shadowOf(classes).receiveResult(people, Activity.RESULT_OK, shadowOf(person).getResultIntent());
    shadowOf(send).receiveResult(choose, Activity.RESULT_OK, shadowOf(classes).getResultIntent());
    assertEquals("1人", text(send, R.id.numbers));
    // The chosen parent shows as "1人" and as the name followed by a comma.
    assertEquals("小明妈妈,", text(send, R.id.class_content_));

    // A picture from the album.
    GridView grid = send.findViewById(R.id.send_mail_gridView);
    // Position 0 of the picture grid opens a dialog whose plcz_ll entry starts the album picker.
    grid.performItemClick(null, 0, 0);
    ShadowDialog.getLatestDialog().findViewById(R.id.plcz_ll).performClick();
    pickPhotos(send, devicePhoto("outing.png"));
    // After one picture is picked the grid counts two cells, while the stored mail below holds one
    // image.
    waitFor(() -> grid.getAdapter().getCount() == 2);

    ((EditText) send.findViewById(R.id.send_mail_ed)).setText("下周一交春游照片。");
    send.findViewById(R.id.finish_determine_determine).performClick();
    waitFor(() -> "发表成功!".equals(ShadowToast.getTextOfLatestToast()));
    // The main looper is advanced 300 ms after the success toast, and only then is the screen
    // finishing.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    assertTrue(send.isFinishing());
    Map<String, Object> mail = server.store.first("mails", "msgContent", "下周一交春游照片。");
    assertEquals(1, ((List<?>) mail.get("images")).size());
    List<Map<String, Object>> to = server.store.where("mail_to", "mailid", mail.get("id"));
    assertEquals(1, to.size());
    // Exactly one mail_to row is stored, for parent 201, the parent chosen above.
    assertEquals("201", to.get(0).get("userid"));
    // The outbox built before sending picks up the new mail, so it is polled until the row
    // appears.
    waitFor(() -> rowWith(outbox, R.id.outbox_content, "下周一交春游照片。") > 0);
  }

  /**
   * For mail 1, the sender sees its text and two pictures, and only class 11 with two recipients.
   * Clicking that class starts MailNotReadaActivtiy with classID "11" and the mail id "1".
   */
  @Test public void senderSeesTheClassesReachedAndOpensOne() throws Exception {
    server();
    logIn("101");
    SenderDetailsActivity screen = Robolectric.buildActivity(SenderDetailsActivity.class,
        new Intent(context(), SenderDetailsActivity.class).putExtra("id", "1")).setup().get();
    waitFor(() -> "周五春游，请给孩子带水壶和帽子。".equals(text(screen, R.id.sender_details_content)));
    assertEquals(2, ((GridView) screen.findViewById(R.id.sender_gridView)).getAdapter().getCount());
    ListView classes = screen.findViewById(R.id.sender_details_listview);
    // Only the classes the mail reached are listed.
    assertEquals(1, classes.getAdapter().getCount());
    assertEquals("大一班（2人）", text(classes.getAdapter().getView(0, null, classes), R.id.sender_details_item_name));
    classes.performItemClick(null, 0, 0);
    Intent next = shadowOf(screen).getNextStartedActivity();
    assertEquals(MailNotReadaActivtiy.class.getName(), next.getComponent().getClassName());
    assertEquals("11", next.getStringExtra("classID"));
    assertEquals("1", next.getStringExtra("id"));
  }

  /**
   * The send button checks in order: empty text, over 500 characters, then no recipients. The
   * class screen with no class ticked refuses too, and the mail count stays the same.
   */
  @Test public void mailWithoutTextOrRecipientsIsRefused() throws Exception {
    int mails = server().store.table("mails").size();
    logIn("101");
    SendMailActivity send = Robolectric.buildActivity(SendMailActivity.class).setup().get();
    EditText text = send.findViewById(R.id.send_mail_ed);
    send.findViewById(R.id.finish_determine_determine).performClick();
    assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
    // A new char[501] holds 501 '\0' characters, and replace turns each into 字, one character over
    // the limit.
    text.setText(new String(new char[501]).replace('\0', '字'));
    send.findViewById(R.id.finish_determine_determine).performClick();
    assertEquals("文本长度限定500字以内,请修改内容", ShadowToast.getTextOfLatestToast());
    text.setText("你好");
    send.findViewById(R.id.finish_determine_determine).performClick();
    assertEquals("请选择可见人员", ShadowToast.getTextOfLatestToast());

    SelectionOfPersonnelActivity classes = Robolectric.buildActivity(SelectionOfPersonnelActivity.class).setup().get();
    waitFor(() -> ((ListView) classes.findViewById(R.id.select_class_list)).getAdapter() != null);
    classes.findViewById(R.id.finish_determine_determine).performClick();
    assertEquals("请先选择班级", ShadowToast.getTextOfLatestToast());
    assertEquals(mails, server.store.table("mails").size());
  }
}
