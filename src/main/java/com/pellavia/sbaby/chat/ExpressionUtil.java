/*
 * Turns smiley text inside a string into inline images. Each regex hit is matched against the
 * resource text array, and the image at the same index in Expressions.expressionImgs is used.
 */
package com.pellavia.sbaby.chat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.pellavia.sbaby.R;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文字中的表情文字显示为表情图片
 */
public class ExpressionUtil {

	/**
	 * 文字中匹配 regex 的片段若是表情文字（R.array.default_smiley_texts），就换成对应的表情图片；
	 * 其他片段原样显示
	 */
	public static SpannableString getExpressionString(Context context, String str, String regex) {
		SpannableString spannableString = new SpannableString(str);
		List<String> texts = Arrays.asList(context.getResources().getStringArray(R.array.default_smiley_texts));
		// The pattern is compiled on every call, and an invalid regex throws
		// PatternSyntaxException here.
		Matcher matcher = Pattern.compile(regex).matcher(str);
		// Each hit is looked up whole. Example: a hit found at index 2 of the text array gets
		// expressionImgs[2], ee_3. A hit absent from the array (index -1), or at index 35 or
		// beyond, stays plain text.
		while (matcher.find()) {
			int index = texts.indexOf(matcher.group());
			if (index >= 0 && index < Expressions.expressionImgs.length) {
				spannableString.setSpan(new ImageSpan(context, Expressions.expressionImgs[index]), matcher.start(),
						matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannableString;
	}
}
