/*
 * Builds a styled dialog from the custom_dialog layout and exposes setters for its title, content
 * and two buttons. All four views are looked up once in the constructor, so each setter writes
 * straight into the layout.
 */
package com.belsarel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belsarel.app.R;
import com.belsarel.util.DialogUtil;

/**
 * Confirm dialog with a title, a content text and up to two buttons. A button shows once its setter
 * is called; its listener decides whether to dismiss.
 */
public class CustomDialog extends Dialog {

    private TextView dialog_title = null;
    private TextView dialog_content = null;
    private TextView btn_cancel = null;
    private TextView btn_ok = null;

    public CustomDialog(Context context) {
        super(context, R.style.MyDialog);
        // Runs before setContentView, so whatever it changes applies to the window before the
        // layout is attached.
        DialogUtil.dialogAutoWidth(this);
        setContentView(R.layout.custom_dialog);
        dialog_title = (TextView) findViewById(R.id.dialog_title);
        dialog_content = (TextView) findViewById(R.id.dialog_content);
        btn_cancel = (TextView) findViewById(R.id.dialog_btn_cancel);
        btn_ok = (TextView) findViewById(R.id.dialog_btn_ok);
    }

    /**
     * Shows the text in the layout's own title view instead of the window's title.
     */
    @Override
    public void setTitle(int resId) {
        dialog_title.setText(resId);
    }

    public void setContent(int resId) {
        dialog_content.setText(resId);
    }

    public void setContent(String text) {
        dialog_content.setText(text);
    }

    public void setCancelButton(int resId, View.OnClickListener listener) {
        setButton(btn_cancel, resId, listener);
    }

    /**
     * Calling a button setter again replaces that button's text and listener instead of adding a
     * second one.
     */
    public void setOKButton(int resId, View.OnClickListener listener) {
        setButton(btn_ok, resId, listener);
    }

    /**
     * Makes the button visible as well, so one call fully configures it.
     */
    private void setButton(TextView button, int resId, View.OnClickListener listener) {
        button.setText(resId);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }
}
