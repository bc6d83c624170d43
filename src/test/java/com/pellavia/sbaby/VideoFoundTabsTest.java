package com.pellavia.sbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.pellavia.sbaby.aa.BabyRizZoawdWebActivity;
import com.pellavia.sbaby.aa.DynamicFragment;
import com.pellavia.sbaby.aa.GoldBeanStoreWebActivity;
import com.pellavia.sbaby.aa.OverWatch;
import com.pellavia.sbaby.aa.ParentingShareWebActivity;
import com.pellavia.sbaby.activity.BabyVideoActivityOrFragment;
import com.pellavia.sbaby.activity.CardAttendanceActivity;
import com.pellavia.sbaby.activity.CardAttendanceActivityOrFragment;
import com.pellavia.sbaby.activity.ClassCircleActivity;
import com.pellavia.sbaby.activity.ParentInboxActivity;
import com.pellavia.sbaby.activity.WriteLettersActivity;
import com.pellavia.sbaby.fragment.FoundFragment;
import com.pellavia.sbaby.video.PlayActivity;

import java.time.LocalDate;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import schoolserver.Store;

/** The video screens' lists and the found and dynamic tabs. */
public class VideoFoundTabsTest extends ScreenTestBase {

  /**
   * Throws if the id is missing from the screen or is not a TextView.
   */
  private static String text(Activity screen, int id) {
    return ((TextView) screen.findViewById(id)).getText().toString();
  }

  private static FragmentActivity host(Fragment fragment) {
    FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
    // commitNow makes the fragment's views exist before host returns, so tests can look them up at
    // once.
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    return host;
  }

  private static PopupWindow popup() {
    // The latest popup shown in the application; null until one has been shown.
    return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
  }

  /** Picks a row of the class chooser, opened again until the classes have come. */
  private static void chooseClass(Activity screen, int row) throws InterruptedException {
    // Each attempt reopens the chooser. While the classes have not arrived the list is too short,
    // so the popup is dismissed and waitFor tries again after idling the looper. For example, row
    // 2 needs at least three rows.
    waitFor(() -> {
      screen.findViewById(R.id.finish_popupwindow_content_rl).performClick();
      ListView classes = (ListView) popup().getContentView().findViewById(R.id.pop_listview);
      if (classes.getCount() > row) {
        classes.performItemClick(null, row, row);
        return true;
      }
      popup().dismiss();
      return false;
    });
  }

  private static Intent opened(Activity screen, int id) {
    screen.findViewById(id).performClick();
    // Takes the next started activity, so each click checked this way uses up one started intent.
    return shadowOf(screen).getNextStartedActivity();
  }

  private static void assertOpens(Activity screen, int id, Class<?> target) {
    assertEquals(target.getName(), opened(screen, id).getComponent().getClassName());
  }

  @Test public void principalChoosesAClassAndPlaysItsRecording() throws Exception {
    logIn("102");
    BabyVideoActivityOrFragment screen = Robolectric.setupActivity(BabyVideoActivityOrFragment.class);
    waitFor(() -> screen.findViewById(R.id.expandable_list_view) != null);
    ListView cameras = (ListView) screen.findViewById(R.id.videotape_listView);
    ExpandableListView recordings = (ExpandableListView) screen.findViewById(R.id.expandable_list_view);
    // Principal 102 is expected to see all classes: three cameras and two recording groups.
    waitFor(() -> cameras.getCount() == 3 + 2 && recordings.getCount() == 2);

    // Row 2 is expected to be 中二班, which narrows the lists to one camera and one group.
    chooseClass(screen, 2);
    assertEquals("中二班", text(screen, R.id.finish_popupwindow_content));
    waitFor(() -> cameras.getCount() == 1 + 2 && recordings.getCount() == 1);
    assertEquals("中二班教室", ((TextView) cameras.getAdapter().getView(1, null, cameras)
        .findViewById(R.id.video_tv)).getText().toString());

    recordings.expandGroup(0);
    // With the group expanded, position 1 is its first child. The play intent must carry that
    // recording's url from the server and visible set to true.
    recordings.performItemClick(null, 1, 0);
    Intent play = shadowOf(screen).getNextStartedActivity();
    assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
    assertEquals(server.store.first("vods", "videoname", "户外游戏").get("url"), play.getStringExtra("url"));
    assertTrue(play.getBooleanExtra("visible", false));

    // The recording plays until it ends, buffering shown until it is prepared.
    PlayActivity player = Robolectric.buildActivity(PlayActivity.class, play).setup().get();
    ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
    assertEquals(play.getStringExtra("url"), video.getVideoURIString());
    View buffering = player.findViewById(R.id.buffering_progress);
    assertEquals(View.VISIBLE, buffering.getVisibility());
    // Drives the video view's listeners by hand: being prepared hides the buffering view, and
    // completion finishes the player.
    video.getOnPreparedListener().onPrepared(null);
    assertEquals(View.GONE, buffering.getVisibility());
    video.getOnCompletionListener().onCompletion(null);
    assertTrue(player.isFinishing());

    // Opened again, it starts from all classes, as its title says.
    BabyVideoActivityOrFragment again = Robolectric.setupActivity(BabyVideoActivityOrFragment.class);
    // The chosen class is not kept: a new screen starts again with all classes.
    assertEquals("全部班级", text(again, R.id.finish_popupwindow_content));
    waitFor(() -> again.findViewById(R.id.expandable_list_view) != null);
    ListView allCameras = (ListView) again.findViewById(R.id.videotape_listView);
    ExpandableListView allRecordings = (ExpandableListView) again.findViewById(R.id.expandable_list_view);
    waitFor(() -> allCameras.getCount() == 3 + 2 && allRecordings.getCount() == 2);
  }

