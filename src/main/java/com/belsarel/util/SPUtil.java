/*
 * Reads and writes the logged-in user's fields and a first-start flag in one private
 * SharedPreferences file, each write committed synchronously. saveUser and getUserInfo move a
 * whole UserInfoBean through the single-field setters and getters. cleanUserInfo wipes the whole
 * file, user and flag alike, then calls isFirstStart so the flag is set to false again.
 * checkUserLogin reads AppConfig.users, not these preferences.
 */
package com.belsarel.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.UserInfoBean;

public class SPUtil {

	/**
	 * Name of the preferences file holding every key below.
	 */
	private static final String USER_SP = "belsarel";
	private static final String KEY_FIRST_START = "fitsr_start";
	private static final String KEY_USER_ID = "user_id";
	private static final String KEY_USER_MKEY = "user_ticket";
	private static final String KEY_USER_SECRET = "secretKey";
	private static final String KEY_USER_MOBILE = "user_mobile";
	private static final String KEY_USER_NICK_NAME = "user_nickName";
	private static final String KEY_USER_PIC = "user_pic";
	
	
	/**
	 * Every accessor reopens the same file through this, so no handle is cached.
	 */
	private static SharedPreferences getSP(Context context) {
		return context.getSharedPreferences(USER_SP, Context.MODE_PRIVATE);
	}
	
	public static void saveUser_ID(Context context,long user_id){
		SharedPreferences sp = getSP(context);
		// commit() writes synchronously and blocks until done, so each save call touches storage
		// once.
		sp.edit().putLong(KEY_USER_ID, user_id).commit();
	}
	
	public static void saveUser_token(Context context,String user_ticket){
		SharedPreferences sp = getSP(context);
		sp.edit().putString(KEY_USER_MKEY, user_ticket).commit();
	}
	
	public static void saveUser_Secretkey(Context context,String secretKey){
		SharedPreferences sp = getSP(context);
		sp.edit().putString(KEY_USER_SECRET, secretKey).commit();
	}
	
	public static void saveUserMobile(Context context,String mobile){
		SharedPreferences sp = getSP(context);
		sp.edit().putString(KEY_USER_MOBILE, mobile).commit();
	}
	
	public static void saveUserNickName(Context context,String nickName){
		SharedPreferences sp = getSP(context);
		sp.edit().putString(KEY_USER_NICK_NAME, nickName).commit();
	}
	
	public static void saveUserPic(Context context,String pic){
		SharedPreferences sp = getSP(context);
		sp.edit().putString(KEY_USER_PIC, pic).commit();
	}
	

	
	public static long getUser_id(Context context) {
		SharedPreferences sp = getSP(context);
		// 0 means no id saved; checkUserLogin likewise treats ids of 0 or less as logged out.
		return sp.getLong(KEY_USER_ID, 0);
	}
	
	public static String getUserMKey(Context context) {
		SharedPreferences sp = getSP(context);
		return sp.getString(KEY_USER_MKEY, null);
	}
	
	public static String getUserSecretKey(Context context) {
		SharedPreferences sp = getSP(context);
		return sp.getString(KEY_USER_SECRET, null);
	}
	
	public static String getUserMobile(Context context){
		SharedPreferences sp = getSP(context);
		return sp.getString(KEY_USER_MOBILE, null);
	}
	
	public static String getUserNickName(Context context){
		SharedPreferences sp = getSP(context);
		return sp.getString(KEY_USER_NICK_NAME, null);
	}
	
	public static String getUserPic(Context context){
		SharedPreferences sp = getSP(context);
		return sp.getString(KEY_USER_PIC, null);
	}
	
	
	
	/**
	 * A null user is skipped. Otherwise six separate commits run, so the fields are not written
	 * atomically.
	 */
	public static void  saveUser(Context context,UserInfoBean user){
		if(user!=null){
			saveUser_ID(context, user.getId());
			saveUser_token(context, user.getMkey());
			saveUser_Secretkey(context, user.getSecretKey());
			saveUserMobile(context, user.getUmobile());
			saveUserNickName(context, user.getNickname());
			saveUserPic(context, user.getPicurl());
		}
	}
	
	/**
	 * Always returns a new bean; with nothing saved it has id 0 and null strings.
	 */
	public static UserInfoBean getUserInfo(Context context){
		UserInfoBean user=new UserInfoBean();
		long user_id=getUser_id(context);
		user.setId(user_id);
		user.setMkey(getUserMKey(context));
		user.setSecretKey(getUserSecretKey(context));
		user.setUmobile(getUserMobile(context));
		user.setNickname(getUserNickName(context));
		user.setPicurl(getUserPic(context));
		return user;
	}
	
	public static void cleanUserInfo(Context context){
		SharedPreferences sp = getSP(context);
		sp.edit().clear().commit();
		// After clear() the flag is missing, so this stores false and a later isFirstStart returns
		// false.
		isFirstStart(context);
	}
	
	public static boolean isFirstStart(Context context){
		SharedPreferences sp = getSP(context);
		// Missing key defaults to true, so only the first call after install (or after clearing)
		// returns true.
		boolean isFirst = sp.getBoolean(KEY_FIRST_START, true);
		if(isFirst){
			sp.edit().putBoolean(KEY_FIRST_START, false).commit();
		}
		return isFirst;
	}
	
	public static boolean checkUserLogin(){
        // Logged in means the in-memory user exists and has a positive id.
        return AppConfig.users!=null&&AppConfig.users.getId()>0;
    }
	
	
}
