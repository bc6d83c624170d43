package com.pellavia.sbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.obbelor.fix.database.PushMessageDb;
import cn.obbelor.fix.push.PushService;

import com.activeandroid.query.Select;
import com.pellavia.sbaby.aa.HomeFragment;
import com.pellavia.sbaby.activity.ParkIntroducedActivity;
import com.pellavia.sbaby.activity.SendMailActivity;
import com.pellavia.sbaby.activity.SetUpActivtiy;
import com.pellavia.sbaby.activity.YuanDingFenCaiActivity;
import com.pellavia.sbaby.bean.Sortmodel;
import com.pellavia.sbaby.start.LoginActivity;
import com.pellavia.sbaby.start.StartActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StartScreensTest extends ScreenTestBase {

  /**
   * The same preferences file that ScreenTestBase.logIn writes and that the login screen is
   * expected to fill.
   */
  private SharedPreferences prefs() {
    return context().getSharedPreferences("isLogin", Context.MODE_PRIVATE);
  }

  /**
   * Returns null when nothing was started, Intent.class as a marker for an intent with no
   * component, and otherwise the target class. Each call takes one started activity off the
   * shadow's queue.
   */
  private static Class<?> next(Activity screen) {
    Intent intent = shadowOf(screen).getNextStartedActivity();
    return intent == null ? null : intent.getComponent() == null ? Intent.class : classOf(intent);
  }

  private static Class<?> classOf(Intent intent) {
    try {
      return Class.forName(intent.getComponent().getClassName());
    } catch (ClassNotFoundException e) {
      // An unknown class name fails the test instead of returning null, because next keeps null to
      // mean that nothing was started.
      throw new AssertionError(e);
    }
  }

  @Test public void splashWithoutLoginGoesToLogin() {
    StartActivity splash = Robolectric.setupActivity(StartActivity.class);
    // The splash is expected to move on after a delay, so the looper clock is moved forward one
    // second instead of only being idled.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(LoginActivity.class, next(splash));
  }

  @Test public void splashWithSavedLoginLogsInAndOpensMain() throws Exception {
    server();
    // Credentials stored the way the login screen saves them; the splash is expected to log in
    // with them and fill in userid from the reply.
    prefs().edit().putString("username", "13900000002").putString("localPassword", "123456").commit();
    StartActivity splash = Robolectric.setupActivity(StartActivity.class);
    // The test waits for the network reply first and then runs the splash delay, so the started
    // activity is checked only after both have happened.
    waitFor(() -> "202".equals(prefs().getString("userid", "")));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(MainActivity.class, next(splash));
    assertEquals("小红爸爸", prefs().getString("nickname", ""));
  }

  @Test public void loginSavesTheUserAndOpensMain() throws Exception {
    server();
    LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
    ((EditText) login.findViewById(R.id.login_account)).setText("13800000001");
    ((EditText) login.findViewById(R.id.login_pd)).setText("123456");
    login.findViewById(R.id.login_submit).performClick();
    // The login screen finishing marks the end of the asynchronous login, after which the
    // preferences should be written.
    waitFor(login::isFinishing);
    assertEquals(MainActivity.class, next(login));
    assertEquals("101", prefs().getString("userid", ""));
    assertEquals("3", prefs().getString("memberType", ""));
    assertEquals("阳光幼儿园", prefs().getString("schoolName", ""));
    // The typed account is expected to be added to the set of remembered account numbers.
    assertTrue(prefs().getStringSet("AccountNumber", null).contains("13800000001"));
  }

  @Test public void loginRefusesWrongPasswordAndEmptyFields() throws Exception {
    server();
    LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
    EditText account = login.findViewById(R.id.login_account);
    EditText password = login.findViewById(R.id.login_pd);
    // The checks come in order: an empty account is refused before an empty password, and only
    // with both filled does a request reach the server.
    login.findViewById(R.id.login_submit).performClick();
    assertEquals("请先输入用户名", ShadowToast.getTextOfLatestToast());
    account.setText("13800000001");
    login.findViewById(R.id.login_submit).performClick();
    assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    password.setText("654321");
    login.findViewById(R.id.login_submit).performClick();
    waitFor(() -> "用户名或密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(login.isFinishing());
    // A refused login must leave no userid saved.
    assertEquals("", prefs().getString("userid", ""));
  }

  @Test public void loginRefusesAMemberTypeOutsideParentsTeachersAndPrincipals() throws Exception {
    // Edits the stored user in place. Because the server is static, finally puts back "1" so later
    // tests see the usual member type.
    Map<String, Object> user = server().store.first("users", "userid", "202");
    user.put("memberType", "5");
    try {
      LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
      ((EditText) login.findViewById(R.id.login_account)).setText("13900000002");
      ((EditText) login.findViewById(R.id.login_pd)).setText("123456");
      login.findViewById(R.id.login_submit).performClick();
      // The refusal arrives as the app's confirm dialog, so the wait looks for that dialog's
      // message view and not just for any dialog.
      waitFor(() -> ShadowDialog.getLatestDialog() != null
          && ShadowDialog.getLatestDialog().findViewById(R.id.exitdialog_tv) != null);
      assertEquals("您的用户身份无法使用本应用，请切换账号再试。",
          ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.exitdialog_tv)).getText().toString());
      assertFalse(login.isFinishing());
      assertNull(shadowOf(login).getNextStartedActivity());
      assertEquals("", prefs().getString("userid", ""));
    } finally {
      user.put("memberType", "1");
    }
  }

  @Test public void mainTabsSwitchAndTheHomeGridOpensItsScreens() throws Exception {
    server();
    logIn("201");
    MainActivity main = Robolectric.setupActivity(MainActivity.class);
    GridView grid = main.findViewById(R.id.micro_homeland_gridView);
    // The home grid fills once the server answers; twelve entries are expected.
    waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 12);
    // Simple names of the screens that grid entries 0 to 9 are expected to open, in order. Entries
    // 6 and 7 both open the weekly recipes.
    String[] opened = {"BabyVideoActivityOrFragment", "CardAttendanceActivity", "OverWatch",
        "ClassAlbumActivity", "ParkIntroducedActivity", "YuanDingFenCaiActivity",
        "WeeklyRecipesActivity", "WeeklyRecipesActivity", "ClassCircleActivity", "ParentInboxActivity"};
    for (int i = 0; i < opened.length; i++) {
      grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
      assertEquals(opened[i], next(main).getSimpleName());
    }
    // Entry 11 opens no screen but switches the bottom tab; the check is that the found tab's
    // label turns home blue.
    grid.performItemClick(grid.getAdapter().getView(11, null, grid), 11, 11);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(main.getResources().getColor(R.color.home_blue),
        ((TextView) main.findViewById(R.id.index_found_content)).getCurrentTextColor());

    // Main is expected to start the push service. Building the service by hand makes it poll, and
    // the wait ends once the message with newid 1 is in the local database.
    Intent service = shadowOf(main).getNextStartedService();
    assertEquals(PushService.class.getName(), service.getComponent().getClassName());
    Robolectric.buildService(PushService.class, service).create();
    waitFor(() -> new Select().from(PushMessageDb.class).where("newid = ?", "1").executeSingle() != null);
    main.findViewById(R.id.index_information_fragment_rl).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ListView news = main.findViewById(R.id.news_listview);
    // Row 1 of the news list is expected to show the stored mail with a prefix naming its kind.
    assertEquals("[邮件] 明天下午开家长会",
        ((TextView) news.getAdapter().getView(1, null, news).findViewById(R.id.news_listview_content))
            .getText().toString());

    // The teacher writes the parent a mail; the next poll brings it to the parent's 消息 list.
    logIn("101");
    // logIn has just switched the saved user to 101, so this screen reads that user from the
    // preferences.
    SendMailActivity send = Robolectric.setupActivity(SendMailActivity.class);
    send.findViewById(R.id.send_mail_rl).performClick();
    Sortmodel parent = new Sortmodel();
    parent.setLinkageid("201");
    ArrayList<Sortmodel> chosen = new ArrayList<>();
    chosen.add(parent);
    // Answers the recipient picker that the screen started, with one chosen contact whose linkage
    // id is 201, under the result extra "classids".
    shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivity(), Activity.RESULT_OK,
        new Intent().putExtra("classids", chosen));
    ((EditText) send.findViewById(R.id.send_mail_ed)).setText("周四带孩子的画来园。");
    send.findViewById(R.id.finish_determine_determine).performClick();
    waitFor(() -> "发表成功!".equals(ShadowToast.getTextOfLatestToast()));
    logIn("201");
    // Back as user 201, twenty seconds of looper time let the push polling run, so the new mail
    // arrives without rebuilding any screen.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
    waitFor(() -> news.getAdapter().getCount() > 3);
    View mail = news.getAdapter().getView(2, null, news);
    assertEquals("[邮件] 周四带孩子的画来园。",
        ((TextView) mail.findViewById(R.id.news_listview_content)).getText().toString());
    // The time shown must be the server's inputtime string for that mail, unchanged.
    assertEquals(server.store.first("mails", "msgContent", "周四带孩子的画来园。").get("inputtime"),
        ((TextView) mail.findViewById(R.id.news_listview_time)).getText().toString());

    // Entry 10 switches to the contacts view; the group list is checked once it is shown and has
    // rows.
    grid.performItemClick(grid.getAdapter().getView(10, null, grid), 10, 10);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    ListView groups = main.findViewById(R.id.search_listview);
    waitFor(() -> groups.isShown() && groups.getAdapter().getCount() > 0);
    // On the bar's colour the chosen segment (通讯录) is white with the bar's colour for its text.
    ViewGroup segments = main.findViewById(R.id.segmentview);
    int bar = main.getResources().getColor(R.color.title_color), white = main.getResources().getColor(R.color.white);
    for (int i = 0; i < 2; i++) {
      TextView segment = (TextView) segments.getChildAt(i);
      // The selected segment, index 1, is expected to have a white background and bar-coloured
      // text, and segment 0 the reverse. getCurrent reads the layer that the state drawable is
      // showing now.
      assertEquals(i == 1 ? white : bar, ((ColorDrawable) segment.getBackground().getCurrent()).getColor());
      assertEquals(i == 1 ? bar : white, segment.getCurrentTextColor());
    }
  }

  @Test public void myTabShowsTheUserAndSettingsClearCacheAndLogOut() throws Exception {
    server();
    logIn("201");
    MainActivity main = Robolectric.setupActivity(MainActivity.class);
    main.findViewById(R.id.index_My_fragment_rl).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("小明妈妈", ((TextView) main.findViewById(R.id.my_name)).getText().toString());
    // The phone number is shown masked, keeping the first three and last four digits.
    assertEquals("139****0001", ((TextView) main.findViewById(R.id.my_Telephone)).getText().toString());
    main.findViewById(R.id.Set_up_rl).performClick();
    assertEquals(SetUpActivtiy.class, next(main));

    SetUpActivtiy setUp = Robolectric.setupActivity(SetUpActivtiy.class);
    // Clearing the cache goes through the confirm dialog's second row; afterwards the size label
    // should read zero.
    setUp.findViewById(R.id.Empty_cache_rl).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    dialog.findViewById(R.id.exitdialog_ll2).performClick();
    assertEquals("0Byte", ((TextView) setUp.findViewById(R.id.catch_size)).getText().toString());
    setUp.findViewById(R.id.log_off).performClick();
    assertEquals(LoginActivity.class, next(setUp));
    // The defaults are chosen so a missing key would fail: true for isLogin and null for userid,
    // where the expected values are false and "".
    assertFalse(prefs().getBoolean("isLogin", true));
    assertEquals("", prefs().getString("userid", null));
    assertTrue(setUp.isFinishing());
    // Main finishes only after queued work runs, so the looper is idled before checking it.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(main.isFinishing());
  }

  @Test public void parkIntroductionAndTeacherStyleOpenTheirPagesAndShare() throws Exception {
    server();
    logIn("201");
    MainActivity main = Robolectric.setupActivity(MainActivity.class);
    // YSJS is filled once main's home data arrives. The park screen reads it, so the screen must
    // not be built before then.
    waitFor(() -> !HomeFragment.YSJS.isEmpty());
    ParkIntroducedActivity park = Robolectric.setupActivity(ParkIntroducedActivity.class);
    WebView web = park.findViewById(R.id.park_introduced_web);
    assertEquals(HomeFragment.YSJS, shadowOf(web).getLastLoadedUrl());
    assertEquals("校园简介", ((TextView) park.findViewById(R.id.finish_determine_content)).getText().toString());
    park.findViewById(R.id.finish_determine_determine).performClick();
    // The app needed for sharing is absent under Robolectric, so the share button is expected to
    // show this toast instead.
    assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    YuanDingFenCaiActivity teachers = Robolectric.setupActivity(YuanDingFenCaiActivity.class);
    assertEquals(HomeFragment.YDFC,
        shadowOf((WebView) teachers.findViewById(R.id.yuandingfencai_web)).getLastLoadedUrl());
    assertEquals("教师风采", ((TextView) teachers.findViewById(R.id.finish_determine_content)).getText().toString());
    // Clears the earlier toast, so the next assertion proves that the teachers' screen showed its
    // own.
    ShadowToast.reset();
    teachers.findViewById(R.id.finish_determine_determine).performClick();
    assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    assertFalse(main.isFinishing());
  }

  @Test public void versionCheckOffersTheNewerVersionAndDownloadsIt() throws Exception {
    server();
    logIn("201");
    MainActivity main = Robolectric.setupActivity(MainActivity.class);
    // The version check runs when main starts. The offer is the OK/No dialog, recognised by its
    // message view.
    waitFor(() -> ShadowDialog.getLatestDialog() != null
        && ShadowDialog.getLatestDialog().findViewById(R.id.okorno_msg) != null);
    Dialog offer = ShadowDialog.getLatestDialog();
    assertTrue(((TextView) offer.findViewById(R.id.okorno_msg)).getText().toString().startsWith("检查到新版本2.0"));
    offer.findViewById(R.id.okorno_ok).performClick();
    // Accepting starts a download on another thread. Each poll takes one started activity until
    // one carries the package-archive type used to open the installer.
    waitFor(() -> {
      Intent install = shadowOf(main).getNextStartedActivity();
      return install != null && "application/vnd.android.package-archive".equals(install.getType());
    });
  }
}
