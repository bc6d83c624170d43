/*
 * Robolectric tests for the class album screens, run against the server object's store. Each test
 * seeds rows in the albums and album_photos tables, logs in as a user id, and builds
 * ClassAlbumActivity or ClassPhotoActivity. It then clicks through views, dialogs and popups and
 * checks toasts, widget state and the stored rows. The helpers follow a fixed sequence: album
 * seeds the data, open builds the photo screen with the album's extras, and waitForGrid holds the
 * test until the grid matches the stored photo count. The dialog helpers act on the most recently
 * shown dialog, so each click must come after the dialog it targets has appeared.
 */
package com.pellavia.sbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pellavia.sbaby.activity.ClassAlbumActivity;
import com.pellavia.sbaby.activity.ClassPhotoActivity;
import com.pellavia.sbaby.activity.PhotoActivity;
import com.pellavia.sbaby.activity.ShowBigPic;
import com.pellavia.sbaby.bean.UserXcBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The class album: albums of the classes, an album's photos, uploads, renames and deletes. */
public class ClassAlbumScreensTest extends ScreenTestBase {

  /** Stores an album of class 11 with the given number of photos and returns its id. */
  private static String album(String title, int photos) throws Exception {
    Map<String, Object> album = new LinkedHashMap<>();
    album.put("classid", "11");
    album.put("title", title);
    album.put("inputtime", "2016-09-01");
    // Calling server() here makes the helper usable before a test has touched the server. insert
    // returns the stored row, and its "id" is read as a String so the photo rows can point to it.
    String id = (String) server().store.insert("albums", album).get("id");
    // With photos set to 0 the album is stored empty, which the upload tests rely on so they can
    // count only their own uploads.
    for (int i = 0; i < photos; i++) {
      Map<String, Object> photo = new LinkedHashMap<>();
      photo.put("albumid", id);
      // Empty images and thumb are enough because the tests only count these rows.
      photo.put("images", "");
      photo.put("thumb", "");
      server.store.insert("album_photos", photo);
    }
    return id;
  }

  /** Logs the user in and opens the album as the album list does; waits for its photos. */
  private ClassPhotoActivity open(String user, String id, String title) throws Exception {
    // The login comes before the activity is built, so the screen is created for that user; the
    // user decides which controls are shown.
    logIn(user);
    Intent intent = new Intent(context(), ClassPhotoActivity.class)
        .putExtra("id", id).putExtra("title", title).putExtra("inputtime", "2016-09-01");
    ClassPhotoActivity screen = Robolectric.buildActivity(ClassPhotoActivity.class, intent).setup().get();
    // The expected count is read back from the store rather than passed in, so open works for
    // albums of any size, including zero photos.
    waitForGrid(screen, server.store.where("album_photos", "albumid", id).size());
    return screen;
  }

  /** Confirms "删除相册" in the album's edit menu. */
  private static void askToDelete(ClassPhotoActivity screen) {
    // The order matters: the edit button opens a menu dialog, del_ll opens a confirm dialog on top
    // of it, and btn_ok1 confirms. Each clickInDialog targets whichever dialog is latest at that
    // moment.
    screen.findViewById(R.id.finish_determine_determine).performClick();
    clickInDialog(R.id.del_ll);
    clickInDialog(R.id.btn_ok1);
  }

  /** Opens the device's albums for upload (拍照/从相册中选择 → 从相册中选择) and picks the photos. */
  private static PhotoActivity pickOnDevice(ClassPhotoActivity screen, String... photos) {
    // photo_paizao opens a choice dialog, and takepicdialog_ll2 is its second entry; pickPhotos
    // then returns the PhotoActivity it drives.
    screen.findViewById(R.id.photo_paizao).performClick();
    clickInDialog(R.id.takepicdialog_ll2);
    return pickPhotos(screen, photos);
  }

  /** Chooses the class of the row in the title's class list. */
  private static void chooseClass(ClassAlbumActivity screen, int row) {
    screen.findViewById(R.id.finish_popupwindow_content_rl).performClick();
    // The class list lives in a PopupWindow, not a dialog, so it is found as the application's
    // latest popup.
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    ((ListView) popup.getContentView().findViewById(R.id.pop_listview)).performItemClick(null, row, row);
  }

