package com.pellavia.sbaby;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.pellavia.sbaby.aa.BabyRizZoawdWebActivity;
import com.pellavia.sbaby.aa.GoldBeanStoreWebActivity;
import com.pellavia.sbaby.aa.ParentingShareWebActivity;
import com.pellavia.sbaby.activity.LocalhostVideoActivity;
import com.pellavia.sbaby.activity.PlayVideoActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;

public class VideoScreensTest extends ScreenTestBase {

  /**
   * Builds the screen with one string extra and runs it through setup, so it is created, started
   * and resumed before returning.
   */
  private <T extends Activity> T start(Class<T> screen, String key, String url) {
    Intent intent = new Intent(context(), screen).putExtra(key, url);
    return Robolectric.buildActivity(screen, intent).setup().get();
  }

  private static String text(Activity screen, int id) {
    return ((TextView) screen.findViewById(id)).getText().toString();
  }

  @Test public void classVideoIsDownloadedThenPlayed() throws Exception {
    // Any bytes will do: the test compares the saved file byte for byte and never plays it.
    byte[] clip = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
    String url = server().keep("circle.mp4", clip);
    PlayVideoActivity screen = start(PlayVideoActivity.class, "netUrl", url);
    ShadowVideoView video = shadowOf((VideoView) screen.findViewById(R.id.play_video_view));
    // The download answers on another thread, so the main looper is run until the screen gives the
    // video view a path, or for ten seconds at most.
    waitFor(() -> video.getVideoPath() != null);
    File file = new File(video.getVideoPath());
    // The saved file takes the URL's last segment as its name; a URL ending in "/circle.mp4" gives
    // "circle.mp4".
    assertEquals(url.substring(url.lastIndexOf('/') + 1), file.getName());
    assertArrayEquals(clip, Files.readAllBytes(file.toPath()));
    // Completion is fired by hand with a null player; the screen must react by finishing.
    video.getOnCompletionListener().onCompletion(null);
    assertTrue(screen.isFinishing());
  }

  @Test public void cachedVideoPlaysAtOnceAndAMissingOneSaysSo() throws Exception {
    server();
    // The cached copy's name matches the URL's last segment, kept.mp4; a single byte is enough
    // because only the path is checked.
    File cached = new File(Environment.getExternalStorageDirectory(), "obbelor/Video/kept.mp4");
    cached.getParentFile().mkdirs();
    Files.write(cached.toPath(), new byte[] {1});
    PlayVideoActivity screen = start(PlayVideoActivity.class, "netUrl", "http://www.kindergarten.example/uploads/kept.mp4");
    // No waitFor here: a cached video must get its path during setup, with no download.
    assertEquals(cached.getAbsolutePath(),
        shadowOf((VideoView) screen.findViewById(R.id.play_video_view)).getVideoPath());

    PlayVideoActivity missing = start(PlayVideoActivity.class, "netUrl", "http://www.kindergarten.example/uploads/gone.mp4");
    // The toast text must match exactly, including the comma and the full-width exclamation mark.
    waitFor(() -> "获取失败, 请稍后再试!".equals(ShadowToast.getTextOfLatestToast()));
    assertNull(shadowOf((VideoView) missing.findViewById(R.id.play_video_view)).getVideoPath());
  }

  @Test public void localVideosAreListed() {
    LocalhostVideoActivity local = Robolectric.setupActivity(LocalhostVideoActivity.class);
    ListView list = (ListView) local.findViewById(R.id.localhosevideo_listview);
    assertEquals(10, list.getAdapter().getCount());
    // getView is called directly with no recycled view, so row 3 is inflated and bound outside the
    // list's layout.
    View row = list.getAdapter().getView(3, null, list);
    assertEquals("20121113131311-15454503", ((TextView) row.findViewById(R.id.localhostvideo_time)).getText().toString());
    assertEquals("3'", ((TextView) row.findViewById(R.id.localhostvideo_lenght)).getText().toString());
  }

  @Test public void webPagesOpenWithTheirTitleAndTheUsersUrl() throws Exception {
    // Stores user 201's fields in preferences, which is why each expected URL ends in userid=201.
    logIn("201");
    String site = "http://www.kindergarten-app.example/service/index.php?";
    webPage(ParentingShareWebActivity.class, "育儿分享", site + "c=yuer&m=yuerindex&userid=201");
    webPage(BabyRizZoawdWebActivity.class, "宝宝乐园", site + "c=leyuan&m=leyuanindex&userid=201");
    Activity store = webPage(GoldBeanStoreWebActivity.class, "宝豆商城",
        site + "c=integral&m=integralindex&userid=201");
    // Back returns to the dynamic tab at once, even after following a link inside the page.
    ShadowWebView web = shadowOf((WebView) store.findViewById(R.id.id_web));
    // Makes the page report history, so a back button that checked it would call goBack rather
    // than finish.
    web.setCanGoBack(true);
    store.findViewById(R.id.return_button2).performClick();
    assertTrue(store.isFinishing());
    assertEquals(0, web.getGoBackInvocations());
  }

  /**
   * Opens the screen with no extras and checks its title, its return label and the URL its WebView
   * last loaded; the screen is returned for further checks.
   */
  private static Activity webPage(Class<? extends Activity> screen, String title, String url) {
    Activity page = Robolectric.setupActivity(screen);
    assertEquals(title, text(page, R.id.tv_title));
    assertEquals("动态", text(page, R.id.return_title));
    assertEquals(url, shadowOf((WebView) page.findViewById(R.id.id_web)).getLastLoadedUrl());
    return page;
  }
}
