package com.pellavia.sbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellavia.sbaby.activity.GetPotoGalleryExt;
import com.pellavia.sbaby.activity.PhotoActivity;
import com.pellavia.sbaby.activity.QueryClassPictureGalleryActivity;
import com.pellavia.sbaby.activity.ShowBigPic;
import com.pellavia.sbaby.adatper.ClassPhotoAdatper;
import com.pellavia.sbaby.bean.BaJiXinagCeDBean.UserBaJiXingData;
import com.pellavia.sbaby.photomutichoose.PhotoAibum;
import com.pellavia.sbaby.photomutichoose.PhotoItem;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

/** The class album's photo screens: the large-photo gallery and the device photo picker. */
public class AlbumPhotoScreensTest extends ScreenTestBase {

  /** A picture file on the device, as the photo picker lists them. */
  static String devicePhoto(String name) throws Exception {
    File file = new File(Files.createTempDirectory("dcim").toFile(), name);
    Files.copy(Paths.get("src/main/res/drawable/camera_bule.png"), file.toPath());
    return file.getAbsolutePath();
  }

  /** Flings the gallery and lets its scroll run to the end (the clock moves first). */
  private static void fling(GetPotoGalleryExt gallery, float velocityX) {
    gallery.onFling(null, null, velocityX, 0);
    ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test public void tappedAlbumPhotoOpensLargeAndPagesOnFling() throws Exception {
    ArrayList<UserBaJiXingData> photos = new Gson().fromJson(
        "[{id:'7',thumb:'',images:''},{id:'8',thumb:'',images:''},{id:'9',thumb:'',images:''}]",
        new TypeToken<ArrayList<UserBaJiXingData>>() {}.getType());
    Activity album = Robolectric.buildActivity(Activity.class).setup().get();
    ClassPhotoAdatper grid = new ClassPhotoAdatper(album, photos, 1, null, false, "1", "13800000001");
    grid.getView(1, null, null).findViewById(R.id.ItemImage).performClick();
    Intent open = shadowOf(album).getNextStartedActivity();

    QueryClassPictureGalleryActivity screen =
        Robolectric.buildActivity(QueryClassPictureGalleryActivity.class, open).setup().get();
    TextView number = screen.findViewById(R.id.image_number2);
    waitFor(() -> "2/3".equals(number.getText().toString()));
    GetPotoGalleryExt gallery = screen.findViewById(R.id.ga2);
    fling(gallery, -2000);
    assertEquals("3/3", number.getText().toString());
    fling(gallery, 2000);
    fling(gallery, 2000);
    assertEquals("1/3", number.getText().toString());
  }

  @Test public void pickedPhotosAreReturnedAsThumbnailsAndShownLarge() throws Exception {
    ArrayList<PhotoItem> items = new ArrayList<>();
    for (int i = 0; i < 3; i++) {
      items.add(new PhotoItem(i, devicePhoto("IMG_" + i + ".png")));
    }
    Intent intent = new Intent(context(), PhotoActivity.class)
        .putExtra("aibum", new PhotoAibum("Camera", items));
    PhotoActivity screen = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
    GridView grid = screen.findViewById(R.id.photo_gridview);
    grid.performItemClick(null, 0, 0);
    grid.performItemClick(null, 2, 2);
    grid.performItemClick(null, 0, 0);
    TextView ok = screen.findViewById(R.id.finish_determine_determine);
    assertEquals("确定(1)", ok.getText().toString());

    GridView chosen = screen.findViewById(R.id.gl_bottom);
    chosen.performItemClick(null, 0, 0);
    Intent big = shadowOf(screen).getNextStartedActivity();
    assertEquals(items.get(2).getPath(), big.getStringExtra("path"));
    ImageView picture =
        Robolectric.buildActivity(ShowBigPic.class, big).setup().get().findViewById(R.id.iv_show_big_pic);
    waitFor(() -> picture.getDrawable() != null);

    ok.performClick();
    assertEquals(25, shadowOf(screen).getResultCode());
    List<String> paths = shadowOf(screen).getResultIntent().getStringArrayListExtra("photoResult");
    assertEquals(1, paths.size());
    assertTrue(paths.get(0).endsWith("/obbelor/Camera/thumb_IMG_2.png"));
    assertTrue(new File(paths.get(0)).length() > 0);
  }
}
