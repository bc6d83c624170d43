package com.pellavia.sbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pellavia.sbaby.chat.DialogUtils;
import com.pellavia.sbaby.utils.SetDialogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SharedDialogsTest extends ScreenTestBase {

  private Activity activity;
  private final List<Object> calls = new ArrayList<>();

  @Before public void openScreen() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
  }

  private static <T extends View> T view(int id) {
    return ShadowDialog.getLatestDialog().findViewById(id);
  }

  private static Dialog click(int id) {
    Dialog dialog = ShadowDialog.getLatestDialog();
    dialog.findViewById(id).performClick();
    return dialog;
  }

  @Test public void confirmDialogShowsTheQuestionAndReportsTheRow() {
    SetDialogUtils.exitdialog(activity, "是否确定清空缓存内容？", calls::add);
    assertEquals("是否确定清空缓存内容？", ((TextView) view(R.id.exitdialog_tv)).getText().toString());
    assertFalse(click(R.id.exitdialog_ll2).isShowing());
    SetDialogUtils.exitdialog(activity, "是否确定清空消息记录？", calls::add);
    click(R.id.exitdialog_ll1);
    assertEquals(Arrays.asList(1, 0), calls);
  }

  @Test public void okOrNoCallsBackTheButtonTapped() {
    DialogUtils.OkBtn1 answer = new DialogUtils.OkBtn1() {
      @Override public void okbtn1() {
        calls.add("ok");
      }

      @Override public void nobtn1() {
        calls.add("no");
      }
    };
    DialogUtils.OkOrNo1(activity, "检查到新版本", answer);
    assertEquals("检查到新版本", ((TextView) view(R.id.okorno_msg)).getText().toString());
    assertFalse(click(R.id.okorno_ok).isShowing());
    DialogUtils.OkOrNo1(activity, "检查到新版本", answer);
    click(R.id.okorno_cancel);
    assertEquals(Arrays.asList("ok", "no"), calls);
  }

  @Test public void photoMenuHidesTheVideoRowsAndReportsTheRow() {
    SetDialogUtils.editOperationPic(activity, "拍照", "选择本地照片", "", "", calls::add);
    assertEquals(View.GONE, view(R.id.del_ll).getVisibility());
    assertEquals(View.GONE, view(R.id.vioe_ll).getVisibility());
    assertEquals("选择本地照片", ((TextView) view(R.id.plcz_tv)).getText().toString());
    click(R.id.plcz_ll);
    SetDialogUtils.editOperationPic(activity, "拍照", "选择本地照片", "", "", calls::add);
    click(R.id.exit_ll);
    assertEquals(Arrays.asList(2, 5), calls);
  }

  @Test public void albumNameMustHoldOneToSixteenCharacters() {
    SetDialogUtils.modifyPicName(activity, "创建相册", "", (which, name) -> calls.add(name));
    click(R.id.btn_ok);
    assertEquals("无效相册名", ShadowToast.getTextOfLatestToast());
    ((EditText) view(R.id.et_input)).setText("一二三四五六七八九十一二三四五六七");
    click(R.id.btn_ok);
    assertEquals("相册名限制16字以内", ShadowToast.getTextOfLatestToast());
    ((EditText) view(R.id.et_input)).setText(" 春游 ");
    assertFalse(click(R.id.btn_ok).isShowing());
    assertEquals(Arrays.asList("春游"), calls);
  }

  @Test public void newAccountNumberMustBeAMobileNumber() {
    SetDialogUtils.changeTel(activity, "请输入爸爸的帐号", "", (which, number) -> calls.add(number));
    ((EditText) view(R.id.et_input)).setText("1234567");
    assertTrue(click(R.id.btn_ok).isShowing());
    assertEquals("无效手机号", ShadowToast.getTextOfLatestToast());
    ((EditText) view(R.id.et_input)).setText("13812345678");
    click(R.id.btn_ok);
    assertEquals(Arrays.asList("13812345678"), calls);
  }

  @Test public void genderDialogPreselectsAndReportsTheChoice() {
    SetDialogUtils.updateGender(activity, "修改性别", "1", (label, which) -> calls.add(label + which));
    assertTrue(((RadioButton) view(R.id.gender_man)).isChecked());
    ((RadioButton) view(R.id.gender_woman)).setChecked(true);
    click(R.id.btn_gender_bottom_ok);
    assertEquals(Arrays.asList("女2"), calls);
  }

  @Test public void timeDialogReportsThePickedTimeOnlyFromTheSecondButton() {
    SetDialogUtils.SetTimeDialog(activity, "设置补签时间", "取消", "完成", (which, h, m) -> calls.add(h + ":" + m));
    assertEquals("完成", ((TextView) view(R.id.exitdialog_btn22)).getText().toString());
    TimePicker picker = view(R.id.timePic1);
    picker.setCurrentHour(8);
    picker.setCurrentMinute(5);
    click(R.id.exitdialog_ll22);
    SetDialogUtils.SetTimeDialog(activity, "设置补签时间", "取消", "完成", (which, h, m) -> calls.add(h + ":" + m));
    click(R.id.exitdialog_ll111);
    assertEquals(Arrays.asList("8:5"), calls);
  }
}
