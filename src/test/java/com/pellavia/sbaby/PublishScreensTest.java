/*
 * Robolectric tests for the post composer, driving it through the screens a user would pass: the
 * photo wall, the video recorder and the audience pickers. The helpers chain together: composer
 * builds the screen and types the text, pick taps the grid's last tile and a dialog entry and
 * returns the intent that would start, and pickPictures builds the photo wall from that intent,
 * ticks the wanted paths and sends the wall's intent back to the composer through newIntent.
 * Pictures come from devicePicture, which adds a MediaStore row and writes a small JPEG where that
 * row points, so the wall lists real files. Sent posts land in the server store's "posts" table,
 * which the tests read once waitFor sees the upload finish.
 */
package com.pellavia.sbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.chinark.apppickimagev3.ui.PhotoWallActivity;
import com.pellavia.sbaby.activity.ChooseViedoActivity;
import com.pellavia.sbaby.activity.PublishDynamicActivity;
import com.pellavia.sbaby.activity.SelectClassPersonnelActivity;
import com.pellavia.sbaby.activity.SelectFixedPersonActivity;
import com.pellavia.sbaby.bean.Sortmodel;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Publishing a post: text, pictures or a video, and who may see it. */
public class PublishScreensTest extends ScreenTestBase {

  /**
   * Writes a 40x30 JPEG at quality 90, creating the parent directories first so that the stream
   * can open. The video test also creates its clip file with it; that clip's duration and frame
   * come from the metadata shadow, not from the file.
   */
  private static File picture(File file) throws Exception {
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    return file;
  }

