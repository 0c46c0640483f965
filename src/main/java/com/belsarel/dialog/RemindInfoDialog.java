/*
 * A status dialog that shows one message and image for loading, success or failure, plus a single
 * button. show() switches to loading before the window appears, and callers finish with
 * setDialogStatus(DIALOG_STATUS_SUCCESS or DIALOG_STATUS_FAIL), which swaps in that state's text,
 * color and image. dismiss() resets everything to blank. While loading, the button is disabled and
 * the dialog can't be cancelled. Texts and images are read only at the moment of a status change,
 * so set them before that change.
 */
package com.belsarel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsarel.app.R;
import com.belsarel.util.DialogUtil;

public class RemindInfoDialog extends Dialog {

    /**
     * initDialog switches on these codes; any other value matches no case and leaves the views as
     * they are.
     */
    public static final int DIALOG_STATUS_RESET = 0;
    public static final int DIALOG_STATUS_FAIL = 1;
    public static final int DIALOG_STATUS_SUCCESS = 2;
    public static final int DIALOG_STATUS_LOADING = 3;

    private Context context = null;
    private View view = null;
    private TextView remind_dialog_title = null;
    private ImageView remind_dialog_img = null;

    private TextView remind_dialog_info = null;
    private TextView btn_ok = null;

    private Drawable drawable_fail = null;
    private Drawable drawable_success = null;

    private AnimationDrawable drawable_bg_loading_ani = null;

    private Drawable drawable_img = null;
    private Animation load_ani = null;

    private String text_loading = null;
    private String text_load_success = null;
    private String text_load_fail = null;
    /**
     * 0 means no custom color, and each state then applies its own default (black, red or green).
     * Because of this, fully transparent (0) can't be chosen as a custom color.
     */
    private int text_color = 0;

    /**
     * Changed only by show, dismiss and setDialogStatus, each of which redraws at once.
     */
    private int loadStatus = DIALOG_STATUS_RESET;

