/*
 * Checks two shared dialog helpers by showing each on a bare activity, reading its message view
 * and tapping its buttons through the latest shown dialog. Each test shows its dialog twice, once
 * for each button, since a tap is expected to close the dialog. Both callbacks write into the one
 * calls list, so the order of its entries shows which button reported what.
 */
package com.pellavia.sbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.pellavia.sbaby.chat.DialogUtils;
import com.pellavia.sbaby.utils.SetDialogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SharedDialogsTest extends ScreenTestBase {

  private Activity activity;
  /**
   * Callback arguments in the order they arrive; JUnit builds a new instance for each test, so the
   * list starts empty every time.
   */
  private final List<Object> calls = new ArrayList<>();

  @Before public void openScreen() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
  }

  /**
   * Always looks in the most recently shown dialog, so it must be called after the dialog under
   * test appears and before any other one does.
   */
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
    // The second row is expected to close the dialog and report 1; the first row of the second
    // dialog reports 0, which gives [1, 0].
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
}