  /** Puts a picture in the device's MediaStore, as the camera would, and returns its path. */
  private String devicePicture(String name) throws Exception {
    ContentValues row = new ContentValues();
    row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
    row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
    // The insert returns the new row's uri; querying its DATA column then yields the file path the
    // media provider assigned, and the picture is written to exactly that path.
    Uri uri = context().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    try (Cursor cursor = context().getContentResolver().query(uri,
        new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
      // moveToFirst is not checked: the cursor is expected to hold the single row just inserted,
      // and an empty cursor would make getString fail.
      cursor.moveToFirst();
      return picture(new File(cursor.getString(0))).getPath();
    }
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static View child(AbsListView list, int position) {
    // Lets main-looper work run for 50 ms so the list lays out its children. getChildAt counts
    // from the first visible row, so the position is shifted by it; a row scrolled out of view
    // gives null.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    return list.getChildAt(position - list.getFirstVisiblePosition());
  }

  private static ActivityController<PublishDynamicActivity> composer(String text) {
    ActivityController<PublishDynamicActivity> c =
        Robolectric.buildActivity(PublishDynamicActivity.class).setup();
    ((EditText) c.get().findViewById(R.id.publish_dynamic_ed)).setText(text);
    return c;
  }

  /** Taps the add tile and picks an entry of the dialog (R.id.plcz_ll pictures, R.id.del_ll video). */
  private static Intent pick(PublishDynamicActivity screen, int entry) {
    GridView grid = screen.findViewById(R.id.publish_gridView);
    // The add tile is always the grid's last item, so its position is count minus one: 0 on an
    // empty composer, 2 once two pictures are held.
    grid.performItemClick(null, grid.getCount() - 1, 0);
    // The dialog searched is the one the tile click has just shown.
    ShadowDialog.getLatestDialog().findViewById(entry).performClick();
    return shadowOf(screen).getNextStartedActivity();
  }

  /** Ticks the pictures on the photo wall and hands them to the composer. */
  private static void pickPictures(ActivityController<PublishDynamicActivity> c, String... paths) {
    PhotoWallActivity wall =
        Robolectric.buildActivity(PhotoWallActivity.class, pick(c.get(), R.id.plcz_ll)).setup().get();
    GridView grid = wall.findViewById(R.id.photo_wall_grid);
    for (int i = 0; i < grid.getCount(); i++) {
      // Each wall item is a path string, compared against the wanted paths; items that don't match
      // stay unticked.
      if (Arrays.asList(paths).contains(grid.getItemAtPosition(i))) {
        child(grid, i).findViewById(R.id.photo_wall_item_cb).performClick();
      }
    }
    wall.findViewById(R.id.finish_determine_determine).performClick();
    // The wall sends its choice by starting the composer again rather than returning a result, so
    // its intent is delivered with newIntent, the way onNewIntent would receive it.
    c.newIntent(shadowOf(wall).getNextStartedActivity());
  }

  /** The picker's list once the stand-in's answer has filled it. */
  private static ListView pickerList(Activity picker) throws InterruptedException {
    ListView list = picker.findViewById(R.id.select_class_list);
    // The picker sets its adapter only once the server's answer has arrived, so a null adapter
    // means the list is not filled yet.
    waitFor(() -> list.getAdapter() != null);
    return list;
  }

  private static GridView tiles(Activity screen) {
    return screen.findViewById(R.id.publish_gridView);
  }

  @SuppressWarnings("unchecked")
  private static Map<String, Object> lastPost() {
    List<Map<String, Object>> posts = server.store.table("posts");
    // The newest post is the table's last row; an empty table makes get(-1) throw.
    return posts.get(posts.size() - 1);
  }

  @Test public void teacherPublishesTextAndPicturesToAChosenClass() throws Exception {
    server();
    logIn("101");
    ActivityController<PublishDynamicActivity> c = composer("今天的手工课");
    PublishDynamicActivity screen = c.get();
    pickPictures(c, devicePicture("boat.jpg"), devicePicture("plane.jpg"));
    // Two pictures plus the add tile make three tiles.
    waitFor(() -> tiles(screen).getCount() == 3);

    // 全选 first; the second pick below (大一班) then leaves the audience the screen lists.
    screen.findViewById(R.id.publish_rl).performClick();
    // The picker is started for a result; the returned pair keeps the request intent so the result
    // can be handed back to the composer.
    ShadowActivity.IntentForResult all = shadowOf(screen).getNextStartedActivityForResult();
    SelectClassPersonnelActivity everyone =
        Robolectric.buildActivity(SelectClassPersonnelActivity.class, all.intent).setup().get();
    // Row 0 is ticked, then confirmed, to make the first choice.
    child(pickerList(everyone), 0).findViewById(R.id.sortlist_checkbox).performClick();
    everyone.findViewById(R.id.finish_determine_determine).performClick();
    // receiveResult runs the composer's onActivityResult with the picker's result intent, as the
    // framework would on return.
    shadowOf(screen).receiveResult(all.intent, Activity.RESULT_OK, shadowOf(everyone).getResultIntent());
    screen.findViewById(R.id.publish_rl).performClick();
    ShadowActivity.IntentForResult choose = shadowOf(screen).getNextStartedActivityForResult();
    // On the second visit the composer opens the picker in mode "1".
    assertEquals("1", choose.intent.getStringExtra("dianji_type"));
    SelectClassPersonnelActivity classes =
        Robolectric.buildActivity(SelectClassPersonnelActivity.class, choose.intent).setup().get();
    ListView list = pickerList(classes);
    child(list, 1).findViewById(R.id.sortlist_checkbox).performClick();
    TextView confirm = classes.findViewById(R.id.finish_determine_determine);
    // The confirm label shows the number chosen in parentheses; after the tick on row 1 it reads
    // 2.
    assertEquals("确定(2)", confirm.getText().toString());
    confirm.performClick();
    shadowOf(screen).receiveResult(choose.intent, Activity.RESULT_OK, shadowOf(classes).getResultIntent());
    // The audience line joins the class names, each followed by a comma, including the last one.
    assertEquals("中二班,大一班,", ((TextView) screen.findViewById(R.id.usernames)).getText().toString());

    int before = server.store.table("posts").size();
    screen.findViewById(R.id.finish_determine_determine).performClick();
    // The new post and the success toast are awaited together, because the store and the toast are
    // updated separately.
    waitFor(() -> server.store.table("posts").size() == before + 1
        && ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("发表成功"));
    // The screen finishes a short while after the toast, so the looper is advanced 300 ms before
    // checking.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    assertTrue(screen.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    Map<String, Object> post = lastPost();
    assertEquals("今天的手工课", post.get("title"));
    // The class ids go out joined by commas and end in 0: the two chosen classes 12 and 11 give
    // "12,11,0".
    assertEquals("12,11,0", post.get("classid"));
    assertEquals(2, ((List<?>) post.get("images")).size());
  }

  @Test public void recordedVideoIsPublishedInsteadOfPictures() throws Exception {
    server();
    logIn("201");
    ActivityController<PublishDynamicActivity> c = composer("小明的儿歌");
    PublishDynamicActivity screen = c.get();
    // User 201 gets no audience row, but the post below still goes to class 11.
    assertEquals(View.GONE, screen.findViewById(R.id.publish_rl).getVisibility());
    // The dialog's video entry starts the recorder screen, which at once starts the system video
    // capture.
    Intent record = pick(screen, R.id.del_ll);
    ActivityController<ChooseViedoActivity> recorder =
        Robolectric.buildActivity(ChooseViedoActivity.class, record).setup();
    Intent camera = shadowOf(recorder.get()).getNextStartedActivity();
    assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
    Uri clip = Uri.fromFile(picture(new File(Environment.getExternalStorageDirectory(), "clip.mp4")));
    // The metadata shadow answers the recorder's queries for this uri: a duration of 12400 ms and
    // a 32x24 frame at time 0.
    ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context(), clip),
        MediaMetadataRetriever.METADATA_KEY_DURATION, "12400");
    ShadowMediaMetadataRetriever.addFrame(context(), clip, 0, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
    shadowOf(recorder.get()).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(clip));
    Intent recorded = shadowOf(recorder.get()).getResultIntent();
    // 12400 ms comes back as "12": whole seconds, fraction dropped.
    assertEquals("12", recorded.getStringExtra("duration"));
    shadowOf(screen).receiveResult(record, Activity.RESULT_OK, recorded);
    // The video tile plus the add tile make two.
    waitFor(() -> tiles(screen).getCount() == 2);

    // Tapping the add tile while a video is held only shows a toast; no dialog opens.
    tiles(screen).performItemClick(null, 1, 0);
    assertEquals("视频只能传一个", ShadowToast.getTextOfLatestToast());
    screen.findViewById(R.id.finish_determine_determine).performClick();
    waitFor(() -> "小明的儿歌".equals(lastPost().get("title")));
    Map<String, Object> post = lastPost();
    assertEquals("11", post.get("classid"));
    assertTrue(((String) post.get("videos")).contains("/uploads/"));
    // The video's url points at the server's uploads, and the images list carries one entry beside
    // it.
    assertEquals(1, ((List<?>) post.get("images")).size());
  }

