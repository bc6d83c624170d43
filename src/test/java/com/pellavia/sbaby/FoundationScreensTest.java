/*
 * Robolectric tests for the simple screens: the About page's title and back button, and the
 * feedback form's success, empty-input and failed-request paths. A further test checks the offline
 * tips view. The feedback tests read the server's store to confirm whether a row was written. One
 * test swaps the server's feedback handler for one that throws and restores the saved handler in
 * finally, so later tests get the normal handler back.
 */
package com.pellavia.sbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pellavia.sbaby.activity.AboutActivity;
import com.pellavia.sbaby.activity.FeedbackActivity;

import org.junit.Test;
import schoolserver.SchoolServer;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FoundationScreensTest extends ScreenTestBase {

  @Test public void aboutShowsTitleAndBackCloses() {
    AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
    assertEquals("关于宝宝网", ((TextView) about.findViewById(R.id.title_content)).getText().toString());
    about.findViewById(R.id.finish_linear).performClick();
    assertTrue(about.isFinishing());
  }

  @Test public void feedbackIsStoredByTheServer() throws Exception {
    server();
    logIn("201");
    FeedbackActivity screen = Robolectric.setupActivity(FeedbackActivity.class);
    ((EditText) screen.findViewById(R.id.online_feedback)).setText("希望多发宝宝照片");
    screen.findViewById(R.id.finish_determine_determine).performClick();
    waitFor(screen::isFinishing);
    assertEquals("反馈成功!", ShadowToast.getTextOfLatestToast());
    // The stored row is found by the logged-in user id, 201, and must hold the typed text.
    assertEquals("希望多发宝宝照片", server.store.first("feedback", "userid", "201").get("content"));
  }

  /**
   * The empty-text refusal is shown at once. After a pause, the feedback table must still have its
   * earlier size.
   */
  @Test public void emptyFeedbackIsRefused() throws Exception {
    int before = server().store.table("feedback").size();
    FeedbackActivity screen = Robolectric.setupActivity(FeedbackActivity.class);
    screen.findViewById(R.id.finish_determine_determine).performClick();
    assertEquals("请先输入内容!", ShadowToast.getTextOfLatestToast());
    Thread.sleep(200);
    assertEquals(before, server.store.table("feedback").size());
  }

  @Test public void failedFeedbackRequestSaysSo() throws Exception {
    // The current handler is saved before it is replaced, so that finally can put it back.
    SchoolServer.Call feedback = server().call("feedback");
    server.on("feedback", (r, store) -> {
      throw new IllegalStateException("server down");
    });
    try {
      FeedbackActivity screen = Robolectric.setupActivity(FeedbackActivity.class);
      ((EditText) screen.findViewById(R.id.online_feedback)).setText("你好");
      screen.findViewById(R.id.finish_determine_determine).performClick();
      // The thrown handler error must reach the screen as the 数据请求失败! toast.
      waitFor(() -> "数据请求失败!".equals(ShadowToast.getTextOfLatestToast()));
    } finally {
      server.on("feedback", feedback);
    }
  }

  @Test public void offlineShowsTheTipsBar() {
    ConnectivityManager cm =
        (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
    // A null active network makes the device report no connection when the screen starts.
    shadowOf(cm).setActiveNetworkInfo(null);
    AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
    assertNotNull(about.findViewById(R.id.tips));
  }
}
