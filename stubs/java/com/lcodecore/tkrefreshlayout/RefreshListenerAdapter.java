package com.lcodecore.tkrefreshlayout;

/**
 * Stand-in for the refresh listener of the TwinklingRefreshLayout library (not served here),
 * written from its callers: both callbacks do nothing unless overridden.
 */
public abstract class RefreshListenerAdapter {

    /** Called when a pull-down refresh starts (by gesture or startRefresh). */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /** Called when loading the next page starts (pull-up or reaching the list's end). */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
