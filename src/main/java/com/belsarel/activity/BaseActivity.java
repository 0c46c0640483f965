/*
 * Base screen that registers each activity with AppManager on creation and removes it on
 * destruction. It also provides a typed view lookup and one reusable toast.
 */
package com.belsarel.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.belsarel.app.AppManager;

@SuppressLint("NewApi")
public class BaseActivity extends FragmentActivity{

	private Toast mToast;
	/**
	 * This flag is set once onDestroy runs; subclasses check it before touching views from delayed
	 * callbacks.
	 */
	protected boolean isDestory = false; 
	protected boolean isFlag = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestory = true; 
		AppManager.getInstance().removeActivity(this);
		
	}
	
	public <T extends View> T $(int resId) {
		// This is an unchecked cast with T inferred from the assignment, so a wrong target type
		// fails with ClassCastException at the caller.
		return (T) super.findViewById(resId);
	}
	
	public void toast(String msg) {	
		// One Toast is created on first use and afterwards only its text and duration change, so
		// repeated calls reuse the same toast.
		if(mToast == null){
			mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		}else{
			mToast.setText(msg);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();	
	}
	
	public void toast(int resId) {
		if (mToast == null) {
			mToast = Toast.makeText(this, resId, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(resId);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}
	
	public boolean isDestroy() {
		return isDestory;
	}
	
	public boolean isFlag() {
		return isFlag;
	}
	
	public void setFlag(boolean isFlag) {
		this.isFlag = isFlag;
	}	
}
