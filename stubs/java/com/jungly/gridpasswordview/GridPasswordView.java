package com.jungly.gridpasswordview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Small working replacement for the GridPasswordView library view (not served as a jar): a six-digit
 * password field; getPassWord() returns the digits typed.
 */
public class GridPasswordView extends LinearLayout {

	private final EditText input;

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// One plain EditText instead of the library's grid. The length is fixed at 6, and attrs
		// set no library options.
		input = new EditText(context);
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public String getPassWord() {
		return input.getText().toString();
	}
}
