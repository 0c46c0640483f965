/*
 * Styles a plain Button by a single int. 0 restores the text and background captured at
 * construction, 100 and -1 show fixed texts on their own colours, and every other value shows a
 * grey sending text. setProgress stores the value and restyles at once; getProgress returns it
 * unchanged. The indeterminate flag is read only by later setProgress calls.
 */
package com.belsarel.view.progressbutton;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A submit button whose progress is its state: 0 idle (the layout's text and background), 1..99 sending,
 * 100 done, -1 error; each state has its own text and colour.
 */
public class CircularProgressButton extends Button {

    public static final int IDLE = 0;
    public static final int SUCCESS = 100;
    public static final int ERROR = -1;

    private final CharSequence idleText;
    private final Drawable idleBackground;
    private boolean indeterminateProgressMode;
    private int mProgress = IDLE;

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Captured after super has applied the layout attributes, so IDLE can put back the
        // layout's own text and background.
        idleText = getText();
        idleBackground = getBackground();
    }

    public void setIndeterminateProgressMode(boolean indeterminateProgressMode) {
        this.indeterminateProgressMode = indeterminateProgressMode;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        if (progress == IDLE) {
            setText(idleText);
            setBackgroundDrawable(idleBackground);
        } else if (progress == SUCCESS) {
            setText("提交成功");
            setBackgroundDrawable(new ColorDrawable(0xFF1EC14C));
        } else if (progress == ERROR) {
            setText("提交失败");
            setBackgroundDrawable(new ColorDrawable(0xFFFF6363));
        } else {
            // Any value but the three constants lands here, including ones above 100 or below -1.
            // Indeterminate mode leaves out the number; otherwise 40 is shown as the label
            // followed by 40%.
            setText(indeterminateProgressMode ? "正在提交..." : "正在提交 " + progress + "%");
            setBackgroundDrawable(new ColorDrawable(0xFF999999));
        }
    }
}
