/*
 * Helpers that size dialogs to the screen and build a picker dialog whose selection is written
 * into a TextView. Both dialogAutoWidth overloads end in the Window version, which subtracts a
 * PADDING margin on each side from the screen width; the picker dialog is shown first and only
 * then resized to full width and half the screen height.
 */
package com.belsarel.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.TextView;

import com.belsarel.view.PickerView;

import java.util.List;

public class DialogUtil {
	/**
	 * Margin in dp on each side; converted with ScreenUtil.dip2px, so the window is 2×PADDING dp
	 * narrower than the screen.
	 */
	public static final int PADDING = 20;
	/**
	 * 设置dialog自动适应屏幕宽度
	 */
	public static void dialogAutoWidth(Dialog dialog){
		if(dialog!=null){
			// A null dialog is ignored; otherwise sizing is delegated to its window.
			dialogAutoWidth(dialog.getWindow());
		}
	}
	
	/**
	 * 设置dialog自动适应屏幕宽度
	 */
	public static void dialogAutoWidth(Window window){
		if(window!=null){
			int win_width = ScreenUtil.getScreenWidth(window.getContext());
			// Example: a 1080 px wide screen at density 3 gives 1080 − 120 = 960 px.
			int width = win_width-ScreenUtil.dip2px(window.getContext(), PADDING*2);
			window.getAttributes().width = width;
		}
	}
	/**
	 * 滚轮弹出窗构造
	 * @param context 上下文
	 * @param datas 数据
	 * @param title 标题
	 * @param textView 显示的文本
	 */
	public static void getPickerViewDialog(Context context,final List<String> datas,String title,final TextView  textView){
		final PickerView mPickerView=new PickerView(context);//滚轮控件
		final AlertDialog mAlertDialog=new AlertDialog.Builder(context).create();
		mAlertDialog.setTitle(title);
		// The negative button carries the confirm label; it copies the picker's current item into
		// textView, so datas must be non-empty here.
		mAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int position) {
				textView.setText(""+datas.get(mPickerView.getSelected()));
			}
		});
		mAlertDialog.setButton(DialogInterface.BUTTON_NEUTRAL,"取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				mAlertDialog.dismiss();
				
			}
		});
		mPickerView.setData(datas);
		// Starts on the middle item, e.g. index 2 for five items.
		mPickerView.setSelected(datas.size()/2);
		mAlertDialog.setView(mPickerView);
		mAlertDialog.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();  

		int h = dm.heightPixels;  
		int w = dm.widthPixels;  
	     // setLayout is called after show(), so it overrides the default size: full screen width,
	     // half height (1920 px tall gives 960 px).
	     mAlertDialog.getWindow().setLayout(w,(int) (h*0.5));    
	}
}
