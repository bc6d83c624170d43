package com.pellavia.sbaby;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pellavia.sbaby.start.StartActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): starts the school-server stand-in, launches the manifest's
 * launcher under Robolectric, follows it to the screen it settles on, writes that screen to
 * target/start-screen.png and prints its visible texts. With -Dlogin=NAME:PASSWORD it signs in on
 * the login screen and follows on. Run: mvn -q test -Dtest=StartApp [-Dlogin=13900000001:123456]
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ScreenTestBase {

  @Test public void start() throws Exception {
    server();
    Activity screen = follow(Robolectric.buildActivity(StartActivity.class).setup().get());
    String login = System.getProperty("login");
    if (login != null && screen.findViewById(R.id.login_submit) != null) {
      ((EditText) screen.findViewById(R.id.login_account)).setText(login.split(":")[0]);
      ((EditText) screen.findViewById(R.id.login_pd)).setText(login.split(":")[1]);
      screen.findViewById(R.id.login_submit).performClick();
      screen = follow(screen);
    }
    View root = screen.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screen: " + screen.getClass().getName() + " (target/start-screen.png)");
    printTexts(root);
  }

  /** Runs the app's clock and answers until no new screen is started, then returns the last one. */
  private static Activity follow(Activity screen) throws Exception {
    for (int quiet = 0; quiet < 20; ) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
      Thread.sleep(100);
      Intent service = shadowOf(screen.getApplication()).getNextStartedService();
      if (service != null) {
        Robolectric.buildService(Class.forName(service.getComponent().getClassName())
            .asSubclass(android.app.Service.class), service).create();
      }
      Intent next = shadowOf(screen).getNextStartedActivity();
      if (next != null && next.getComponent() != null) {
        screen = Robolectric.buildActivity(
            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        quiet = 0;
        continue;
      }
      quiet++;
    }
    return screen;
  }

  private static void printTexts(View view) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("  " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        printTexts(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