  @Test public void overWatchPlaysOpenCamerasLiveAndExplainsTheOthers() throws Exception {
    // A class chosen in 宝宝视频 before does not narrow 宝宝看护, which has no chooser of its own.
    logIn("102");
    BabyVideoActivityOrFragment video = Robolectric.setupActivity(BabyVideoActivityOrFragment.class);
    waitFor(() -> video.findViewById(R.id.videotape_listView) != null
        && ((ListView) video.findViewById(R.id.videotape_listView)).getCount() == 3 + 2);
    // A class is chosen in the video screen first, to show that the OverWatch list still has all
    // three cameras.
    chooseClass(video, 2);
    ListView all = (ListView) Robolectric.setupActivity(OverWatch.class).findViewById(R.id.videotape_listView);
    waitFor(() -> all.getCount() == 3 + 2);

    logIn("201");
    OverWatch screen = Robolectric.setupActivity(OverWatch.class);
    assertEquals("宝宝看护", text(screen, R.id.title_content));
    ListView cameras = (ListView) screen.findViewById(R.id.videotape_listView);
    // Parent 201 is expected to see two cameras.
    waitFor(() -> cameras.getCount() == 2 + 2);

    // Position 1 with id 0 is the first camera, an open one. Its live url goes out with visible
    // set to false, unlike a recording.
    cameras.performItemClick(null, 1, 0);
    Intent live = shadowOf(screen).getNextStartedActivity();
    assertEquals("http://www.kindergarten.example/live/cam1.m3u8", live.getStringExtra("url"));
    assertFalse(live.getBooleanExtra("visible", true));
    // The second camera is not open, so no screen starts and a toast explains why.
    cameras.performItemClick(null, 2, 1);
    assertEquals("该摄像头暂未开放", ShadowToast.getTextOfLatestToast());
  }

  @Test public void withoutLoginTheVideoListsSaySo() throws Exception {
    server();
    Robolectric.setupActivity(BabyVideoActivityOrFragment.class);
    // Both toasts are expected, the login hint and the empty-data notice. showedToast checks every
    // toast shown, not only the latest.
    waitFor(() -> ShadowToast.showedToast("请查看是否登录!") && ShadowToast.showedToast("暂无数据"));
  }

  @Test public void foundTabOpensWhatItsEntriesName() throws Exception {
    logIn("202");
    FragmentActivity parent = host(new FoundFragment());
    // The same entries open different screens by role; for this parent, inbox and attendance open
    // the parent's screens.
    assertEquals("爱宝贝", text(parent, R.id.home_content));
    assertOpens(parent, R.id.inbox, ParentInboxActivity.class);
    assertOpens(parent, R.id.card_attendance, CardAttendanceActivity.class);
    assertOpens(parent, R.id.baby_video, BabyVideoActivityOrFragment.class);
    assertOpens(parent, R.id.class_circle_rl, ClassCircleActivity.class);

    logIn("101");
    FragmentActivity teacher = host(new FoundFragment());
    // The same ids, for user 101, open the letter-writing screen and the other attendance screen.
    assertOpens(teacher, R.id.inbox, WriteLettersActivity.class);
    assertOpens(teacher, R.id.card_attendance, CardAttendanceActivityOrFragment.class);
  }

  @Test public void dynamicTabShowsTheUsersActivityAndSignsIn() throws Exception {
    logIn("202");
    FragmentActivity screen = host(new DynamicFragment());
    // Waits until the server's bean count of 30 is shown before signing in.
    waitFor(() -> text(screen, R.id.text3).equals("宝豆：30"));
    assertEquals("活跃排名：1", text(screen, android.R.id.text1));
    assertEquals("Lv 2", text(screen, R.id.level));

    screen.findViewById(android.R.id.text2).performClick();
    waitFor(() -> popup() != null);
    // After signing in, the server row must carry today's date as modtime. The screen is compared
    // with the stored jifen rather than a fixed number.
    Map<String, Object> row = server.store.first("actives", "userid", "202");
    assertEquals(LocalDate.now().toString(), row.get("modtime"));
    String beans = Store.text(row.get("jifen"));
    assertEquals("宝豆：" + beans, text(screen, R.id.text3));
    TextView got = (TextView) popup().getContentView()
        .findViewById(android.R.id.text1);
    // The popup ends with the gain, which is the stored beans minus the 30 shown before; for
    // example, 35 gives "+5".
    assertTrue(got.getText().toString().endsWith("+" + (Integer.parseInt(beans) - 30)));
    assertEquals("已签到", text(screen, android.R.id.text2));

    assertOpens(screen, R.id.layout_class_circle, ClassCircleActivity.class);
    assertOpens(screen, R.id.parenting, ParentingShareWebActivity.class);
    assertOpens(screen, R.id.rizZoawd, BabyRizZoawdWebActivity.class);
    assertOpens(screen, R.id.store, GoldBeanStoreWebActivity.class);
    // The bean count itself also opens the store.
    assertOpens(screen, R.id.text3, GoldBeanStoreWebActivity.class);
  }

  @Test public void signingInTwiceADayIsRefused() throws Exception {
    logIn("101");
    FragmentActivity screen = host(new DynamicFragment());
    waitFor(() -> text(screen, R.id.text3).equals("宝豆：12"));
    // Signed in on another phone meanwhile.
    server.store.first("actives", "userid", "101").put("modtime", LocalDate.now().toString());
    screen.findViewById(android.R.id.text2).performClick();
    waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
    waitFor(() -> text(screen, android.R.id.text2).equals("已签到"));
    // A refused sign-in keeps the count at 12 but still shows the signed-in state.
    assertEquals("宝豆：12", text(screen, R.id.text3));
  }
}
