/* Stands in for the sort-list library's com.sortlistview.CharacterParser: spells Chinese text in
 * pinyin, handing each character on to pinyin4j. */
package com.sortlistview;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class CharacterParser {
	private static final CharacterParser instance = new CharacterParser();
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private CharacterParser() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static CharacterParser getInstance() {
		return instance;
	}

	/** 汉字转为拼音，其他字符原样保留，例如 "张三1" 得 "zhangsan1" */
	public String getSelling(String chs) {
		StringBuilder spelling = new StringBuilder();
		for (char c : chs.toCharArray()) {
			String[] pinyin;
			try {
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				throw new IllegalStateException(e);
			}
			if (pinyin == null || pinyin.length == 0) {
				spelling.append(c);
			} else {
				spelling.append(pinyin[0]);
			}
		}
		return spelling.toString();
	}
}
