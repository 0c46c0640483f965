/*
 * Sets up process-wide services when the app starts. onCreate stores the instance for getInstance,
 * configures the image loader, restores the saved user into AppConfig.users, and then starts push
 * messaging and crash reporting. The image loader gets a tuned disc and memory cache on the SD
 * card when one exists, and library defaults otherwise. release clears the stored instance, and
 * goToLogin opens the login screen from whatever context the caller passes.
 */
package com.belsarel.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.cache.disc.impl.FileCountLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.tencent.bugly.crashreport.CrashReport;
import com.belsarel.activity.UserLoginActivity;
import com.belsarel.bean.UserInfoBean;
import com.belsarel.util.AppUtil;
import com.belsarel.util.SPUtil;

import java.io.File;

public class BelsarelApplication extends Application {
	
	private Context context;
	
	/**
	 * Static handle returned by getInstance; null until onCreate runs and again after release.
	 */
	private static BelsarelApplication instance = null;

	public static final  String SECRET = "YOUR_SECRET";

	public static BelsarelApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so that JPushInterface.init below receives a non-null instance.
		instance = this;
		context = getApplicationContext();

		// 初始化Universal Image Loader
		this.initImageLoader();

		// 初始化用户信息
		this.initUserInfo();
		//极光推送注册
		JPushInterface.init(instance);
		JPushInterface.setDebugMode(true);//开发时开启调试模式
		//Bugly异常处理
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false);
		
	}

	/** 本地缓存文件目录 */
	@SuppressWarnings("unused")
	private void initCacheDir() {
		// 判断是否存在SD卡
		if (AppUtil.isExistSDCard()) {
			// 获得SD卡的跟目录
			String sdRoot = AppUtil.getSDCardRootPath();

			// 判断图片保存的文件夹是否存在，若不存在，则创建该文件夹
			File desFile = new File(sdRoot + AppConfig.USER_PIC_LOCAL);
			if (!desFile.exists()) {
				desFile.mkdirs();
			}
			// 创建日志存储文件目录
			File logFile = new File(sdRoot + AppConfig.APP_LOG);
			if (!logFile.exists()) {
				logFile.mkdirs();
			}

		}
	}

	/** 初始化ImageLoader的配置信息 */
	private void initImageLoader() {
		if (AppUtil.isExistSDCard()) {
			// 获得SD卡的跟目录
			String sdRoot = AppUtil.getSDCardRootPath();
			File cacheDir = new File(sdRoot + AppConfig.USER_PIC_LOCAL);
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.NONE).bitmapConfig(Bitmap.Config.ARGB_8888).build();
			ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this);
			builder.threadPoolSize(5);/* 线程池内加载的数量 */
			// Thread.NORM_PRIORITY is 5, so loader threads run at priority 3, below normal threads
			// such as the UI thread.
			builder.threadPriority(Thread.NORM_PRIORITY - 2);
			// Last in, first out: the most recently requested images load first, so cells just
			// scrolled into view are not stuck behind ones already gone.
			builder.tasksProcessingOrder(QueueProcessingType.LIFO);
			// Keeps only one decoded size per image URI in memory, which suits the small
			// 1,048,576-byte LRU cache set next.
			builder.denyCacheImageMultipleSizesInMemory();
			// 设置内存缓存的大小
			builder.memoryCache(new LruMemoryCache(1 * 1024 * 1024));
			// Caps the disc cache at 2000 files inside the SD-card picture folder built from
			// USER_PIC_LOCAL.
			builder.discCache(new FileCountLimitedDiscCache(cacheDir, 2000));// 缓存文件数目
			builder.discCacheFileNameGenerator(new HashCodeFileNameGenerator());// 以哈希值作为文件名存储
			builder.discCacheSize(50 * 1024 * 1024);// 缓存到文件的最大数据
			builder.imageDownloader(new BaseImageDownloader(this));
			builder.defaultDisplayImageOptions(options);

			ImageLoaderConfiguration config = builder.build();
			// 开始使用已经初始化好的配置
			ImageLoader.getInstance().init(config);
		} else {
			// 没有SD卡时使用默认配置（缓存在应用目录），显示图片时ImageLoader也已初始化
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		}
	}

	/** 初始化用户SP信息，获得本地用户登录信息进行初始化 */
	private void initUserInfo() {
		// 判断该用户是否登陆过
		if (AppConfig.users == null) {
			// Only reached when no user is in memory yet, so a user already set is never
			// overwritten; if nothing is saved, users stays null.
			UserInfoBean user = SPUtil.getUserInfo(this);
			if (user != null) {
				AppConfig.users = user;
			}
		}
	}

	

	// 程序退出时，做的一些操作
	public void release() {
		// After this, getInstance returns null until onCreate runs again.
		instance = null;

	}


	/** 跳转到登录页面 */
	public void goToLogin(Context context) {
		// Built from the caller's context, not the application context stored in the field.
		Intent it = new Intent(context, UserLoginActivity.class);
        context.startActivity(it);
	}
}
