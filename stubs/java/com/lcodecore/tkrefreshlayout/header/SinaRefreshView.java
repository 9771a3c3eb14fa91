package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the TwinklingRefreshLayout library's pull-down header (not served here), written
 * from its callers: an arrow and a text that follow the pull ("下拉刷新", "释放刷新", "正在刷新").
 */
public class SinaRefreshView extends LinearLayout {

    private static final String PULL = "下拉刷新";
    private static final String RELEASE = "释放刷新";
    private static final String REFRESHING = "正在刷新...";

    private final ImageView arrow;
    private final TextView text;

    public SinaRefreshView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        arrow = new ImageView(context);
        text = new TextView(context);
        text.setText(PULL);
        addView(arrow);
        addView(text);
    }

    public void setArrowResource(int resId) {
        arrow.setImageResource(resId);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }

    /** Called by TwinklingRefreshLayout as the pull goes on; ready means releasing refreshes. */
    public void onPull(boolean ready) {
        arrow.setRotation(ready ? 180 : 0);
        arrow.setVisibility(VISIBLE);
        text.setText(ready ? RELEASE : PULL);
    }

    public void onRefreshing() {
        arrow.setVisibility(GONE);
        text.setText(REFRESHING);
    }
}
