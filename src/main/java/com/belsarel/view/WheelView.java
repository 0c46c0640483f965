/*
 * Shows its rows in a ScrollView that holds one vertical LinearLayout of fixed-height TextViews,
 * one per padded item, and is measured to exactly 2*offset+1 rows. setItems and setSeletion only
 * set selectionPending and request layout; onLayout makes the jump once the rows have sizes. Taps
 * go through select. A drag ends with settleTask checking the scroll position every 50 ms until it
 * stops, then snapping through select. setOffset has to come before setItems, because the padding
 * is built from the offset in force when setItems runs.
 */
package com.belsarel.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker: shows 2*offset+1 rows with the selection in the middle. The items are padded with
 * offset empty rows at each end, so onSelected reports the item's index plus the offset.
 */
public class WheelView extends ScrollView {

    /**
     * Empty by default, so callers override only onSelected.
     */
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private final LinearLayout views;
    /**
     * Row height in pixels (40dp); used to size each row and to turn scroll positions into row
     * indexes.
     */
    private final int itemHeight;
    private List<String> items = new ArrayList<String>();
    private int offset = 1;
    /** Position in the padded list. */
    private int selectedIndex = 1;
    /**
     * Set whenever the items or the target change and cleared by onLayout after its jump, so the
     * jump happens once per change and not on every layout.
     */
    private boolean selectionPending = true;
    /**
     * Scroll position at the previous settle check; settleTask compares against it to tell that
     * scrolling has stopped.
     */
    private int lastScrollY;
    private OnWheelViewListener onWheelViewListener;

    /** Snaps to the nearest row once a scroll (or fling) has come to rest. */
    private final Runnable settleTask = new Runnable() {
        @Override
        public void run() {
            // Still moving, e.g. during a fling: record where it is and check again in 50 ms.
            if (getScrollY() != lastScrollY) {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
            } else {
                // Scroll Y over the row height, rounded, is the top visible row; adding offset
                // gives the middle one. With itemHeight 80 and offset 1, scrollY 170 rounds to 2,
                // which selects padded index 3.
                select(Math.round((float) getScrollY() / itemHeight) + offset);
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView takes a single child, so every row goes into views.
        addView(views);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /** Position in the caller's items; applied once the items are laid out. */
    public void setSeletion(int position) {
        // Stored as a padded index: with offset 1, position 0 becomes 1.
        selectedIndex = position + offset;
        selectionPending = true;
        requestLayout();
    }

    public void setItems(List<String> list) {
        items = new ArrayList<String>();
        // The blank rows before and after let the first and last real items reach the middle row.
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        views.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv.setText(items.get(i));
            // Only real items react to taps; the padding rows have no click listener.
            if (i >= offset && i < items.size() - offset) {
                final int index = i;
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(index);
                    }
                });
            }
            views.addView(tv);
        }
        // Colours the new rows against the current scroll at once, before the pending jump scrolls
        // and recolours them.
        highlight(getScrollY());
        selectionPending = true;
        requestLayout();
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    private int clamp(int index) {
        // Keeps an index inside the real items: with offset 1 and 5 padded rows (3 items), any
        // index maps into 1..3.
        return Math.max(offset, Math.min(index, items.size() - offset - 1));
    }

    private void select(int index) {
        // Only padding or no items at all: there is nothing to select, so the listener is not
        // called.
        if (items.size() <= 2 * offset) {
            return;
        }
        selectedIndex = clamp(index);
        // Putting row selectedIndex - offset at the top puts selectedIndex in the middle.
        // smoothScrollTo animates, so the listener below runs before the scroll ends.
        smoothScrollTo(0, (selectedIndex - offset) * itemHeight);
        if (onWheelViewListener != null) {
            // Passes the padded index, so with offset 1 the caller's first item arrives as 1.
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's height request and forces whole rows, e.g. 3 rows of 40dp for
        // offset 1.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Waits for real items, because scrollTo can only reach a row once the laid-out child is
        // tall enough.
        if (selectionPending && items.size() > 2 * offset) {
            selectionPending = false;
            selectedIndex = clamp(selectedIndex);
            // Jumps without animation; onScrollChanged then colours the new middle row.
            scrollTo(0, (selectedIndex - offset) * itemHeight);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        highlight(t);
    }

    private void highlight(int scrollY) {
        // Uses the same rounding as settleTask, so the black row is the one a snap would pick.
        int centre = Math.round((float) scrollY / itemHeight) + offset;
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == centre ? Color.BLACK : Color.GRAY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Records the position at release so the first check can tell whether a fling is still
            // running. Removing before posting leaves one chain of checks instead of one per
            // release.
            lastScrollY = getScrollY();
            removeCallbacks(settleTask);
            postDelayed(settleTask, 50);
        }
        return super.onTouchEvent(ev);
    }
}
