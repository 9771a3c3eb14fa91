package me.xdj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Stand-in for the SimpleMultiStateView library (me.xdj.view), which no registry serves here.
 * A frame that shows one of three states: 10001 its own children (the content), 10002 a spinner,
 * 10004 the failure view. The failure view is inflated on first use from the layout named by the
 * framework attribute android:layout (as ViewStub takes it); the listener then gets it, so the
 * caller can wire its retry view.
 */
public class SimpleMultiStateView extends FrameLayout {

    private static final int STATE_CONTENT = 10001;
    private static final int STATE_LOADING = 10002;
    private static final int STATE_FAIL = 10004;

    /** Told once when the view of a state is first inflated. */
    public interface OnInflateListener {
        void onInflate(int viewState, View view);
    }

    private final int failLayout;
    private View loadingView;
    private View failView;
    private OnInflateListener onInflateListener;

    public SimpleMultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        failLayout = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "layout", 0);
    }

    public void setOnInflateListener(OnInflateListener onInflateListener) {
        this.onInflateListener = onInflateListener;
    }

    public void setViewState(int state) {
        if (state == STATE_LOADING && loadingView == null) {
            ProgressBar bar = new ProgressBar(getContext());
            loadingView = bar;
            addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            inflated(state, bar);
        } else if (state == STATE_FAIL && failView == null && failLayout != 0) {
            failView = LayoutInflater.from(getContext()).inflate(failLayout, this, false);
            addView(failView);
            inflated(state, failView);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean show = child == loadingView ? state == STATE_LOADING
                    : child == failView ? state == STATE_FAIL
                    : state == STATE_CONTENT;
            child.setVisibility(show ? VISIBLE : GONE);
        }
    }

    private void inflated(int state, View view) {
        if (onInflateListener != null) {
            onInflateListener.onInflate(state, view);
        }
    }
}
