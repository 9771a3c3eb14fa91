package com.lcodecore.tkrefreshlayout.Footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the TwinklingRefreshLayout library's load-more footer (not served here), written
 * from its callers: a spinner and "加载中..." shown while the next page loads.
 */
public class LoadingView extends LinearLayout {

    public LoadingView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        ProgressBar progress = new ProgressBar(context);
        TextView text = new TextView(context);
        text.setText("加载中...");
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(text);
    }
}
