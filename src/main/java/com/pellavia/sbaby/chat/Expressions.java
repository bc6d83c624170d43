/*
 * Holds the two parallel tables the smiley code relies on: 35 drawable ids in expressionImgs and
 * the smiley texts from the resource array in expressionImgNames. Position ties them together, so
 * a new smiley has to be added at the same index in both.
 */
package com.pellavia.sbaby.chat;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.application.ObbelorApplication;

/**
 * 表情：expressionImgs 的第 i 张图对应 R.array.default_smiley_texts 的第 i 个文字，如 "[微笑]"
 */
public class Expressions {

	public static int[] expressionImgs = new int[] {
			R.drawable.ee_1, R.drawable.ee_2, R.drawable.ee_3, R.drawable.ee_4, R.drawable.ee_5,
			R.drawable.ee_6, R.drawable.ee_7, R.drawable.ee_8, R.drawable.ee_9, R.drawable.ee_10,
			R.drawable.ee_11, R.drawable.ee_12, R.drawable.ee_13, R.drawable.ee_14, R.drawable.ee_15,
			R.drawable.ee_16, R.drawable.ee_17, R.drawable.ee_18, R.drawable.ee_19, R.drawable.ee_20,
			R.drawable.ee_21, R.drawable.ee_22, R.drawable.ee_23, R.drawable.ee_24, R.drawable.ee_25,
			R.drawable.ee_26, R.drawable.ee_27, R.drawable.ee_28, R.drawable.ee_29, R.drawable.ee_30,
			R.drawable.ee_31, R.drawable.ee_32, R.drawable.ee_33, R.drawable.ee_34, R.drawable.ee_35 };

	/**
	 * Loaded once, when the class is first used, through ObbelorApplication.getInstance(). That
	 * instance must already exist before any code touches this class.
	 */
	public static String[] expressionImgNames = ObbelorApplication.getInstance().getResources()
			.getStringArray(R.array.default_smiley_texts);
}
