package com.talmetro.communitybiz;

import com.biz.httputils.App;
import com.biz.httputils.HttpRequestUtil;
import com.orhanobut.hawk.Hawk;
import com.talmetro.communitybiz.model.Api;

import cn.jpush.android.api.JPushInterface;

public class MyApplication extends App {

    /** The map screen to open: Api.GAODE or Api.GOOGLE, from the setting map_provider. */
    public static String MAP = Api.GAODE;

    @Override
    public void onCreate() {
        super.onCreate();
        Hawk.init(this).build();
        MAP = getString(R.string.map_provider);
        JPushInterface.init(this);
        Api.REGISTRATION_ID = JPushInterface.getRegistrationID(this);
        setHost(getString(R.string.api_host));
        Api.TOKEN = Hawk.get("token", "");
        setTOKEN(Api.TOKEN);
    }

    /** Points every request and page at the backend on hostPort ("host:port"). */
    public void setHost(String hostPort) {
        Api.BASE_URL_NOHTTP = hostPort;
        Api.BASE_URL = "http://" + hostPort + "/";
        Api.IDENTIFY = Api.BASE_URL + "page/identify";
        HttpRequestUtil.setBaseUrl(Api.BASE_URL);
    }
}
