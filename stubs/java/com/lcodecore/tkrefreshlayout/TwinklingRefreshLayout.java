package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

/**
 * Stand-in for the TwinklingRefreshLayout pull-to-refresh library (not served here), written from
 * its callers. It wraps one content view (a ListView or a scrolling view). Pulling down while the
 * content is at its top, past the header height, and releasing starts a refresh; pulling up while
 * the content is at its end, or (with auto load more) scrolling an AbsListView to its last row,
 * starts loading more. The listener is called at once; the header or footer stays shown until
 * finishRefreshing / finishLoadmore.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private static final int NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private RefreshListenerAdapter listener;
    private View headerView;
    private View bottomView;
    private View content;
    private final int touchSlop;
    private final int barHeight;
    private boolean autoLoadMore;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private int mode = NONE;
    private float offset;

    /** The constructor layout inflation uses. */
    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                context.getResources().getDisplayMetrics());
        setHeaderView(new SinaRefreshView(context));
        setBottomView(new LoadingView(context));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != bottomView) {
                setContent(child);
                break;
            }
        }
    }

    private void setContent(View child) {
        content = child;
        if (child instanceof AbsListView) {
            ((AbsListView) child).setOnScrollListener(new AbsListView.OnScrollListener() {
                private int state = SCROLL_STATE_IDLE;

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    state = scrollState;
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    // Only a scroll by the user reaching the last row loads more, not a layout.
                    if (autoLoadMore && state != SCROLL_STATE_IDLE && total > 0 && first + visible >= total) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, Gravity.TOP));
    }

    public void setBottomView(View bottom) {
        if (bottomView != null) {
            removeView(bottomView);
        }
        bottomView = bottom;
        bottom.setVisibility(GONE);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, Gravity.BOTTOM));
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    /** With auto load more, scrolling the list to its last row loads the next page. */
    public void setAutoLoadMore(boolean auto) {
        autoLoadMore = auto;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    /** Shows the header and asks the listener to refresh (again, if a refresh is running). */
    public void startRefresh() {
        refreshing = true;
        headerView.setVisibility(VISIBLE);
        if (headerView instanceof SinaRefreshView) {
            ((SinaRefreshView) headerView).onRefreshing();
        }
        moveContent(barHeight);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void finishRefreshing() {
        refreshing = false;
        headerView.setVisibility(GONE);
        moveContent(loadingMore ? -barHeight : 0);
    }

    private void startLoadMore() {
        if (loadingMore || refreshing || !enableLoadmore) {
            return;
        }
        loadingMore = true;
        bottomView.setVisibility(VISIBLE);
        moveContent(-barHeight);
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    public void finishLoadmore() {
        loadingMore = false;
        bottomView.setVisibility(GONE);
        moveContent(refreshing ? barHeight : 0);
    }

    private void moveContent(float y) {
        if (content != null) {
            content.setTranslationY(y);
        }
    }

    private boolean canScroll(int direction) {
        return content != null && content.canScrollVertically(direction);
    }

    /** Starts a pull when the finger moves down at the top or up at the end of the content. */
    private boolean detectPull(MotionEvent ev) {
        if (refreshing || loadingMore) {
            return false;
        }
        float dy = ev.getY() - downY;
        if (dy > touchSlop && !canScroll(-1)) {
            mode = PULL_DOWN;
        } else if (dy < -touchSlop && enableLoadmore && !canScroll(1)) {
            mode = PULL_UP;
        }
        return mode != NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                mode = NONE;
                offset = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return mode != NONE || detectPull(ev);
            default:
                return mode != NONE;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                mode = NONE;
                offset = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == NONE && !detectPull(ev)) {
                    return true;
                }
                // The content follows the finger at half its speed.
                float dy = (ev.getY() - downY) / 2;
                if (mode == PULL_DOWN) {
                    offset = Math.max(0, dy);
                    headerView.setVisibility(VISIBLE);
                    if (headerView instanceof SinaRefreshView) {
                        ((SinaRefreshView) headerView).onPull(offset >= barHeight);
                    }
                } else {
                    offset = Math.min(0, dy);
                    bottomView.setVisibility(VISIBLE);
                }
                moveContent(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int pulled = mode;
                mode = NONE;
                boolean far = Math.abs(offset) >= barHeight && ev.getActionMasked() == MotionEvent.ACTION_UP;
                offset = 0;
                if (pulled == PULL_DOWN && far) {
                    startRefresh();
                } else if (pulled == PULL_UP && far) {
                    startLoadMore();
                } else if (pulled != NONE) {
                    headerView.setVisibility(GONE);
                    bottomView.setVisibility(GONE);
                    moveContent(0);
                }
                return true;
            default:
                return true;
        }
    }
}
