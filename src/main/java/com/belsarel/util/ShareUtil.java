/*
 * Sharing helpers built on ShareSDK. showShare initialises the SDK before building a OnekeyShare
 * panel, fills its title, text, links, comment and site name, then shows it. The title and site
 * name come from string resources; the other fields are fixed literals.
 */
package com.belsarel.util;

import android.app.Activity;
import android.content.Context;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.belsarel.app.R;

public class ShareUtil {
	
	public static void shareWeChat(Activity activity,String text, String title_url){
	}
	
	
	public static void shareQzone(Activity activity,String text, String title_url,String site_url){

	}
	
	public static void shareQQ(Activity activity,String text, String title_url){
	}
	
	
	public static void showShare(Context context) {
		
			// Runs before OnekeyShare is built so the panel finds the SDK initialised.
			ShareSDK.initSDK(context);
			OnekeyShare oks = new OnekeyShare();
			//关闭sso授权
			oks.disableSSOWhenAuthorize(); 
			// title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
			oks.setTitle(context.getString(R.string.share));
			// 标题的链接
			oks.setTitleUrl("http://www.shareportal.example");
			// text是分享文本，所有平台都需要这个字段
			oks.setText("示例网");
			// url仅在微信（包括好友和朋友圈）中使用
			oks.setUrl("http://www.shareportal.example");
			// comment是我对这条分享的评论，仅在人人网和QQ空间使用
			oks.setComment("示例公司");
			// site是分享此内容的网站名称，仅在QQ空间使用
			oks.setSite(context.getString(R.string.app_name));
			// siteUrl是分享此内容的网站地址，仅在QQ空间使用
			oks.setSiteUrl("http://www.shareportal.example");
			// 启动分享GUI
			oks.show(context);
	}
	
}
