/*
 * Tests the class circle and a person's page against posts, likes and comments in server.store.
 * circle and personalPage open a screen and wait until a given post appears; at finds a post by
 * its text among the list's items, and row scrolls to it and returns its laid-out view. Posts a
 * test adds through post are real store rows, so the refresh test removes its ten in a finally
 * block, and the other added posts stay in the store. Likes, comments and the like-or-comment
 * popup are reached through the latest popup window, and deleting through the latest alert dialog.
 */
package com.pellavia.sbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pellavia.sbaby.aa.OptListActivity;
import com.pellavia.sbaby.activity.ClassCircleActivity;
import com.pellavia.sbaby.activity.PersonalDetailsActivity;
import com.pellavia.sbaby.bean.GerenZhuYeData;
import com.pellavia.sbaby.bean.dataBean;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The class circle: the class's posts, likes, comments, deleting, and a person's page. */
public class CircleScreensTest extends ScreenTestBase {

  private static Map<String, Object> post(String userid, String classid, String title) {
    // The row is inserted as built, with no videos and an empty image list, and the stored row is
    // returned so callers can read its id or remove it again.
    Map<String, Object> row = new LinkedHashMap<>();
    row.put("userid", userid);
    row.put("classid", classid);
    row.put("title", title);
    row.put("time", "2024-06-01 09:00");
    row.put("videos", "");
    row.put("images", new ArrayList<>());
    return server.store.insert("posts", row);
  }

  private ListView circle(String userid, String title) throws Exception {
    server();
    logIn(userid);
    ClassCircleActivity screen = Robolectric.buildActivity(ClassCircleActivity.class).setup().get();
    return shown(screen.findViewById(R.id.class_circle_listview), title);
  }

  /**
   * Does not log in; callers do so before, so the same page can be viewed as another person or as
   * its owner.
   */
  private ListView personalPage(String userid, String title) throws Exception {
    server();
    Intent intent = new Intent(context(), PersonalDetailsActivity.class).putExtra("userid", userid);
    PersonalDetailsActivity screen = Robolectric.buildActivity(PersonalDetailsActivity.class, intent).setup().get();
    return shown(screen.findViewById(R.id.personal_details_listview), title);
  }

  private static ListView shown(ListView list, String title) throws InterruptedException {
    waitFor(() -> at(list, title) >= 0);
    return list;
  }

  /** The list position of the post with this text, or -1. */
  private static int at(ListView list, String title) {
    // Items are dataBean on the circle and GerenZhuYeData on the personal page; any other item,
    // such as a header, never matches.
    for (int p = 0; p < list.getCount(); p++) {
      Object item = list.getItemAtPosition(p);
      if (item instanceof dataBean && title.equals(((dataBean) item).getTitle())
          || item instanceof GerenZhuYeData && title.equals(((GerenZhuYeData) item).getTitle())) {
        return p;
      }
    }
    return -1;
  }

  /** The laid-out row of the post with this text. */
  private static View row(ListView list, String title) {
    int p = at(list, title);
    // Only laid-out rows are children, so the list is scrolled to the post and the looper run for
    // 50 ms before the child is picked relative to the first visible position.
    list.setSelection(p);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    return list.getChildAt(p - list.getFirstVisiblePosition());
  }

  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  private static PopupWindow popup() {
    return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
  }

