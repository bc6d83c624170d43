/*
 * Robolectric tests for the contacts screens, run against the server object's seeded users and
 * groups. The screens covered are the chat-group fragment hosted in a bare FragmentActivity, the
 * school address book, the parents' address book with its class popup, a group's teacher list, and
 * a user's details page. Each test logs in as a seeded id, builds the screen, and waits for a list
 * to fill. It then checks row text and the Intent a click starts. The rows come from
 * ChatMuteTest.row, and text reads one TextView inside a view.
 */
package com.pellavia.sbaby;

import static com.pellavia.sbaby.ChatMuteTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pellavia.sbaby.activity.GroupChatActivity;
import com.pellavia.sbaby.activity.KindergartenAddressBookaActivity;
import com.pellavia.sbaby.activity.ParentsRecordedCommunicationsActivity;
import com.pellavia.sbaby.activity.TeacherActivity;
import com.pellavia.sbaby.activity.UserDetailsActivity;
import com.pellavia.sbaby.fragment.AddressBookFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Contacts: the user's chat groups, the school and parents' address books, a group's teachers
 * and a person's details. */
public class ContactsTest extends ScreenTestBase {

  /**
   * The id must name a TextView inside the given view; any other view type fails the cast.
   */
  static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  @Test public void chatGroupsListAndOpenTheGroupChat() throws Exception {
    server();
    logIn("201");
    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    // commitNow runs the transaction at once, so the fragment's views exist when findViewById runs
    // on the next line.
    host.getSupportFragmentManager().beginTransaction()
        .add(android.R.id.content, new AddressBookFragment()).commitNow();
    ListView groups = host.findViewById(R.id.search_listview);
    waitFor(() -> groups.getAdapter().getCount() == 4);
    assertEquals("大一班家长群", text(row(groups, 0), R.id.class_news_name));
    // Clicking position 1 starts nothing, while position 2 opens the chat of group "1", named
    // 大一班家长群 like row 0.
    groups.performItemClick(null, 1, 0);
    assertNull(shadowOf(host).getNextStartedActivity());
    groups.performItemClick(null, 2, 0);
    Intent chat = shadowOf(host).getNextStartedActivity();
    assertEquals(GroupChatActivity.class.getName(), chat.getComponent().getClassName());
    assertEquals("1", chat.getStringExtra("groupID"));
    assertEquals("大一班家长群", chat.getStringExtra("qunming"));

    ((EditText) host.findViewById(R.id.search_ed)).setText("中二班");
    assertEquals(3, groups.getAdapter().getCount());
    host.findViewById(R.id.kindergarten_address_book_rl).performClick();
    assertEquals(KindergartenAddressBookaActivity.class.getName(),
        shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    host.findViewById(R.id.parents_recorded_communications_rl).performClick();
    // The parents' book is started with type "2", the same extra the tests below pass when they
    // build that screen directly.
    assertEquals("2", shadowOf(host).getNextStartedActivity().getStringExtra("type"));
  }

  @Test public void schoolAddressBookOpensATeachersDetails() throws Exception {
    server();
    logIn("201");
    KindergartenAddressBookaActivity book =
        Robolectric.buildActivity(KindergartenAddressBookaActivity.class).setup().get();
    ListView list = book.findViewById(R.id.address_book_listview);
    // Five entries, with 王老师 first; clicking position 2 starts the details screen for user "101".
    waitFor(() -> list.getAdapter().getCount() == 5);
    assertEquals("王老师", text(row(list, 0), R.id.kindergarten_listviewr_name));
    list.performItemClick(null, 2, 0);
    Intent details = shadowOf(book).getNextStartedActivity();
    assertEquals("101", details.getStringExtra("userid"));

    UserDetailsActivity teacher =
        Robolectric.buildActivity(UserDetailsActivity.class, details).setup().get();
    TextView name = teacher.findViewById(R.id.finish_determine_content);
    // The details page fills its title after a delay, so the name is polled. The labels and the
    // visible phone row show a staff member's layout.
    waitFor(() -> "王老师".equals(name.getText().toString()));
    assertEquals("老师", text(teacher.getWindow().getDecorView(), R.id.position));
    assertEquals("就职于", text(teacher.getWindow().getDecorView(), R.id.classType));
    assertEquals("阳光幼儿园", text(teacher.getWindow().getDecorView(), R.id.class_name));
    assertEquals(View.VISIBLE, teacher.findViewById(R.id.phone).getVisibility());
    // Send_message starts a chat with msgType "1" addressed to the viewed user, 101.
    teacher.findViewById(R.id.Send_message).performClick();
    Intent chat = shadowOf(teacher).getNextStartedActivity();
    assertEquals("1", chat.getStringExtra("msgType"));
    assertEquals("101", chat.getStringExtra("toUid"));
  }

  /**
   * Teacher 101 sees two parents of the default class. The popup lists three classes, and choosing
   * position 2 (中二班) leaves the list empty. A search for "小" on that empty class still shows
   * nothing.
   */
  @Test public void teacherPicksAClassInTheParentsBook() throws Exception {
    server();
    logIn("101");
    ParentsRecordedCommunicationsActivity book = Robolectric.buildActivity(
        ParentsRecordedCommunicationsActivity.class, new Intent().putExtra("type", "2")).setup().get();
    ListView list = book.findViewById(R.id.station_pinnedlistview);
    waitFor(() -> list.getAdapter().getCount() == 2);
    assertEquals("小明", text(row(list, 0), R.id.name));
    assertEquals("小明妈妈", text(row(list, 0), R.id.item_name));
    book.findViewById(R.id.finish_popupwindow_content_rl).performClick();
    ListView classes = shadowOf(book.getApplication()).getLatestPopupWindow().getContentView()
        .findViewById(R.id.pop_listview);
    // Three classes are listed in the popup.
    assertEquals(3, classes.getAdapter().getCount());
    classes.performItemClick(null, 2, 0);
    assertEquals("中二班", text(book.getWindow().getDecorView(), R.id.finish_popupwindow_content));
    assertEquals(0, list.getAdapter().getCount());
    ((EditText) book.findViewById(R.id.search_ed)).setText("小");
    assertEquals(0, list.getAdapter().getCount());
  }

  @Test public void groupTeachersList() throws Exception {
    server();
    logIn("201");
    TeacherActivity teachers = Robolectric.buildActivity(TeacherActivity.class,
        new Intent().putExtra("qun_id", "1")).setup().get();
    ListView list = teachers.findViewById(R.id.teacher_listview);
    // The adapter is null until the teachers have loaded, hence the null guard in the condition.
    waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
    assertEquals("李园长", text(row(list, 1), R.id.kindergarten_listviewr_name));
    list.performItemClick(null, 2, 0);
    assertEquals("102", shadowOf(teachers).getNextStartedActivity().getStringExtra("userid"));
  }

  /**
   * A parent gets no class switcher and the title 全部家长, and tapping another parent's phone icon
   * starts no activity.
   */
  @Test public void parentSeesAllParentsWithoutClassSwitcherAndCannotCall() throws Exception {
    server();
    logIn("201");
    ParentsRecordedCommunicationsActivity book = Robolectric.buildActivity(
        ParentsRecordedCommunicationsActivity.class, new Intent().putExtra("type", "2")).setup().get();
    assertEquals(View.GONE, book.findViewById(R.id.you_pop).getVisibility());
    assertEquals("全部家长", text(book.getWindow().getDecorView(), R.id.title_content));
    ListView list = book.findViewById(R.id.station_pinnedlistview);
    waitFor(() -> list.getAdapter().getCount() == 2);
    row(list, 1).findViewById(R.id.item_phone_iv).performClick();
    assertNull(shadowOf(book).getNextStartedActivity());
  }

  /**
   * Viewed by parent 201, parent 202's page hides the phone and number rows and shows the action
   * bar user_details_linear. On the user's own page, 201, that bar is hidden.
   */
  @Test public void detailsHideCallsBetweenParentsAndOnesOwnBar() throws Exception {
    server();
    logIn("201");
    UserDetailsActivity other = Robolectric.buildActivity(UserDetailsActivity.class,
        new Intent().putExtra("userid", "202")).setup().get();
    waitFor(() -> "小红爸爸".equals(text(other.getWindow().getDecorView(), R.id.finish_determine_content)));
    // Another parent's page labels the sex row as the baby's.
    assertEquals("宝宝性别", text(other.getWindow().getDecorView(), R.id.user_sex_tv));
    assertEquals(View.GONE, other.findViewById(R.id.phone).getVisibility());
    assertEquals(View.GONE, other.findViewById(R.id.number_rl).getVisibility());
    assertEquals(View.VISIBLE, other.findViewById(R.id.user_details_linear).getVisibility());

    UserDetailsActivity own = Robolectric.buildActivity(UserDetailsActivity.class,
        new Intent().putExtra("userid", "201")).setup().get();
    waitFor(() -> "小明妈妈".equals(text(own.getWindow().getDecorView(), R.id.finish_determine_content)));
    assertEquals(View.GONE, own.findViewById(R.id.user_details_linear).getVisibility());
  }
}