    public RemindInfoDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        /* 设置dialog的宽度为当前手机屏幕的宽度 */
        DialogUtil.dialogAutoWidth(this);
        view = getLayoutInflater().inflate(R.layout.remind_information_dialog,
                null);
        setContentView(view);
        // Must follow setContentView, since initView looks its views up in the inflated layout.
        initView();
    }

    private void initView() {
        remind_dialog_title = (TextView) view
                .findViewById(R.id.remind_dialog_title);
        remind_dialog_img = (ImageView) view
                .findViewById(R.id.remind_dialog_img);
        remind_dialog_info = (TextView) view
                .findViewById(R.id.remind_dialog_info);
        btn_ok = (TextView) view.findViewById(R.id.btn_ok);

        // By default the button just closes the dialog; the setButton overloads replace this
        // listener.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Defaults give every state an image even if the caller sets none; later setter calls
        // override them.
        setSuccessImage(R.mipmap.img_remind_ok);
        setFailImage(R.mipmap.img_remind_fail);
        // Only load_ani is set by default, so start_ani uses the rotating image unless
        // setLoadingBackgroundAnimation is called.
        setLoadingAnimation(R.mipmap.img_loading_default,
                R.anim.ani_loading_default);
    }

    public void setTitle(String title) {
        remind_dialog_title.setText(title);
    }

    @Override
    public void setTitle(int resId) {
        setTitle(context.getString(resId));
    }

    /**
     * A null or empty argument keeps the current text, so setContent(null, "Failed", null) changes
     * only the failure message. The int overload replaces all three with no such skip.
     */
    public void setContent(String loading, String loadFail, String loadSuccess) {

        text_loading = TextUtils.isEmpty(loading) ? text_loading : loading;
        text_load_fail = TextUtils.isEmpty(loadFail) ? text_load_fail : loadFail;
        text_load_success = TextUtils.isEmpty(loadSuccess) ? text_load_success
                : loadSuccess;
    }

    public void setText_loading(String text_loading) {
        this.text_loading = text_loading;
    }

    public void setText_load_success(String text_load_success) {
        this.text_load_success = text_load_success;
    }

    public void setText_load_fail(String text_load_fail) {
        this.text_load_fail = text_load_fail;
    }

    public void setContent(int loading, int loadFail, int loadSuccess) {
        text_loading = context.getString(loading);
        text_load_fail = context.getString(loadFail);
        text_load_success = context.getString(loadSuccess);
    }

    /**
     * Only this setter stores the color, so it survives later state changes. A color set through
     * setContentColorRes lasts only until the next FAIL or SUCCESS applies its default.
     */
    public void setContentColor(int color) {
        text_color = color;
        remind_dialog_info.setTextColor(text_color);
    }

    public void setContentColorRes(int resId) {
        remind_dialog_info.setTextColor(getContext().getResources().getColor(resId));
    }

    /**
     * This replaces the dismissing listener, so the new one must call dismiss() itself if the
     * dialog should close.
     */
    public void setButton(String text, View.OnClickListener listener) {
        btn_ok.setText(text);
        btn_ok.setOnClickListener(listener);
    }

    public void setButton(int resId, View.OnClickListener listener) {
        btn_ok.setText(context.getString(resId));
        btn_ok.setOnClickListener(listener);
    }

    public void setButton(View.OnClickListener listener) {
        btn_ok.setOnClickListener(listener);
    }

    public void setFailImage(Drawable drawable) {
        drawable_fail = drawable;
    }

    public void setFailImage(int resId) {
        drawable_fail = context.getResources().getDrawable(resId);
    }

    public void setSuccessImage(Drawable drawable) {
        drawable_success = drawable;
    }

    public void setSuccessImage(int resId) {
        drawable_success = context.getResources().getDrawable(resId);
    }

    public void setLoadingBackgroundAnimation(AnimationDrawable animation) {
        drawable_bg_loading_ani = animation;
    }

    public void setLoadingBackgroundAnimation(int resId) {
        drawable_bg_loading_ani = (AnimationDrawable) context.getResources()
                .getDrawable(resId);
    }

    /**
     * A linear interpolator makes a repeating rotation turn at a steady rate instead of easing at
     * each cycle. The Animation passed in is modified in place.
     */
    public void setLoadingAnimation(Drawable img, Animation animation) {
        drawable_img = img;
        load_ani = animation;
        load_ani.setInterpolator(new LinearInterpolator());
    }

    public void setLoadingAnimation(int img, int animation) {
        drawable_img = context.getResources().getDrawable(img);
        load_ani = AnimationUtils.loadAnimation(context, animation);
        load_ani.setInterpolator(new LinearInterpolator());
    }

    /**
     * The state is set first so the very first frame shows loading content rather than the last
     * result.
     */
    @Override
    public void show() {
        showDialog();
        super.show();
    }

    @Override
    public void dismiss() {
        // After the window closes, the reset stops any animation and blanks the views, so the next
        // show() starts clean.
        super.dismiss();
        dismissDialog();
    }

    private void dismissDialog() {
        loadStatus = DIALOG_STATUS_RESET;
        initDialog();
    }

    private void showDialog() {
        loadStatus = DIALOG_STATUS_LOADING;
        initDialog();
    }

    /**
     * Redraws immediately; it is typically called once background work finishes.
     */
    public void setDialogStatus(int status) {
        loadStatus = status;
        initDialog();
    }

    private void initDialog() {
        switch (loadStatus) {
            case DIALOG_STATUS_RESET:
                stop_ani();
                // This undoes the red or green of a previous result, restoring the custom color or
                // black.
                remind_dialog_info
                        .setTextColor(text_color == 0 ? Color.BLACK
                                : text_color);
                remind_dialog_info.setText(null);
                remind_dialog_img.setImageDrawable(null);
                break;

            case DIALOG_STATUS_FAIL:
                stop_ani();
                if (text_color == 0) {
                    remind_dialog_info.setTextColor(0xFFFF6363);
                }
                // Re-enabled because the loading state disabled it.
                btn_ok.setEnabled(true);
                remind_dialog_info.setText(text_load_fail);
                remind_dialog_img.setImageDrawable(drawable_fail);

                break;

            case DIALOG_STATUS_SUCCESS:
                stop_ani();
                if (text_color == 0) {
                    remind_dialog_info.setTextColor(0xFF1EC14C);
                }
                btn_ok.setEnabled(true);
                remind_dialog_info.setText(text_load_success);
                remind_dialog_img.setImageDrawable(drawable_success);
                break;

            case DIALOG_STATUS_LOADING:
                remind_dialog_info.setText(text_loading);
                // Sets the background to the frame animation, or clears it when none has been
                // given.
                remind_dialog_img.setBackgroundDrawable(drawable_bg_loading_ani);
                btn_ok.setEnabled(false);
                start_ani();
                break;
        }
    }

    private void start_ani() {
        // A frame animation takes precedence over the rotating image.
        if (drawable_bg_loading_ani != null) {
            remind_dialog_img.setImageDrawable(drawable_bg_loading_ani);
            drawable_bg_loading_ani.start();
        } else if (load_ani != null) {
            remind_dialog_img.setImageDrawable(drawable_img);
            remind_dialog_img.startAnimation(load_ani);
        }
        // While loading, the back key and outside touches can't close the dialog; stop_ani makes
        // it cancelable again.
        setCancelable(false);
    }

    private void stop_ani() {
        if (drawable_bg_loading_ani != null) {
            drawable_bg_loading_ani.stop();
            // The image is cleared in both branches so a stale spinner never lingers; each result
            // state then sets its own image.
            remind_dialog_img.setImageDrawable(null);
        } else if (load_ani != null) {
            remind_dialog_img.setImageDrawable(null);
            remind_dialog_img.clearAnimation();
        }
        setCancelable(true);
    }

}
