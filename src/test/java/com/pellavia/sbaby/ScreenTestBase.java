package com.pellavia.sbaby;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.GridView;

import com.pellavia.sbaby.activity.PhotoActivity;
import com.pellavia.sbaby.activity.PhotoAlbumActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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

  /** A picture file on the device, as the photo picker lists them. */
  protected static String devicePhoto(String name) throws Exception {
    File file = new File(Files.createTempDirectory("dcim").toFile(), name);
    Files.copy(Paths.get("src/main/res/drawable/camera_bule.png"), file.toPath());
    return file.getAbsolutePath();
  }

  /**
   * Picks photos through the album list that the screen started (PhotoAlbumActivity): puts them in
   * the device's album "Camera", opens it (PhotoActivity), ticks them all, confirms, and hands each
   * screen's result back. Returns the album's photo screen.
   */
  protected static PhotoActivity pickPhotos(Activity screen, String... photos) {
    Albums.photos = Arrays.asList(photos);
    Robolectric.buildContentProvider(Albums.class).create("media");
    Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
    PhotoAlbumActivity albums = Robolectric.buildActivity(PhotoAlbumActivity.class, pick).setup().get();
    ((GridView) albums.findViewById(R.id.album_gridview)).performItemClick(null, 0, 0);
    Intent open = shadowOf(albums).getNextStartedActivityForResult().intent;
    PhotoActivity album = Robolectric.buildActivity(PhotoActivity.class, open).setup().get();
    GridView grid = album.findViewById(R.id.photo_gridview);
    for (int i = 0; i < photos.length; i++) {
      grid.performItemClick(null, i, i);
    }
    album.findViewById(R.id.finish_determine_determine).performClick();
    shadowOf(albums).receiveResult(open, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    shadowOf(screen).receiveResult(pick, shadowOf(albums).getResultCode(), shadowOf(albums).getResultIntent());
    return album;
  }

  /** The device's media store: the photos of the album "Camera"; scanned files keep their file URI. */
  public static class Albums extends ContentProvider {
    static List<String> photos = new ArrayList<>();

    @Override public Bundle call(String method, String path, Bundle extras) {
      Bundle scanned = new Bundle();
      scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
      return scanned;
    }

    @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
      MatrixCursor cursor = new MatrixCursor(columns);
      for (int i = 0; i < photos.size(); i++) {
        cursor.addRow(new Object[] {i, photos.get(i), "Camera"});
      }
      return cursor;
    }

    @Override public boolean onCreate() {
      return true;
    }

    @Override public String getType(Uri uri) {
      return null;
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override public int delete(Uri uri, String where, String[] args) {
      return 0;
    }

    @Override public int update(Uri uri, ContentValues values, String where, String[] args) {
      return 0;
    }
  }

}
