/*
 * Converts between formatted date-time text and Unix timestamps in whole seconds held as decimal
 * strings, and slices single fields out of fixed-layout date text. Parsing methods build a new
 * SimpleDateFormat on each call, using the default time zone and locale, and divide milliseconds
 * by 1000. When the text does not match, they print the stack trace and return null. Formatting
 * methods multiply seconds by 1000 before building a Date. Field getters read fixed character
 * positions, so they expect the yyyy-MM-dd HH:mm layout that getStringTime produces.
 */
package com.pellavia.sbaby.chat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatExchange {

	/*
	* 将时间转换为时间戳
	*/
	public static String getTime(String user_time) {
		// Stays null when parsing fails, so callers get null rather than an exception.
		String re_time = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
		Date d;
		try {
			d = sdf.parse(user_time);
			long l = d.getTime();
			re_time = String.valueOf(l / 1000L);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return re_time;
	}


	/*
	* 将时间（yyyy年MM月dd日  HH:mm）转换为时间戳
	*/
	public static String getLongTime1(String user_time) {
		String re_time = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
		Date d;
		try {
			d = sdf.parse(user_time);
			long l = d.getTime();
			re_time = String.valueOf(l / 1000L);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return re_time;
	}
	
	
	/*
	* 将时间戳转换为时间  
	*/  
	public static String getStrTime(String cc_time) {  
        String re_StrTime = null;  
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");  
        // A non-numeric string throws NumberFormatException; the seconds are scaled to
        // milliseconds before formatting.
        long lcc_time = Long.valueOf(cc_time);  
        re_StrTime = sdf.format(new Date(lcc_time * 1000L));   
	    return re_StrTime;  
	}
	
	/*
	* 将时间转换为时间戳
	*/
	public static String get_Time(String user_time) {
		
		String re_time = null;
		// Only the date is parsed, so the result is local midnight of that day.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Date d;
		try {
			d = sdf.parse(user_time);
			long l = d.getTime();
			re_time = String.valueOf(l / 1000L);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return re_time;
	}
	
	
	/*
	* 将时间戳转换为时间(yyyy-MM-dd)
	*/  
	public static String getStr_Time(String cc_time) {
		
        String re_StrTime = null;
        
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");  
        long lcc_time = Long.valueOf(cc_time);  
        re_StrTime = sdf.format(new Date(lcc_time * 1000L));   
	    return re_StrTime;
	}
	
	
	/*
	* 将时间戳转换为时间(yyyyMMdd)
	*/  
	public static String getStr_Time1(String cc_time) {
		
        String re_StrTime = null;  
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");  
        long lcc_time = Long.valueOf(cc_time);  
        re_StrTime = sdf.format(new Date(lcc_time * 1000L));   
	    return re_StrTime;  
	}
	
	/*
	* 将时间戳转换为时间(yyyy-MM-dd HH:mm)
	*/  
	public static String getStringTime(String cc_time) {
        String re_StrTime = null;  
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");  
        long lcc_time = Long.valueOf(cc_time);  
        re_StrTime = sdf.format(new Date(lcc_time * 1000L));  
	    return re_StrTime;  
	}
	
	/*
	* 获取时间分钟
	*/  
	public static int getStrTimeMinute(String cc_time) {
        // Characters 14 and 15 hold the minutes in yyyy-MM-dd HH:mm text; shorter text throws
        // StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
        String ttString = cc_time.substring(14,16);
	    return Integer.parseInt(ttString);  
	}
	
	/*
	* 获取时间日期
	*/  
	public static int getStrTimeDate(String cc_time) {
        String ttString = cc_time.substring(8,10);
	    return Integer.parseInt(ttString);
	}
	/*
	* 获取时间小时
	*/  
	public static int getStrTimeHour(String cc_time) {  
        String ttString = cc_time.substring(11,13);
	    return Integer.parseInt(ttString);
	}
	
	/*
	* 获取时间月份
	*/  
	public static int getStrTimeMonth(String cc_time) {  
        String ttString = cc_time.substring(5,7);
	    return Integer.parseInt(ttString);
	}
	/*
	* 获取时间年份
	*/  
	public static int getStrTimeYear(String cc_time) {
        String ttString = cc_time.substring(0,4);
	    return Integer.parseInt(ttString);
	}

	/*
	* 获取时间字符串(yyyyMMdd -> yyyy-MM-dd)
	*/
	public static String getStrDateString(String time) {
		String year=time.substring(0,4);
		String month=time.substring(4,6);
		String day=time.substring(6,8);
		// Reassembles the eight-digit yyyyMMdd form made by getStr_Time1 into the yyyy-MM-dd form
		// made by getStr_Time; input shorter than eight characters throws.
		String dateStr=year+"-"+month+"-"+day;
		return dateStr;
	}
}
