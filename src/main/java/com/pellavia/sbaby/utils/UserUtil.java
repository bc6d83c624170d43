/*
 * Reads signed-in user details from the private "isLogin" SharedPreferences file through static
 * getters, each returning "" when its key is absent. Only level and cardno are written back from
 * here, through static setters that use apply(). The instance setters just assign the matching
 * public fields and never touch preferences, so an instance and the stored values can differ.
 */
package com.pellavia.sbaby.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户类，登录信息保存在SharedPreferences "isLogin" 中
 */
public class UserUtil {

	/**
	 * In-memory copies of the user details; nothing in this class fills them from preferences.
	 */
	public  String classids,class2,memberType,userid,username,childid,userType,mobile;
	public  String face,school,schoolName,class2Name,banjiName,nickname;
	public Context context;

	public static void setLevel(Context context, String level) {
		SharedPreferences sp = context.getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		// apply() commits asynchronously; a getLevel call in the same process still sees the new
		// value because the in-memory preferences are updated at once.
		sp.edit().putString("level", level).apply();
	}

	public static String getLevel(Context context) {
		SharedPreferences sp = context.getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		// Returns "" instead of null when the key is absent, so callers can use TextUtils.isEmpty
		// to check whether a value was saved.
		return sp.getString("level", "");
	}

	public static String getClassids(Context context) {
		SharedPreferences sp = context.getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		return sp.getString("classids", "");
	}

	/**
	 * Sets only the field; getClassids(context) keeps returning the stored preference value.
	 */
	public  void  setClassids(String classids){
		this.classids = classids;
	}

	public static String getNickname(Context context) {
		SharedPreferences sp = context.getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		return sp.getString("nickname", "");
	}

	/**
	 * Like the other instance setters, this leaves the stored "nickname" unchanged.
	 */
	public  void  setNickname(String nickname){
		this.nickname = nickname;
	}
	
	public static String getClass2(Context context) {
		SharedPreferences sp = context.getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		return sp.getString("class2", "");
	}

	public  void  setClass2(String class2){
		this.class2 = class2;
	}
	
	public static String getMemberType(Context context) {
		SharedPreferences sp = context.getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		return sp.getString("memberType", "");
	}

	public  void  setMemberType(String memberType){
		this.memberType = memberType;
	}

	public static String getUserid(Context context) {
		SharedPreferences sp = context.getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		return sp.getString("userid", "");
	}

	public  void  setUserid(String userid){
		this.userid = userid;
	}

	public static String getUsername(Context context) {
		SharedPreferences sp = context.getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		return sp.getString("username", "");
	}

	public  void  setUsername(String username){
		this.username = username;
	}

	public static String getChildid(Context context) {
		SharedPreferences sp = context.getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		return sp.getString("childid", "");
	}

	public  void  setChildid(String childid){
		this.childid = childid;
	}

	public static String getUserType(Context context) {
		SharedPreferences sp = context.getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		return sp.getString("userType", "");
	}

	public  void  setUserType(String userType){
		this.userType = userType;
	}

	public static String getMobile(Context context) {
		SharedPreferences sp = context.getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		return sp.getString("mobile", "");
	}

	public  void  setMobile(String mobile){
		this.mobile = mobile;
	}

	public static String getFace(Context context) {
		SharedPreferences sp = context.getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		return sp.getString("face", "");
	}

	public  void  setFace(String face){
		this.face = face;
	}

	public static String getSchool(Context context) {
		SharedPreferences sp = context.getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		return sp.getString("school", "");
	}

	public  void  setSchool(String school){
		this.school = school;
	}

	public static String getSchoolName(Context context) {
		SharedPreferences sp = context.getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		return sp.getString("schoolName", "");
	}

	public  void  setSchoolName(String schoolName){
		this.schoolName = schoolName;
	}

	public static String getClass2Name(Context context) {
		SharedPreferences sp = context.getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		return sp.getString("class2Name", "");
	}

	public  void  setClass2Name(String class2Name){
		this.class2Name = class2Name;
	}

	public static String getBanjiName(Context context) {
		SharedPreferences sp = context.getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		return sp.getString("banjiName", "");
	}

	public  void  setBanjiName(String banjiName){
		this.banjiName = banjiName;
	}

	/**
	 * The key is the lower-case "cardno", so a writer elsewhere must use that exact spelling for
	 * this getter to find the value.
	 */
	public static String getCardNo(Context context) {
		SharedPreferences sp = context.getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		return sp.getString("cardno", "");
	}

	public static void setCardNo(Context context,String cardno) {
		SharedPreferences sp = context.getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		// Persists asynchronously with apply(), like setLevel.
		sp.edit().putString("cardno", cardno).apply();
	}
}
