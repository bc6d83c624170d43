/*
 * Smoke-checks three screens from another package by opening each one and reading the text of the
 * first child of its content view. It also runs ApiUnitTest's two static checks so they execute in
 * this build.
 */
package com.pellavia.sbaby;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellavia.mid.Schedule_activity;
import com.pellavia.mid.TaskDetail_activity;
import com.pellavia.sbaby.test.ApiUnitTest;
import com.pellavia.mid.Task_activity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SmallPackagesTest extends ScreenTestBase {

  @Test public void scheduleAndTaskScreensOpen() {
    assertEquals("课程表", shown(Robolectric.setupActivity(Schedule_activity.class)));
    assertEquals("功课", shown(Robolectric.setupActivity(Task_activity.class)));
    assertEquals("功课详情", shown(Robolectric.setupActivity(TaskDetail_activity.class)));
  }

  @Test public void apiUnitTestRuns() throws Exception {
    ApiUnitTest.test();
    ApiUnitTest.testGetchildPhotoList();
  }

  /**
   * Assumes the layout's first child of the content frame is a TextView; any other first view
   * makes the cast throw.
   */
  private static String shown(Activity screen) {
    ViewGroup content = screen.findViewById(android.R.id.content);
    return ((TextView) content.getChildAt(0)).getText().toString();
  }
}
