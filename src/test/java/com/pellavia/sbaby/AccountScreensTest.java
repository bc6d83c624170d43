/*
 * Robolectric tests that drive the account screens: security, password change, phone change by SMS
 * code, card binding, family invites, personal data and avatar. Each test logs in as a seeded user
 * through logInAs, opens screens with open, clicks their views and uses waitFor around steps
 * answered by the server. It then checks the latest toast and the user's row in server.store. A
 * test that changes a user row puts the seeded value back at its end, so later tests in the shared
 * store start from the same data.
 */
package com.pellavia.sbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pellavia.sbaby.activity.AccountSecurityActivity;
import com.pellavia.sbaby.activity.BindingNumberActivity;
import com.pellavia.sbaby.activity.CardNumberActivtiy;
import com.pellavia.sbaby.activity.ChangePasswordActivity;
import com.pellavia.sbaby.activity.ChangePhoneNumberActivity;
import com.pellavia.sbaby.activity.DeterminePhoneNumberActivity;
import com.pellavia.sbaby.activity.InviteFamilyActivity;
import com.pellavia.sbaby.activity.PersonalDataActivity;
import com.pellavia.sbaby.helper.ImageHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import schoolserver.Store;

/**
 * logIn, waitFor, server, context, devicePhoto and pickPhotos come from ScreenTestBase.
 */
public class AccountScreensTest extends ScreenTestBase {

  /** Logs in as the login screen does, with the phone number the login answer gives. */
  private Map<String, Object> logInAs(String userid) throws Exception {
    // The map returned below is the same row object the server changes, since the tests read
    // changes back through it. That is why each test must restore any field it alters.
    logIn(userid);
    Map<String, Object> user = server.store.first("users", "userid", userid);
    // commit() writes at once, so a screen opened right after reads the number.
    context().getSharedPreferences("isLogin", Context.MODE_PRIVATE).edit()
        .putString("mobile", Store.text(user.get("username"))).commit();
    return user;
  }

  private static <T extends Activity> T open(Class<T> screen, Intent intent) {
    // setup() takes the activity through create, start and resume, so its views and listeners are
    // ready when the test clicks.
    return Robolectric.buildActivity(screen, intent).setup().get();
  }

  private static <T extends Activity> T open(Class<T> screen) {
    return open(screen, new Intent());
  }

  private static String text(Activity screen, int id) {
    return ((TextView) screen.findViewById(id)).getText().toString();
  }

  private static void type(Activity screen, int id, String value) {
    ((EditText) screen.findViewById(id)).setText(value);
  }

  /**
   * Works on the dialog shown most recently. It returns that dialog so a caller can check whether
   * the click closed it.
   */
  private static Dialog clickInDialog(int id) {
    Dialog dialog = ShadowDialog.getLatestDialog();
    dialog.findViewById(id).performClick();
    return dialog;
  }

  private static boolean hudGone() {
    // This treats the latest dialog as the progress box shown while a request runs.
    return !ShadowDialog.getLatestDialog().isShowing();
  }

  private static ListAdapter rows(ListView list) {
    // With header views attached, ListView wraps its adapter. Unwrapping makes position 0 the
    // first data row rather than a header.
    ListAdapter adapter = list.getAdapter();
    return adapter instanceof HeaderViewListAdapter
        ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
  }

  private static String rowText(ListView list, int position, int id) {
    // Each call builds a fresh row with no recycled view, so the text reflects the adapter's
    // current data even after a refresh.
    return ((TextView) rows(list).getView(position, null, list).findViewById(id)).getText().toString();
  }

