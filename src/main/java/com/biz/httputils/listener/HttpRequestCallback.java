package com.biz.httputils.listener;

import com.biz.httputils.mode.BizResponse;

/**
 * Answers of one request, always called on the main thread. A reply with error "101" (not logged
 * in) goes to goLogin instead of onSuccess.
 */
public class HttpRequestCallback {

    public void onSuccess(BizResponse response) {
    }

    public void onFailure(int code, String msg) {
    }

    public void goLogin() {
    }
}
