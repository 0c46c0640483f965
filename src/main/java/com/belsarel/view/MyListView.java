package com.belsarel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.belsarel.app.R;

/**
 * ListView with a load-more footer: when the user stops scrolling at the bottom it shows the footer and
 * calls {@link ILoadListener#onLoad()} once, and again only after {@link #loadComplete()}.
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

    private View footer;
    private boolean isLoading = false;
    private int lastVisibleItem, totalItemCount;
    private final SparseIntArray itemHeights = new SparseIntArray();
    private ILoadListener iLoadListener;
    private ScrollHeight scrollHeight;

    public MyListView(Context context) {
        super(context);
        initView(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        footer = LayoutInflater.from(context).inflate(R.layout.view_list_footer, null);
        // The loading indicator stays hidden until a load starts.
        footer.findViewById(R.id.view_footer_load).setVisibility(View.GONE);
        // Not selectable, so a tap on the footer never reaches the callers' item listeners.
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Inside a ScrollView (unbounded height) every row is shown; otherwise the list scrolls itself.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This is one past the last visible position. totalItemCount includes the footer, so the
        // two are equal only when the footer row is on screen.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
        View first = getChildAt(0);
        // The load-more positions above are still recorded when no scroll listener is set.
        if (first == null || scrollHeight == null) {
            return;
        }
        // Distance from the very top: the rows above the first visible one plus its hidden part.
        itemHeights.put(firstVisibleItem, first.getHeight());
        int distance = -first.getTop();
        // Heights are known only for rows that were once first on screen. Rows never recorded add
        // 0, so after a jump the distance is short.
        for (int i = 0; i < firstVisibleItem; i++) {
            distance += itemHeights.get(i);
        }
        scrollHeight.distance(distance);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checked only when scrolling stops, so a fling past the end triggers once it settles. An
        // empty list shows only the footer and triggers at once. isLoading blocks repeats until
        // loadComplete.
        if (scrollState == SCROLL_STATE_IDLE && lastVisibleItem == totalItemCount && !isLoading) {
            isLoading = true;
            footer.findViewById(R.id.view_footer_load).setVisibility(View.VISIBLE);
            // The flag and footer are set even without a listener, so the footer stays shown until
            // loadComplete is called.
            if (iLoadListener != null) {
                iLoadListener.onLoad();
            }
        }
    }

    /** Ends the pending load and hides the footer; safe to call at any time. */
    public void loadComplete() {
        isLoading = false;
        footer.findViewById(R.id.view_footer_load).setVisibility(View.GONE);
    }

    public void setInterface(ILoadListener iLoadListener) {
        this.iLoadListener = iLoadListener;
    }

    public void setScrollHeight(ScrollHeight scrollHeight) {
        this.scrollHeight = scrollHeight;
    }

    public interface ILoadListener {
        void onLoad();
    }

    public interface ScrollHeight {
        void distance(int scrollheight);
    }
}
