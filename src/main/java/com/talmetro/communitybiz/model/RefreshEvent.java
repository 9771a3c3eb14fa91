package com.talmetro.communitybiz.model;

/**
 * Posted on EventBus to ask a screen to reload; the message says which one.
 */
public class RefreshEvent {
    private final String mMsg;

    public RefreshEvent(String msg) {
        mMsg = msg;
    }

    public String getmMsg() {
        return mMsg;
    }
}
