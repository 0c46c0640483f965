/*
 * Lets a ScrollView be dragged up to 100dp past either end. Flings and programmatic scrolls keep
 * the vertical limit the platform passes in, because overScrollBy uses the larger limit only when
 * isTouchEvent is true.
 */
package com.belsarel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that can be pulled past its ends while dragged and springs back on release. */
public class ReboundScrollView extends ScrollView {

    private final int maxOverScroll;

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 100dp in pixels, e.g. 200 on a density-2 screen.
        maxOverScroll = (int) (100 * context.getResources().getDisplayMetrics().density);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
            int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                isTouchEvent ? maxOverScroll : maxOverScrollY, isTouchEvent);
    }
}
