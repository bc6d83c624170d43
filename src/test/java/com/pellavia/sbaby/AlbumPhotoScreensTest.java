/*
 * Checks the class album's photo gallery. A ClassPhotoAdatper over three photos parsed from JSON
 * is tapped at its second photo, and the intent it starts opens QueryClassPictureGalleryActivity.
 * The test then reads the "n/total" counter as flings page through the photos.
 */
package com.pellavia.sbaby;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellavia.sbaby.activity.GetPotoGalleryExt;
import com.pellavia.sbaby.activity.QueryClassPictureGalleryActivity;
import com.pellavia.sbaby.adatper.ClassPhotoAdatper;
import com.pellavia.sbaby.bean.BaJiXinagCeDBean.UserBaJiXingData;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

/** The class album's large-photo gallery. */
public class AlbumPhotoScreensTest extends ScreenTestBase {

  /** Flings the gallery and lets its scroll run to the end (the clock moves first). */
  private static void fling(GetPotoGalleryExt gallery, float velocityX) {
    // A negative velocity pages forward and a positive one pages back, as the counter checks below
    // show.
    gallery.onFling(null, null, velocityX, 0);
    // Gallery scrolling is timed by the clock, so idling the looper without moving the clock would
    // leave the scroll unfinished.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test public void tappedAlbumPhotoOpensLargeAndPagesOnFling() throws Exception {
    // Gson reads unquoted keys and single-quoted values here because fromJson parses leniently.
    ArrayList<UserBaJiXingData> photos = new Gson().fromJson(
        "[{id:'7',thumb:'',images:''},{id:'8',thumb:'',images:''},{id:'9',thumb:'',images:''}]",
        new TypeToken<ArrayList<UserBaJiXingData>>() {}.getType());
    Activity album = Robolectric.buildActivity(Activity.class).setup().get();
    ClassPhotoAdatper grid = new ClassPhotoAdatper(album, photos, 1, null, false, "1", "13800000001");
    // Position 1 is the second of three photos, so the gallery opens at it and the counter shows
    // "2/3".
    grid.getView(1, null, null).findViewById(R.id.ItemImage).performClick();
    Intent open = shadowOf(album).getNextStartedActivity();

    QueryClassPictureGalleryActivity screen =
        Robolectric.buildActivity(QueryClassPictureGalleryActivity.class, open).setup().get();
    TextView number = screen.findViewById(R.id.image_number2);
    waitFor(() -> "2/3".equals(number.getText().toString()));
    GetPotoGalleryExt gallery = screen.findViewById(R.id.ga2);
    fling(gallery, -2000);
    // From "2/3", one forward fling reaches the last photo.
    assertEquals("3/3", number.getText().toString());
    fling(gallery, 2000);
    // From "3/3", two back flings at the same speed reach "1/3", one photo per fling.
    fling(gallery, 2000);
    assertEquals("1/3", number.getText().toString());
  }
}