  @Test public void accountSecurityShowsTheNumberAndOpensPasswordAndPhoneScreens() throws Exception {
    logInAs("201");
    AccountSecurityActivity screen = open(AccountSecurityActivity.class);
    assertEquals("13900000001", text(screen, R.id.account_security_number));
    screen.findViewById(R.id.Change_password_rl).performClick();
    // getNextStartedActivity removes the intent it returns. Each assertion therefore sees only the
    // screen started by the click just before it.
    assertEquals(ChangePasswordActivity.class.getName(),
        shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    screen.findViewById(R.id.Phone_number_rl).performClick();
    assertEquals(ChangePhoneNumberActivity.class.getName(),
        shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
  }

  @Test public void changedPasswordIsStored() throws Exception {
    Map<String, Object> user = logInAs("202");
    ChangePasswordActivity screen = open(ChangePasswordActivity.class);
    type(screen, R.id.old_password, "123456");
    type(screen, R.id.new_password, "abc789");
    type(screen, R.id.again_new_password, "abc789");
    screen.findViewById(R.id.finish_determine_determine).performClick();
    // The change goes through the server, so the test waits for the screen to close before it
    // checks the stored password.
    waitFor(screen::isFinishing);
    assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
    assertEquals("abc789", user.get("password"));
    // Restores the seeded password that other tests type as the old one.
    user.put("password", "123456");
  }

  @Test public void passwordChecksStopAtTheFirstFaultAndAWrongOldPasswordIsRefused() throws Exception {
    Map<String, Object> user = logInAs("202");
    ChangePasswordActivity screen = open(ChangePasswordActivity.class);
    // Each case is old, new and repeat password plus the expected toast. The checks run in that
    // order and the first blank or mismatch wins: in the second case the repeat field "a" is never
    // reached because the new field is empty.
    String[][] cases = {
        {"", "a", "a", "请先输入旧密码！"}, {"123456", "", "a", "请先输入新密码！"},
        {"123456", "a", "", "请再次输入新密码！"}, {"123456", "a", "b", "输入的两次密码不匹配！"}};
    for (String[] c : cases) {
      type(screen, R.id.old_password, c[0]);
      type(screen, R.id.new_password, c[1]);
      type(screen, R.id.again_new_password, c[2]);
      screen.findViewById(R.id.finish_determine_determine).performClick();
      assertEquals(c[3], ShadowToast.getTextOfLatestToast());
    }
    // The new field still holds "a" from the last case. Setting the repeat field to "a" makes the
    // local checks pass, so only the server can refuse the wrong old password.
    type(screen, R.id.old_password, "wrong");
    type(screen, R.id.again_new_password, "a");
    screen.findViewById(R.id.finish_determine_determine).performClick();
    waitFor(() -> "输入的原密码不正确！".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(screen.isFinishing());
    assertEquals("123456", user.get("password"));
  }

  @Test public void phoneNumberIsChangedWithTheSmsCode() throws Exception {
    Map<String, Object> user = logInAs("202");
    ChangePhoneNumberActivity current = open(ChangePhoneNumberActivity.class);
    assertEquals("13900000002", text(current, R.id.change_phone_number_iv));
    current.findViewById(R.id.change_phone_number_ok).performClick();
    // The intent the first screen started is replayed to build the next screen, so the next screen
    // gets whatever extras the first one passed.
    DeterminePhoneNumberActivity screen =
        open(DeterminePhoneNumberActivity.class, shadowOf(current).getNextStartedActivity());
    type(screen, R.id.new_phone_number, "13912345678");
    screen.findViewById(R.id.dentifying_code_tv).performClick();
    // The code request is done once the progress box closes, and only then does the server's
    // verify row exist.
    waitFor(AccountScreensTest::hudGone);
    // Reads the code the server stored for the new number, so the test need not know how codes are
    // made.
    type(screen, R.id.identifying_code_et,
        Store.text(server.store.first("verify", "username", "13912345678").get("code")));
    screen.findViewById(R.id.finish_determine_determine).performClick();
    waitFor(screen::isFinishing);
    assertEquals("更换成功!", ShadowToast.getTextOfLatestToast());
    assertEquals("13912345678", user.get("username"));
    // The screen that showed the number hears of the change.
    assertEquals("13912345678", text(current, R.id.change_phone_number_iv));
    // Restores user 202's seeded number, which the checks above and other tests expect.
    user.put("username", "13900000002");
  }

  /**
   * Covers each refusal in turn: no number, a 5-digit number refused before any request, a valid
   * number with no code, and a wrong code. None of them may finish the screen or change the stored
   * number.
   */
  @Test public void badNumberOrWrongCodeIsRefused() throws Exception {
    Map<String, Object> user = logInAs("202");
    DeterminePhoneNumberActivity screen = open(DeterminePhoneNumberActivity.class);
    screen.findViewById(R.id.finish_determine_determine).performClick();
    assertEquals("请输入电话号码!", ShadowToast.getTextOfLatestToast());
    type(screen, R.id.new_phone_number, "12345");
    screen.findViewById(R.id.dentifying_code_tv).performClick();
    assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
    type(screen, R.id.new_phone_number, "13912340000");
    screen.findViewById(R.id.dentifying_code_tv).performClick();
    waitFor(AccountScreensTest::hudGone);
    screen.findViewById(R.id.finish_determine_determine).performClick();
    assertEquals("请输入验证码!", ShadowToast.getTextOfLatestToast());
    type(screen, R.id.identifying_code_et, "1234567");
    screen.findViewById(R.id.finish_determine_determine).performClick();
    assertEquals("输入的验证码错误!", ShadowToast.getTextOfLatestToast());
    assertFalse(screen.isFinishing());
    assertEquals("13900000002", user.get("username"));
  }

  @Test public void cardIsListedUnboundAndBound() throws Exception {
    Map<String, Object> user = logInAs("201");
    CardNumberActivtiy cards = open(CardNumberActivtiy.class);
    ListView list = cards.findViewById(R.id.card_number_listview);
    // The adapter is only set once the card list arrives from the server.
    waitFor(() -> list.getAdapter() != null);
    // A bound card shows its number in the bound_state row.
    assertEquals("0001", rowText(list, 0, R.id.bound_state));
    list.performItemClick(null, 0, 0);
    Intent edit = shadowOf(cards).getNextStartedActivity();
    assertEquals("0001", edit.getStringExtra("cardno"));

    // The edit intent carries the bound card number, so this screen opens ready to unbind it.
    BindingNumberActivity unbind = open(BindingNumberActivity.class, edit);
    unbind.findViewById(R.id.unbundling).performClick();
    // Unbinding asks for confirmation first, and the positive button sends the request.
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    waitFor(unbind::isFinishing);
    assertEquals("解绑成功!", ShadowToast.getTextOfLatestToast());
    // An unbound card is stored as an empty card number, not removed.
    assertEquals("", user.get("cardno"));
    // The list screen, still open, refreshes its row once the unbind succeeds.
    waitFor(() -> "未绑定".equals(rowText(list, 0, R.id.bound_state)));

    // Opened without a card number extra, the same screen takes a new number to bind.
    BindingNumberActivity bind = open(BindingNumberActivity.class);
    type(bind, R.id.binding_number_et, "0009");
    bind.findViewById(R.id.binding).performClick();
    waitFor(bind::isFinishing);
    assertEquals("绑定成功!", ShadowToast.getTextOfLatestToast());
    assertEquals("0009", user.get("cardno"));
    waitFor(() -> "0009".equals(rowText(list, 0, R.id.bound_state)));
    // Restores the seeded card that other tests rely on.
    user.put("cardno", "0001");
  }

  @Test public void bindingNeedsNoBoundCardAndANumber() throws Exception {
    Map<String, Object> user = logInAs("202");
    BindingNumberActivity screen =
        open(BindingNumberActivity.class, new Intent().putExtra("cardno", "0002"));
    // The cardno extra marks a card as already bound, so binding is refused before the typed
    // number matters.
    type(screen, R.id.binding_number_et, "0010");
    screen.findViewById(R.id.binding).performClick();
    assertEquals("请先解绑卡号", ShadowToast.getTextOfLatestToast());
    BindingNumberActivity empty = open(BindingNumberActivity.class);
    empty.findViewById(R.id.binding).performClick();
    assertEquals("请先输入卡号！", ShadowToast.getTextOfLatestToast());
    // With no bound card, unbinding asks nothing.
    empty.findViewById(R.id.unbundling).performClick();
    // getLatestAlertDialog is null because no alert dialog was shown during this test.
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
    assertEquals("0002", user.get("cardno"));
  }

  @Test public void familyMemberIsInvitedByPhone() throws Exception {
    logInAs("201");
    InviteFamilyActivity screen = open(InviteFamilyActivity.class);
    ListView list = screen.findViewById(R.id.invite_family_listview);
    waitFor(() -> list.getAdapter() != null);
    // The user's own relation (mother) is not offered.
    assertEquals(5, rows(list).getCount());
    assertEquals("爸爸", rowText(list, 0, R.id.invite_name));
    // The click listener set on a freshly built row works like one on screen, and it opens the
    // phone input dialog.
    rows(list).getView(0, null, list).findViewById(R.id.invite_tubiao_iv).performClick();
    ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText("13700000001");
    clickInDialog(R.id.btn_ok);
    // After the invite, the row shows the invited number in place of its prompt.
    waitFor(() -> "13700000001".equals(rowText(list, 0, R.id.header_invite_tv)));
    assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
    // The invite creates a new user row linked to the inviter's child 301 with userType "1".
    Map<String, Object> father = server.store.first("users", "username", "13700000001");
    assertEquals("301", father.get("childid"));
    assertEquals("1", father.get("userType"));
    // Removes the created user so the next run can invite the same number again.
    server.store.table("users").remove(father);
  }

  @Test public void invitingATakenNumberIsRefused() throws Exception {
    logInAs("201");
    InviteFamilyActivity screen = open(InviteFamilyActivity.class);
    ListView list = screen.findViewById(R.id.invite_family_listview);
    waitFor(() -> list.getAdapter() != null);
    // Row count taken before any invite, so the final check can prove no user row was added.
    int users = server.store.table("users").size();
    rows(list).getView(1, null, list).findViewById(R.id.invite_tubiao_iv).performClick();
    EditText phone = ShadowDialog.getLatestDialog().findViewById(R.id.et_input);
    phone.setText("12345");
    // An invalid number leaves the dialog open for another try, and clickInDialog returns it for
    // this check.
    assertTrue(clickInDialog(R.id.btn_ok).isShowing());
    assertEquals("无效手机号", ShadowToast.getTextOfLatestToast());
    // This is user 202's number from the seed, so the server refuses it as already taken.
    phone.setText("13900000002");
    clickInDialog(R.id.btn_ok);
    waitFor(() -> "这个电话号码已存在！".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(users, server.store.table("users").size());
  }

  @Test public void personalDataShowsTheUserAndChangesNameAndSex() throws Exception {
    Map<String, Object> user = logInAs("201");
    PersonalDataActivity screen = open(PersonalDataActivity.class);
    assertEquals("小明妈妈", text(screen, R.id.finish_determine_content));
    assertEquals("家长", text(screen, R.id.position));
    assertEquals("男", text(screen, R.id.number_sex));
    assertEquals("0001", text(screen, R.id.kahao_tv));

    // The button opens a menu dialog. del_ll leads to the name input and plcz_ll to the gender
    // choice.
    screen.findViewById(R.id.finish_determine_determine).performClick();
    clickInDialog(R.id.del_ll);
    ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText("明明妈妈");
    clickInDialog(R.id.btn_ok);
    waitFor(() -> "明明妈妈".equals(text(screen, R.id.finish_determine_content)));
    assertEquals("明明妈妈", user.get("nickname"));

    screen.findViewById(R.id.finish_determine_determine).performClick();
    clickInDialog(R.id.plcz_ll);
    // Sex "1" is shown as the first gender and preselected; choosing the other stores "2", as the
    // next steps prove.
    assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.gender_man)).isChecked());
    ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.gender_woman)).setChecked(true);
    clickInDialog(R.id.btn_gender_bottom_ok);
    waitFor(() -> "女".equals(text(screen, R.id.number_sex)));
    assertEquals("2", user.get("sex"));
    // Restores the seeded name and sex checked at the start of this test.
    user.put("nickname", "小明妈妈");
    user.put("sex", "1");
  }

  /** 更换头像 → 选择本地图片 in the personal data's menu. */
  private static void chooseLocalPicture(PersonalDataActivity screen) {
    screen.findViewById(R.id.finish_determine_determine).performClick();
    clickInDialog(R.id.edit_modify_ll);
    clickInDialog(R.id.takepicdialog_ll2);
  }

  @Test public void avatarPickedFromTheAlbumsIsUploaded() throws Exception {
    Map<String, Object> user = logInAs("202");
    // devicePhoto gives a path on the device, and pickPhotos returns those paths to the screen as
    // the album picker's result.
    String photo = devicePhoto("baby.png");
    PersonalDataActivity screen = open(PersonalDataActivity.class);
    chooseLocalPicture(screen);
    pickPhotos(screen, photo, devicePhoto("other.png"));
    // Two photos are refused with a toast, so the menu has to be walked through again before
    // picking one.
    assertEquals("一次只能选择一张照片!", ShadowToast.getTextOfLatestToast());
    chooseLocalPicture(screen);
    pickPhotos(screen, photo);
    waitFor(() -> "上传成功!".equals(ShadowToast.getTextOfLatestToast()));
    String face = Store.text(user.get("face"));
    // The stored face is the address of the server's uploaded copy, and the same value is saved
    // locally under "face".
    assertTrue(face.contains("/uploads/"));
    assertEquals(face, context().getSharedPreferences("isLogin", 0).getString("face", ""));
    user.put("face", "");
  }

  @Test public void photoTakenForTheAvatarComesBackAsAThumbnail() throws Exception {
    // Registers the test's Albums provider under the "media" authority that MediaStore addresses
    // use, so the helper's media queries reach it.
    Robolectric.buildContentProvider(Albums.class).create("media");
    // With isType 1, ImageHelper starts the camera capture intent as soon as it opens.
    ImageHelper camera = open(ImageHelper.class, new Intent().putExtra("isType", 1));
    Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
    // The test plays the camera by writing a small 40×30 JPEG to the file the helper asked the
    // camera to fill.
    File taken = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
    try (FileOutputStream out = new FileOutputStream(taken)) {
      Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    // Delivers the camera result to the helper's onActivityResult, which makes the thumbnail and
    // finishes.
    shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent());
    waitFor(camera::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
    File thumb = new File(shadowOf(camera).getResultIntent().getStringExtra("theThumbnail"));
    // The thumbnail's name is "thumb_" followed by the name of the photo taken.
    assertEquals("thumb_" + taken.getName(), thumb.getName());
    assertTrue(thumb.length() > 0);
  }
}
