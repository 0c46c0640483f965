/*
 * Text helpers: recolouring a range of a TextView, table lookups between level or shop labels and
 * numbers, and copying text to the clipboard. Each lookup rebuilds its tables on every call, and a
 * label with no match gives null or 0 rather than an error.
 */
package com.belsarel.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.HashMap;

public class TextUtil {
	public static void setTextColor(TextView text,int color,int start,int end){
		// Built from the plain string, so any spans already on the text are dropped and only this
		// colour span remains.
		SpannableStringBuilder builder = new SpannableStringBuilder(text.getText().toString());  
		//ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色  
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);  
		//SpannableStringBuilder实现CharSequence接口  
		//括号内参数意思分别为（颜色span，起始位置，结束位置，标志）  
		builder.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		// start and end must lie within the text length, or setSpan throws
		// IndexOutOfBoundsException.
		text.setText(builder);
	}
	
	/**
	 * Maps a level label to the lower (leftORright 1) or upper (2) bound of its score range; any
	 * other selector returns "", an unknown label null.
	 */
	public static String leftTextToscore(int leftORright,String str){
		HashMap<String,String> leftLevel=new HashMap<String,String>();
		HashMap<String,String> rightLevel=new HashMap<String,String>();
		String [] textLevel={"一星","两星","三星","四星","五星",
				"一钻","两钻","三钻","四钻","五钻",
				"一皇冠","两皇冠","三皇冠","四皇冠","五皇冠",
				"一金冠","两金冠","三金冠","四金冠","五金冠"};
		// Parallel to textLevel by index: the first label gives "4" as lower bound and "10" as
		// upper.
		String [] leftScore={"4","11","41","91","151","251","501","1001","2001","5001",
				"10001","20001","50001","100001","200001","500001","1000001","2000001","5000001","10000001"};
		// The last upper bound equals the last lower bound, so the top level spans a single value.
		String [] rightScore={"10","40","90","150","250","500","1000","2000","5000","10000",
				"20000","50000","100000","200000","500000","1000000","2000000","5000000","10000000","10000001"};
		for (int i = 0; i < textLevel.length; i++) {
			leftLevel.put(textLevel[i], leftScore[i]);
			rightLevel.put(textLevel[i], rightScore[i]);
		}
		if(leftORright==1){
			return leftLevel.get(str);
		}else if(leftORright==2){
			return rightLevel.get(str);
		}else{
			return "";
		}
	}
	
	/**
	 * position is the index as a decimal string: "0" returns "", and anything out of range or
	 * non-numeric returns null.
	 */
	public static String getShopTypeName(String position){
		  HashMap<String, String> sptype=new HashMap<String, String>();
		  String[] shopName={"","淘宝网","拍拍网","天猫","京东商城","一号店","美丽说","蘑菇街","当当网","亚马逊","微信小店","其他网店","阿里巴巴",
				  "苏宁易购","国美在线","口袋购物微店","商派商城","独立商城","5173"," "," ","贝贝网","聚美优品","唯品会","米折网","折800","卷皮网","楚楚街","穿衣帮手"};
		  for (int i = 0; i < shopName.length; i++) {
			sptype.put(i+"", shopName[i]);
		}
		  return sptype.get(position);
	  }
	
	/**
	 * Matching is exact against these literals, which form a separate table from getShopTypeName;
	 * codes 19 and 20 are never returned.
	 */
	public static Integer getSptypeNum(String spType){
		if(!TextUtils.isEmpty(spType)){
		if("淘宝店铺".equals(spType)){
			return 1;
		}else if("拍拍".equals(spType)){
			return 2;
		}else if("天猫".equals(spType)){
			return 3;
		}else if("京东".equals(spType)){
			return 4;
		}else if("一号店".equals(spType)){
			return 5;
		}else if("美丽说".equals(spType)){
			return 6;
		}else if("蘑菇街".equals(spType)){
			return 7;
		}else if("当当网".equals(spType)){
			return 8;
		}else if("亚马逊".equals(spType)){
			return 9;
		}else if("微信小店".equals(spType)){
			return 10;
		}else if("其他网店".equals(spType)){
			return 11;
		}else if("阿里巴巴".equals(spType)){
			return 12;
		}else if("苏宁易购".equals(spType)){
			return 13;
		}else if("国美在线".equals(spType)){
			return 14;
		}else if("口袋购物微店".equals(spType)){
			return 15;
		}else if("商派商城".equals(spType)){
			return 16;
		}else if("独立商城".equals(spType)){
			return 17;
		}else if("5173".equals(spType)){
			return 18;
		}else if("贝贝网".equals(spType)){
			return 21;
		}else if("聚美优品".equals(spType)){
			return 22;
		}else if("唯品会".equals(spType)){
			return 23;
		}else if("米折网".equals(spType)){
			return 24;
		}else if("折800".equals(spType)){
			return 25;
		}else if("卷皮网".equals(spType)){
			return 26;
		}else if("楚楚街".equals(spType)){
			return 27;
		}else if("穿衣帮手".equals(spType)){
			return 28;
		}else if("洋码头".equals(spType)){
			return 29;
		}
	}
		// Reached for null, empty or unmatched input.
		return 0;
	}
	
	
	/**
	 * 复制文本到剪贴板    
	 * @param context      
	 * @param text     需要复制的文本      
	 */ 
	public static void  copyText(Context context,String text){
		ClipboardManager  mManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);  
		// The clip is labelled "shop_sid"; only the text matters when pasting.
		ClipData mClipData = ClipData.newPlainText ("shop_sid", text);  
		mManager.setPrimaryClip(mClipData);  
	}
}
