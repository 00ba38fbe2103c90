package com.brilerex.harvestchurchpensacola;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView that asks its listener for fresh data when it is pulled down from its first row by
 * at least 80dp; it asks again only after onRefreshComplete. Scroll and touch listeners set on it
 * are kept.
 */
public class PullToRefreshListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener onRefreshListener;
    private boolean refreshing = false;
    /**
     * -1 means no pull is under way.
     */
    private float pullStartY = -1;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    /** Sees every touch on the list, also one that a row's view, such as a post's text, takes. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A press that starts below the first row can never become a pull.
            pullStartY = atTop() ? event.getY() : -1;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float pulled = event.getY() - pullStartY;
            // 80dp at density 3 is a drag of more than 240px. While refreshing stays true, further
            // pulls do nothing until onRefreshComplete.
            if (pullStartY >= 0 && atTop() && pulled > 80 * getResources().getDisplayMetrics().density
                    && !refreshing && onRefreshListener != null) {
                refreshing = true;
                onRefreshListener.onRefresh();
            }
            pullStartY = -1;
        }
        // Every event still goes on to the list and its rows, pull or not.
        return super.dispatchTouchEvent(event);
    }

    private boolean atTop() {
        // An empty list counts as at the top. A first row whose top is above the edge means the
        // list is scrolled.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
    }
}