  /**
   * Both the adapter count and the laid-out child count must equal photos. An adapter that is
   * filled but not yet laid out does not pass, which lets callers use getChildAt afterwards. The
   * null check covers the time before any adapter is set.
   */
  private static void waitForGrid(ClassPhotoActivity screen, int photos) throws Exception {
    GridView grid = screen.findViewById(R.id.class_photo_gridView);
    waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == photos
        && grid.getChildCount() == photos);
  }

  /** Clicks a view of the dialog on top. */
  private static void clickInDialog(int id) {
    // getLatestDialog still returns a dialog after it has closed, so a click aimed at a dialog
    // that has not appeared yet lands on the previous one.
    ShadowDialog.getLatestDialog().findViewById(id).performClick();
  }

  /** Types the album name into the name dialog on top and confirms it. */
  private static void nameInDialog(String name) {
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.et_input)).setText(name);
    dialog.findViewById(R.id.btn_ok).performClick();
  }

  /**
   * Every adapter item is read as a UserXcBean, in adapter order, so that callers can use contains
   * checks.
   */
  private static List<String> titles(ListView list) {
    List<String> titles = new ArrayList<>();
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      titles.add(((UserXcBean) list.getAdapter().getItem(i)).getTitle());
    }
    return titles;
  }

  /**
   * Teacher 101 first sees albums of more than one class. Choosing row 1 keeps 春游 and drops 手工课,
   * and the album created afterwards is stored under classid 11.
   */
  @Test public void teacherListsAlbumsAndCreatesOneForTheChosenClass() throws Exception {
    server();
    logIn("101");
    ClassAlbumActivity screen = Robolectric.buildActivity(ClassAlbumActivity.class).setup().get();
    ListView list = screen.findViewById(R.id.class_listview);
    // Both titles must be loaded before a class is chosen; otherwise the filter would run on a
    // partial list.
    waitFor(() -> titles(list).containsAll(Arrays.asList("春游", "手工课")));

    chooseClass(screen, 1);
    assertTrue(titles(list).contains("春游"));
    assertFalse(titles(list).contains("手工课"));

    screen.findViewById(R.id.class_establish).performClick();
    // The spaces around the name only match the store lookup for "运动会" below if the name is
    // trimmed before it is sent.
    nameInDialog(" 运动会 ");
    waitFor(() -> titles(list).contains("运动会"));
    assertEquals("创建成功!", ShadowToast.getTextOfLatestToast());
    assertEquals("11", server.store.first("albums", "title", "运动会").get("classid"));
  }

  /**
   * Three refusals in turn: no class chosen, a name of two spaces, and a 17-character name against
   * the 16-character limit.
   */
  @Test public void createRefusesNoClassAndEmptyOrLongNames() throws Exception {
    server();
    logIn("101");
    int before = server.store.table("albums").size();
    ClassAlbumActivity screen = Robolectric.buildActivity(ClassAlbumActivity.class).setup().get();
    ListView list = screen.findViewById(R.id.class_listview);
    waitFor(() -> list.getAdapter().getCount() > 0);
    screen.findViewById(R.id.class_establish).performClick();
    assertEquals("请先选择班级！", ShadowToast.getTextOfLatestToast());

    chooseClass(screen, 1);
    screen.findViewById(R.id.class_establish).performClick();
    nameInDialog("  ");
    assertEquals("无效相册名", ShadowToast.getTextOfLatestToast());
    // The name is the run of ten numerals followed by seven more, 17 characters in all, one over
    // the limit.
    nameInDialog("一二三四五六七八九十一二三四五六七");
    assertEquals("相册名限制16字以内", ShadowToast.getTextOfLatestToast());
    // The pause gives any stray request time to reach the server before the album rows are
    // counted.
    Thread.sleep(200);
    assertEquals(before, server.store.table("albums").size());
  }

  /**
   * Parent 201 sees only the class-11 album 春游 and no create button. The parent also gets no
   * upload or edit buttons inside an album.
   */
  @Test public void parentBrowsesWithoutCreateOrUpload() throws Exception {
    server();
    logIn("201");
    ClassAlbumActivity albums = Robolectric.buildActivity(ClassAlbumActivity.class).setup().get();
    ListView list = albums.findViewById(R.id.class_listview);
    waitFor(() -> titles(list).contains("春游"));
    assertFalse(titles(list).contains("手工课"));
    assertEquals(View.GONE, albums.findViewById(R.id.class_establish).getVisibility());

    // album() runs first as the argument, so the album is stored before open logs in and builds
    // the screen.
    ClassPhotoActivity photos = open("201", album("家长看", 1), "家长看");
    assertEquals(View.GONE, photos.findViewById(R.id.photo_paizao).getVisibility());
    assertEquals(View.GONE, photos.findViewById(R.id.finish_determine_determine).getVisibility());
  }

  @Test public void openedAlbumShowsItsPhotosAndIsRenamed() throws Exception {
    String id = album("二零一六年秋季幼儿园大班亲子运动会", 2);
    ClassPhotoActivity screen = open("101", id, "二零一六年秋季幼儿园大班亲子运动会");
    TextView title = screen.findViewById(R.id.finish_determine_content);
    // The 17-character stored title is shown as its first 16 characters, which drops the final 会.
    assertEquals("二零一六年秋季幼儿园大班亲子运动", title.getText().toString());

    screen.findViewById(R.id.finish_determine_determine).performClick();
    // edit_modify_ll is the rename entry of the edit menu; its name dialog is confirmed by
    // nameInDialog.
    clickInDialog(R.id.edit_modify_ll);
    nameInDialog("秋季运动会");
    waitFor(() -> "秋季运动会".equals(title.getText().toString()));
    assertEquals("修改相册名称成功!", ShadowToast.getTextOfLatestToast());
    assertEquals("秋季运动会", server.store.first("albums", "id", id).get("title"));
  }

  @Test public void albumIsDeletedWithItsPhotosByStaffOnly() throws Exception {
    String id = album("要删的相册", 2);
    // User 202 is a parent, so the delete is refused and the screen stays open.
    ClassPhotoActivity screen = open("202", id, "要删的相册");
    askToDelete(screen);
    // The refusal toast can appear after a delay, so it is polled instead of asserted at once.
    waitFor(() -> "你没有删除相册的权限!".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(screen.isFinishing());

    // The same stored album is opened again, this time by teacher 101, whose delete goes through.
    screen = open("101", id, "要删的相册");
    askToDelete(screen);
    waitFor(screen::isFinishing);
    assertEquals("删除相册成功!", ShadowToast.getTextOfLatestToast());
    assertNull(server.store.first("albums", "id", id));
    // The album's photo rows go along with the album row.
    assertTrue(server.store.where("album_photos", "albumid", id).isEmpty());
  }

  @Test public void onePhotoIsDeletedInBatchMode() throws Exception {
    String id = album("删一张", 2);
    ClassPhotoActivity screen = open("101", id, "删一张");
    screen.findViewById(R.id.finish_determine_determine).performClick();
    // plcz_ll turns on batch mode. The first cell's image is then ticked, and photo_paizao now
    // removes the ticked photos instead of starting an upload.
    clickInDialog(R.id.plcz_ll);
    GridView grid = screen.findViewById(R.id.class_photo_gridView);
    // getChildAt works here only because waitForGrid in open waited for the grid to lay out its
    // children.
    grid.getChildAt(0).findViewById(R.id.ItemImage).performClick();
    screen.findViewById(R.id.photo_paizao).performClick();
    waitForGrid(screen, 1);
    assertEquals(1, server.store.where("album_photos", "albumid", id).size());
  }

  @Test public void photosPickedOnTheDeviceAreUploaded() throws Exception {
    String id = album("上传", 0);
    ClassPhotoActivity screen = open("101", id, "上传");
    String photo = devicePhoto("a.png");
    PhotoActivity picker = pickOnDevice(screen, photo, devicePhoto("b.png"));
    waitForGrid(screen, 2);
    // Only the toast's prefix is checked, so any text after 上传成功! does not matter.
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("上传成功!"));
    assertEquals(2, server.store.where("album_photos", "albumid", id).size());

    // The picker's strip of ticked photos shows one large.
    ((GridView) picker.findViewById(R.id.gl_bottom)).performItemClick(null, 0, 0);
    Intent big = shadowOf(picker).getNextStartedActivity();
    assertEquals(photo, big.getStringExtra("path"));
    ImageView picture =
        Robolectric.buildActivity(ShowBigPic.class, big).setup().get().findViewById(R.id.iv_show_big_pic);
    // The big picture's drawable is set after a delay, so the test polls until it is non-null.
    waitFor(() -> picture.getDrawable() != null);
  }

  /**
   * Ten picked photos exceed the limit of nine; the toast says so and no photo row is stored.
   */
  @Test public void moreThanNinePickedPhotosAreRefused() throws Exception {
    String id = album("最多九张", 0);
    ClassPhotoActivity screen = open("101", id, "最多九张");
    String[] picked = new String[10];
    for (int i = 0; i < 10; i++) {
      picked[i] = devicePhoto(i + ".png");
    }
    pickOnDevice(screen, picked);
    assertEquals("最多选择9张图片", ShadowToast.getTextOfLatestToast());
    Thread.sleep(200);
    assertTrue(server.store.where("album_photos", "albumid", id).isEmpty());
  }
}
