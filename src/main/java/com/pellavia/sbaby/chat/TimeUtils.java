/*
 * Converts between year-month-day-hour-minute text and Unix seconds as strings, the same way as
 * the matching methods of TimeFormatExchange; a parse failure yields null.
 */
package com.pellavia.sbaby.chat;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

	/*
	* 将时间转换为时间戳 
	*/  
	@SuppressLint("SimpleDateFormat") public static String getTime(String user_time) { 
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
	* 将时间戳转换为时间  
	*/  
	@SuppressLint("SimpleDateFormat")public static String getStrTime(String cc_time) {  
        String re_StrTime = null;  
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");  
        long lcc_time = Long.valueOf(cc_time);  
        re_StrTime = sdf.format(new Date(lcc_time * 1000L));   
	    return re_StrTime;  
	}  	
}
