/*
 * Turns a JSON string into an instance of the requested class with Gson, using a builder set up
 * for each call.
 */
package com.pellavia.sbaby.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;

/**
 * Json工具类
 */
public class JsonUtil {

	/**
	 * 将json字符串解析为指定类型的对象，忽略final、transient、static字段
	 */  
	public static <T> T getObject(String jsonString,Class<T> cls){  
		GsonBuilder builder = new GsonBuilder();  
		// Passing these modifiers replaces Gson's default exclusion set, so final fields are
		// skipped along with transient and static ones.
		builder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);  
		Gson gson = builder.create();  
		// Gson exceptions from malformed JSON are not caught here; they reach the caller.
		return  gson.fromJson(jsonString,cls);  
	}  
	   
}