  @Test public void publishingNeedsTextAndForATeacherAnAudience() throws Exception {
    server();
    logIn("101");
    int before = server.store.table("posts").size();
    // Whitespace-only text counts as empty; this check comes before the audience check.
    PublishDynamicActivity screen = composer("   ").get();
    screen.findViewById(R.id.finish_determine_determine).performClick();
    assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
    ((EditText) screen.findViewById(R.id.publish_dynamic_ed)).setText("没有选择班级");
    screen.findViewById(R.id.finish_determine_determine).performClick();
    // With text present but no audience chosen, teacher 101 is refused with the second toast.
    assertEquals("未选择可见人员", ShadowToast.getTextOfLatestToast());
    // The short wait gives a stray upload time to land, so an unchanged count shows that neither
    // refused tap reached the server.
    Thread.sleep(200);
    assertEquals(before, server.store.table("posts").size());
  }

  @Test public void picturesStopAtNineBlockVideoAndLeaveWhenTapped() throws Exception {
    logIn("201");
    ActivityController<PublishDynamicActivity> c = composer("照片");
    PublishDynamicActivity screen = c.get();
    String[] eight = new String[8];
    for (int i = 0; i < eight.length; i++) {
      eight[i] = devicePicture("p" + i + ".jpg");
    }
    pickPictures(c, eight);
    // Eight pictures plus the add tile make nine tiles.
    waitFor(() -> tiles(screen).getCount() == 9);
    // Two more would make ten, over the limit of nine, so both are refused with a toast and the
    // grid still holds eight pictures and the add tile.
    pickPictures(c, devicePicture("p8.jpg"), devicePicture("p9.jpg"));
    waitFor(() -> "最多可添加9张图片".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(9, tiles(screen).getCount());

    pick(screen, R.id.del_ll);
    // Once pictures are held, the video entry is refused with a toast.
    assertEquals("已选择照片上传，将无法上传视频", ShadowToast.getTextOfLatestToast());
    // Tapping a picture tile removes that picture: seven pictures plus the add tile leave eight
    // tiles.
    tiles(screen).performItemClick(null, 0, 0);
    assertEquals(8, tiles(screen).getCount());
  }

  @Test public void classPickerSumsAllAndForwardsChosenPeople() throws Exception {
    server();
    logIn("101");
    // Mode "2" is passed to the class picker, the mode this test exercises.
    Intent intent = new Intent(context(), SelectClassPersonnelActivity.class).putExtra("dianji_type", "2");
    SelectClassPersonnelActivity classes =
        Robolectric.buildActivity(SelectClassPersonnelActivity.class, intent).setup().get();
    ListView list = pickerList(classes);
    assertEquals(4, list.getCount());
    // Row 0's number reads 3, the total the picker shows on its first row.
    assertEquals("3", ((TextView) child(list, 0).findViewById(R.id.select_Number)).getText().toString());
    classes.findViewById(R.id.finish_determine_determine).performClick();
    // Confirming with nothing chosen is refused with a toast.
    assertEquals("请先选择班级", ShadowToast.getTextOfLatestToast());
    list.performItemClick(child(list, 0), 0, 0);
    // A click on row 0 opens no person picker; only the later class row does.
    assertNull(shadowOf(classes).getNextStartedActivityForResult());

    // A click on row 3 opens the person picker for that class in type "1".
    list.performItemClick(child(list, 3), 3, 3);
    ShadowActivity.IntentForResult open = shadowOf(classes).getNextStartedActivityForResult();
    assertEquals("1", open.intent.getStringExtra("type"));
    SelectFixedPersonActivity people =
        Robolectric.buildActivity(SelectFixedPersonActivity.class, open.intent).setup().get();
    ListView rows = pickerList(people);
    assertEquals("王老师", ((TextView) child(rows, 0).findViewById(R.id.select_name)).getText().toString());
    child(rows, 0).findViewById(R.id.select_checkbox).performClick();
    people.findViewById(R.id.finish_determine_determine).performClick();
    // The person picker's result goes back to the class picker, which forwards the chosen people
    // as its own result under "classids".
    shadowOf(classes).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(people).getResultIntent());
    @SuppressWarnings("unchecked")
    ArrayList<Sortmodel> chosen =
        (ArrayList<Sortmodel>) shadowOf(classes).getResultIntent().getSerializableExtra("classids");
    assertEquals("101", chosen.get(0).getLinkageid());

    // Opened directly with class 11 and type "0", the person picker lists that class's two
    // entries.
    Intent students = new Intent(context(), SelectFixedPersonActivity.class).putExtra("id", "11").putExtra("type", "0");
    SelectFixedPersonActivity parents = Robolectric.buildActivity(SelectFixedPersonActivity.class, students).setup().get();
    ListView parentRows = pickerList(parents);
    assertEquals(2, parentRows.getCount());
  }
}
