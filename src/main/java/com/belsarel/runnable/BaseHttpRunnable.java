/*
 * Runs execute on the calling thread, then passes its LPResultBean straight to notifaction;
 * subclasses supply both steps.
 */
package com.belsarel.runnable;

import com.belsarel.bean.LPResultBean;

/**
 * 异步网络操作基类
 */
public abstract class BaseHttpRunnable implements Runnable {

	static final int TRY_TIME = 2;

	static final int SLEEP_TIME = 1000;

	public void run() {
		LPResultBean result = execute();
		notifaction(result);
	}

	/**
	 * 执行网络操作
	 */
	public abstract LPResultBean execute();

	/**
	 * UI变更通知
	 */
	public abstract void notifaction(LPResultBean result);

}
