package com.pellavia.sbaby;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import schoolserver.SchoolServer;
import schoolserver.Store;

/**
 * Runs the app's screens under Robolectric against the school-server stand-in, which the app
 * reaches through the http.proxyHost/http.proxyPort setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

  protected static SchoolServer server;

  protected static synchronized SchoolServer server() throws Exception {
    if (server == null) {
      server = new SchoolServer(new File("stubs/server/data")).start();
    }
    return server;
  }

  protected Context context() {
    return RuntimeEnvironment.getApplication();
  }

  /** Saves the stored user's login as the login screen does, in the "isLogin" preferences. */
  protected void logIn(String userid) throws Exception {
    Map<String, Object> user = server().store.first("users", "userid", userid);
    SharedPreferences.Editor ed = context().getSharedPreferences("isLogin", Context.MODE_PRIVATE).edit();
    ed.putBoolean("isLogin", true);
    for (Map.Entry<String, Object> e : user.entrySet()) {
      ed.putString(e.getKey(), Store.text(e.getValue()));
    }
    ed.commit();
  }

  /** Runs the main looper until the condition holds (the stand-in answers on other threads). */
  protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 10000;
    while (true) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out waiting");
      }
      Thread.sleep(20);
    }
  }
}
