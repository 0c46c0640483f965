/*
 * Keeps a single shared stack of open activities so any screen can be closed by instance, by
 * class, or in bulk. Activities are pushed with addActivity and taken off with removeActivity or
 * the finishActivity overloads; each finishActivity overload removes the entry before calling
 * finish(). BaseActivity entries also carry a keep flag: clearAllFlag resets it on every entry,
 * and finishNoFlagActivity then closes each entry whose flag is not set. AppExit finishes
 * everything and empties the stack.
 */
package com.belsarel.app;

import android.app.Activity;
import android.content.Context;

import com.belsarel.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 界面栈管理：BaseActivity 在 onCreate 时入栈，onDestroy 时出栈
 */
public class AppManager {

	/**
	 * Created lazily on the first getInstance call; every later call returns the same object.
	 */
	private static AppManager instance;

	/**
	 * The top of the stack is the most recently added activity, which is what the no-argument
	 * finishActivity closes.
	 */
	private final Stack<Activity> activityStack = new Stack<Activity>();

	private AppManager() {
	}

	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/** 只出栈，不关闭 */
	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/** 关闭栈顶的界面 */
	public void finishActivity() {
		if (!activityStack.isEmpty()) {
			finishActivity(activityStack.lastElement());
		}
	}

	/** 关闭指定的界面（不在栈中的界面也会关闭） */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			// Removing before finish() means a later removeActivity for the same activity finds
			// nothing and changes nothing.
			activityStack.remove(activity);
			activity.finish();
		}
	}

	/** 关闭栈中该类的所有界面 */
	public void finishActivity(Class<?> cls) {
		// Iterates over a copy because finishActivity removes entries from activityStack, and
		// changing a collection while iterating it directly would throw
		// ConcurrentModificationException.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			// Exact class match, so subclasses of cls are not closed.
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}

	/** 清除栈中所有界面的保留标记 */
	public void clearAllFlag() {
		for (Activity activity : activityStack) {
			if (activity instanceof BaseActivity) {
				((BaseActivity) activity).setFlag(false);
			}
		}
	}

	/** 关闭栈中所有没有保留标记的界面 */
	public void finishNoFlagActivity() {
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			// Activities that are not BaseActivity have no flag and are always closed here.
			if (!(activity instanceof BaseActivity) || !((BaseActivity) activity).isFlag()) {
				finishActivity(activity);
			}
		}
	}

	/** 退出程序 */
	public void AppExit(Context context) {
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			activity.finish();
		}
		activityStack.clear();
	}
}
