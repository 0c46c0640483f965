/*
 * Draws a cyclic list as seven rows of centred text and lets a vertical drag change which item
 * sits in the middle. setData and setSelected only change the middle index and invalidate.
 * onTouchEvent adds the finger's travel into mMoveLen and turns each row of travel past half a row
 * into a one-step change of mCurrentSelected. onDraw offsets every row by the leftover mMoveLen,
 * so the text follows the finger between steps.
 */
package com.belsarel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A cyclic picker drawn as text rows; dragging moves the neighbouring item into the middle.
 * getSelected() is the index of the middle item in the list given to setData.
 */
public class PickerView extends View {

    /**
     * Odd, so the middle row has ROWS / 2 = 3 rows above it and 3 below.
     */
    private static final int ROWS = 7;
    private List<String> mDataList = new ArrayList<String>();
    private int mCurrentSelected;
    /**
     * mMoveLen is the drag offset in pixels not yet turned into a change of selection, kept within
     * half a row of zero by onTouchEvent. mLastDownY is the previous touch Y, so each move adds
     * only its own delta.
     */
    private float mMoveLen, mLastDownY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        setMinimumHeight((int) (ROWS * 40 * context.getResources().getDisplayMetrics().density));
    }

    public void setData(List<String> datas) {
        // Copies the list, so later changes to the caller's list do not reach the view; the index
        // is reset because an old one may lie past the new end.
        mDataList = new ArrayList<String>(datas);
        mCurrentSelected = 0;
        invalidate();
    }

    public void setSelected(int selected) {
        // Taken as given: onDraw wraps any value into range when drawing, but getSelected returns
        // it unchanged.
        mCurrentSelected = selected;
        invalidate();
    }

    public int getSelected() {
        return mCurrentSelected;
    }

    private float rowHeight() {
        // Before layout the height is 0, and the max keeps a row at least one pixel high: 7 / 7 =
        // 1.
        return Math.max(getHeight(), ROWS) / (float) ROWS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = mDataList.size();
        float unit = rowHeight();
        // i runs from -3 to 3, with the middle row at i = 0; an empty list draws nothing, which
        // also keeps the modulo below from dividing by zero.
        for (int i = -ROWS / 2; n > 0 && i <= ROWS / 2; i++) {
            float y = getHeight() / 2f + i * unit + mMoveLen;
            // Rows shrink and fade with their distance from the middle.
            float scale = Math.max(0f, 1 - Math.abs(y - getHeight() / 2f) / (getHeight() / 2f + unit));
            // With a 280px view (unit 40) and no drag, i = -3 sits at y = 20, so scale = 1 - 120 /
            // 180 ≈ 0.33, text size 16px and alpha 138, against 24px and 255 in the middle.
            mPaint.setTextSize(unit * (0.3f + 0.3f * scale));
            mPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Must follow setColor, which also sets the alpha from the colour.
            mPaint.setAlpha((int) (80 + 175 * scale));
            // Adding n before the second modulo turns Java's negative remainder into an index:
            // with n = 5, selection 0 and i = -3, (-3 % 5 + 5) % 5 = 2.
            String text = mDataList.get(((mCurrentSelected + i) % n + n) % n);
            // Moves the baseline by half of ascent plus descent, so the glyphs are centred on y
            // instead of standing on it.
            canvas.drawText(text, getWidth() / 2f, y - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int n = mDataList.size();
        float unit = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                // Dragging down by more than half a row brings the previous item to the middle.
                while (n > 0 && mMoveLen > unit / 2) {
                    mCurrentSelected = (mCurrentSelected - 1 + n) % n;
                    // Keeps only the remainder: a fast move of 2.5 rows loops twice and leaves
                    // half a row.
                    mMoveLen -= unit;
                }
                while (n > 0 && mMoveLen < -unit / 2) {
                    mCurrentSelected = (mCurrentSelected + 1) % n;
                    mMoveLen += unit;
                }
                break;
            default:
                // Up, cancel and every other action drop the leftover offset, so the rows snap
                // back to rest around the current selection.
                mMoveLen = 0;
                break;
        }
        invalidate();
        // Claims every gesture, so the moves that follow a down keep arriving.
        return true;
    }
}
