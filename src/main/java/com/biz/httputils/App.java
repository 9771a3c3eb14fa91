package com.biz.httputils;

import android.app.Application;

/**
 * The running application as the HTTP library sees it: it holds the token that every request
 * sends in its "token" header.
 */
public class App extends Application {

    private static App instance;
    private String TOKEN = "";

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public String getTOKEN() {
        return TOKEN;
    }

    public void setTOKEN(String TOKEN) {
        this.TOKEN = TOKEN == null ? "" : TOKEN;
    }
}