  @Test public void circleListsTheClassPostsThenRefreshesAndLoadsMore() throws Exception {
    ListView list = circle("201", "今天大一班学习了折纸，小朋友们都很认真");
    View title = list.getRootView();
    assertEquals("班级圈", text(title, R.id.finish_popupwindow_content));
    // A parent's title shows the class name with its switch hidden.
    assertEquals(View.GONE, title.findViewById(R.id.finish_popupwindow_switch).getVisibility());
    int video = at(list, "小明唱的儿歌");
    // The video post is listed before the clothes post, and a post of another class is not on this
    // parent's circle.
    assertTrue(video < at(list, "小红在家自己穿好了衣服"));
    assertEquals(-1, at(list, "中二班的春游照片"));
    View row = row(list, "今天大一班学习了折纸，小朋友们都很认真");
    assertEquals(View.VISIBLE, row.findViewById(R.id.class_item_2).getVisibility());
    // Likers' names are joined by a comma in one text view.
    assertEquals("小明妈妈,小红爸爸", text(row, R.id.click_like_name));
    // Comments are rows inside dynamic_tv; the first child of the first row holds "name: text".
    assertEquals("小红爸爸: 小红回家也折了一只小船",
        ((TextView) ((LinearLayout) ((LinearLayout) row.findViewById(R.id.dynamic_tv)).getChildAt(0)).getChildAt(0))
            .getText().toString());
    row.findViewById(R.id.dianzan).performClick();
    Intent likes = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    ListView names = Robolectric.buildActivity(OptListActivity.class, likes).setup().get().findViewById(R.id.optList);
    // The likes button starts a list screen whose second entry is a liker's name.
    assertEquals("小红爸爸", names.getItemAtPosition(1));
    row = row(list, "小明唱的儿歌");
    assertEquals(View.VISIBLE, row.findViewById(R.id.find_play).getVisibility());

    List<Map<String, Object>> added = new ArrayList<>();
    try {
      // Ten newer posts for the same class push the older ones past the first page once the list
      // refreshes.
      for (int i = 0; i < 10; i++) {
        added.add(post("202", "11", "新动态" + i));
      }
      row(list, "小明唱的儿歌");
      list.setSelection(0);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      long t = SystemClock.uptimeMillis();
      // A down, a move 290 pixels lower and an up at the top of the list make a pull-to-refresh
      // gesture.
      list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
      list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 300, 0));
      list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 300, 0));
      // After the refresh the first page holds the newest posts, so the video post is no longer
      // loaded.
      waitFor(() -> at(list, "新动态9") >= 0 && at(list, "小明唱的儿歌") < 0);
      View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
      // Clicking the footer loads the next page, which brings the video post back after the added
      // ones.
      footer.findViewById(R.id.xlistview_footer_content).performClick();
      waitFor(() -> at(list, "小明唱的儿歌") > at(list, "新动态0"));
    } finally {
      server.store.table("posts").removeAll(added);
    }
  }

  @Test public void likeOnceAndCommentButNotEmpty() throws Exception {
    server();
    // classid "11,0" gives the post more than one class value, and the test expects it on this
    // parent's circle.
    Map<String, Object> post = post("101", "11,0", "一起来点赞");
    ListView list = circle("202", "一起来点赞");
    row(list, "一起来点赞").findViewById(R.id.comments_or_praise).performClick();
    popup().getContentView().findViewById(R.id.click_like).performClick();
    waitFor(() -> "小红爸爸".equals(text(row(list, "一起来点赞"), R.id.click_like_name)));
    assertEquals("点赞成功!", ShadowToast.getTextOfLatestToast());
    row(list, "一起来点赞").findViewById(R.id.comments_or_praise).performClick();
    popup().getContentView().findViewById(R.id.click_like).performClick();
    // A second like is refused with a toast, and the store still holds one like row for the post.
    waitFor(() -> "你已经点过赞了!".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(1, server.store.where("likes", "post", post.get("id")).size());

    row(list, "一起来点赞").findViewById(R.id.comments_or_praise).performClick();
    popup().getContentView().findViewById(R.id.comment).performClick();
    View root = list.getRootView();
    // Choosing comment in the popup shows the input bar at the bottom of the screen.
    assertEquals(View.VISIBLE, root.findViewById(R.id.below_ed).getVisibility());
    root.findViewById(R.id.send_out).performClick();
    assertEquals("请先输入内容", ShadowToast.getTextOfLatestToast());
    ((EditText) root.findViewById(R.id.details_edit)).setText("真棒");
    root.findViewById(R.id.send_out).performClick();
    waitFor(() -> ((LinearLayout) row(list, "一起来点赞").findViewById(R.id.dynamic_tv)).getChildCount() == 1);
    assertEquals("真棒", server.store.first("comments", "post", post.get("id")).get("content"));
    // A sent comment is stored and the input field is emptied.
    assertEquals("", text(root, R.id.details_edit));
  }

  @Test public void teacherFiltersByClassAndPrincipalDeletes() throws Exception {
    ListView list = circle("101", "中二班的春游照片");
    list.getRootView().findViewById(R.id.finish_popupwindow_content_rl).performClick();
    ListView classes = popup().getContentView().findViewById(R.id.pop_listview);
    // The class popup offers 3 entries; picking position 2 shows only that class's posts and sets
    // its name as the title.
    assertEquals(3, classes.getCount());
    classes.performItemClick(null, 2, 2);
    waitFor(() -> at(list, "小红在家自己穿好了衣服") < 0);
    assertEquals("中二班", text(list.getRootView(), R.id.finish_popupwindow_content));
    assertTrue(at(list, "中二班的春游照片") >= 0);

    Map<String, Object> post = post("202", "11", "园长要删的动态");
    ListView principal = circle("102", "园长要删的动态");
    int p = at(principal, "园长要删的动态");
    // The long-click listener is called directly with the post's row; item 0 of the dialog that
    // follows deletes the post from the store and the list.
    principal.getOnItemLongClickListener().onItemLongClick(principal, row(principal, "园长要删的动态"), p, p);
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    waitFor(() -> at(principal, "园长要删的动态") < 0);
    assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    assertNull(server.store.first("posts", "id", post.get("id")));
  }

  @Test public void personalPageListsThatPersonsPosts() throws Exception {
    logIn("201");
    ListView list = personalPage("101", "今天大一班学习了折纸，小朋友们都很认真");
    View root = list.getRootView();
    assertEquals("王老师", text(root, R.id.finish_lcon_content));
    // The todata view is hidden on someone else's page and shown on one's own.
    assertEquals(View.GONE, root.findViewById(R.id.todata).getVisibility());
    assertTrue(at(list, "中二班的春游照片") >= 0);
    assertEquals(-1, at(list, "小明唱的儿歌"));
    View row = row(list, "今天大一班学习了折纸，小朋友们都很认真");
    assertEquals("06", text(row, R.id.personal_details_one_data));
    assertEquals("5月", text(row, R.id.id_Month));
    // The count label shows how many pictures the post has.
    assertEquals("共2张", text(row, R.id.Picture_quantity));

    ListView mine = personalPage("201", "小明唱的儿歌");
    assertEquals(View.VISIBLE, mine.getRootView().findViewById(R.id.todata).getVisibility());
    assertFalse(at(mine, "今天大一班学习了折纸，小朋友们都很认真") >= 0);
    context().sendBroadcast(new Intent("com.pellavia.sbabynew.upload_avatar"));
    // The avatar broadcast is sent and the main looper run so the page's receiver handles it
    // during the test.
    shadowOf(Looper.getMainLooper()).idle();
  }
}
