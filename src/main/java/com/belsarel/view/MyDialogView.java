package com.belsarel.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/** A Dialog showing the given layout; the layout is inflated at once so getCustomView() works before show(). */
public class MyDialogView extends Dialog {

    private View customView;

    public MyDialogView(Context context, int theme, int layoutResId) {
        super(context, theme);
        // Inflating with a null root drops the layout root's own LayoutParams; setContentView
        // supplies the window's.
        customView = LayoutInflater.from(context).inflate(layoutResId, null);
        setContentView(customView);
    }

    public View getCustomView() {
        return customView;
    }
}
