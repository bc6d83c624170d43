/*
 * Android test case with two static checks: one builds a SortAdapter and expects getAlpha("B2") to
 * return "B", the other builds a ClassPhotoActivity and calls getchildPhotoList(0, null).
 */
package com.pellavia.sbaby.test;

import android.test.AndroidTestCase;

import com.pellavia.sbaby.activity.ClassPhotoActivity;
import com.sortlistview.SortAdapter;

public class ApiUnitTest extends AndroidTestCase {
	/**
	 * 测试
	 */
	public static void test() throws Exception {
		SortAdapter sortAdapter=new SortAdapter();
		String a = sortAdapter.getAlpha("B2");
		assertEquals("B",a);
	}

	/**
	 * 宝贝相册：读取相册列表
	 */
	public static void testGetchildPhotoList() throws Exception {
		ClassPhotoActivity classPhotoActivity=new ClassPhotoActivity();
		classPhotoActivity.getchildPhotoList(0, null);
	}

}
