/*
 * Converts between 10-digit second and 13-digit millisecond timestamps by counting decimal digits,
 * formats them as date strings, and does arithmetic on "yyyy-MM-dd HH:mm:ss" strings. The three
 * formatters call phpTime2javaTime first, so they accept seconds or milliseconds. Each call makes
 * its own SimpleDateFormat in the device's default time zone.
 */
package com.belsarel.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class TimeUtil {
	public static String timeMillisToStr(long time){
		String s=null;
		// For 0 the current time is assigned but never formatted, so all three formatters return
		// null.
		if(time==0){
			time=System.currentTimeMillis();
		}else{
			time=phpTime2javaTime(time);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm"); // 24小时制 
			s=sdf.format(new Date(time));
		}
		return s;
	}
	
	public static String timeToStr(long time){
		String s=null;
		if(time==0){
			time=System.currentTimeMillis();
		}else{
			time=phpTime2javaTime(time);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			s=sdf.format(new Date(time));
		}
		return s;
	}
	
	public static String timeToStrHour(long time){
		String s=null;
		if(time==0){
			time=System.currentTimeMillis();
		}else{
			time=phpTime2javaTime(time);
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss"); // 24小时制 
			s=sdf.format(new Date(time));
		}
		return s;
	}
	
	public static long javaTime2PhpTime(long time){
		String ts=time+"";
		// Any value that is not 10 digits is divided by 1000, e.g. a 13-digit millisecond value
		// becomes 10 digits.
		if(ts.length()!=10){
			time=time/1000;
		}
		return time;
	}
	
	public static long phpTime2javaTime(long time){
		String ts=time+"";
		// Any value that is not 13 digits is multiplied by 1000, e.g. a 10-digit seconds value
		// becomes 13 digits.
		if(ts.length()!=13){
			time=time*1000;
		}
		return time;
	}
	
	public static String currentYear(){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy");  
		Date curDate=new Date(System.currentTimeMillis());//获取当前时间
		String str =formatter.format(curDate);
		return str;
	}
	
	/**
	 * 获取剩余时间
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public static String getRemainTime(String startTime,String endTime)
	{
		String string = "0";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long days = 0;
		long hours = 0;
		long minutes = 0;
		long seconds = 0;
		if(startTime!=null&&!startTime.equals("")&&endTime!=null&&!endTime.equals("")){
			try {
				// Both strings must match yyyy-MM-dd HH:mm:ss; on a parse failure the result stays
				// "0".
				long diff = format.parse(endTime).getTime()-format.parse(startTime).getTime();//相差的毫秒数
				// A zero or negative difference also leaves "0".
				if (diff>0){
					days = diff/(1000*60*60*24);//算一下差几天
					// Example: diff 90061000 ms is 1 day (86400000) plus 3661000, which gives 1
					// hour, 1 minute and 1 second, i.e. "1天1时1分1秒".
					hours = diff%(1000*60*60*24)/(1000*60*60);//算一下差几小时
					minutes = diff%(1000*60*60*24)%(1000*60*60)/(1000*60);  
					seconds = diff%(1000*60*60*24)%(1000*60*60)%(1000*60)/1000;
					string = days + "天" + hours + "时" + minutes + "分" + seconds + "秒";
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}  
		}
		return string;
	}
	/**
	 * 获取加了一秒的日期
	 * @param currentDate yyyy-MM-dd HH:mm:ss格式
	 * @return nextSecondDate yyyy-MM-dd HH:mm:ss格式
	 */
	public static String getDateAddOneSecond(String currentDate)
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String nextSecondDate = "";
		if(currentDate!=null&&!currentDate.equals("")){
			try {
				Date date = format.parse(currentDate);
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				// Calendar carries the extra second into minute, hour, day and year as needed.
				cal.add(Calendar.SECOND, 1);
				date = cal.getTime();
				nextSecondDate = format.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}  
		}
		// Null, empty or unparseable input returns "".
		return nextSecondDate;
	}
	
}
