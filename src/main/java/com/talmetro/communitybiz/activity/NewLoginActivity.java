/*
 * Lets a business user sign in with phone and password, then routes them according to account
 * verification. onCreate inflates the layout and binds the views. onViewClicked sends the four
 * bound clicks to a password-visibility toggle, the login call, or the password-reset and
 * registration screens. A login runs two chained requests: request posts the credentials and, on
 * error "0", stores the returned user and token; requestStatus then reads the verification flag
 * and opens either the main screen or the verification page. The progress dialog shown before the
 * first request is dismissed in the callbacks.
 */
package com.talmetro.communitybiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.biz.httputils.App;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.talmetro.communitybiz.R;
import com.talmetro.communitybiz.model.Api;
import com.talmetro.communitybiz.utils.ProgressDialogUtil;
import com.talmetro.communitybiz.utils.ToastUtil;
import com.talmetro.communitybiz.widget.ClearEditText;
import com.orhanobut.hawk.Hawk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class NewLoginActivity extends BaseActivity {

    @BindView(R.id.cet_phone)
    ClearEditText cetPhone;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.cet_passwd)
    EditText cetPasswd;
    @BindView(R.id.iv_express)
    ImageView ivExpress;
    @BindView(R.id.rl_passwd)
    RelativeLayout rlPasswd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    /**
     * True while the password is shown as plain text; the eye icon's selected state is kept in
     * step with it.
     */
    private boolean isExpress = false;
    private Context mContext;
    private Data data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        ButterKnife.bind(this);

        // Kept so the anonymous HTTP callbacks can pass the activity as a Context for intents and
        // toasts.
        mContext = this;
    }

    @OnClick({R.id.iv_express, R.id.btn_login, R.id.tv_forget_pwd, R.id.tv_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_express:
                if (isExpress) {
                    ivExpress.setSelected(false);
                    // Both branches combine TYPE_CLASS_TEXT with a password variation; switching
                    // the variation is what masks or reveals the characters.
                    cetPasswd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);//关闭高亮显示密码
                    isExpress = false;
                } else {
                    ivExpress.setSelected(true);
                    isExpress = true;
                    cetPasswd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);//高亮显示密码
                }
                break;
            case R.id.btn_login:
                // Both inputs are trimmed first, so a field holding only spaces counts as empty
                // and shows the toast instead of sending a request.
                String userPhone = cetPhone.getText().toString().trim();
                String userPwd = cetPasswd.getText().toString().trim();
                if (!TextUtils.isEmpty(userPhone) && !TextUtils.isEmpty(userPwd)) {
                    request("biz/account/login", userPhone, userPwd);
                } else {
                    Toast.makeText(mContext, "账号和密码不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_forget_pwd:
                Intent intent = new Intent();
                intent.setClass(this, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_enter:
                Intent intent2 = new Intent();
                intent2.setClass(this, RegisterActivity.class);
                startActivity(intent2);

                break;
        }
    }

    /**
     * 登录接口
     * @param api
     */
    public void request(String api, String mobile, String passwd) {
        // Builds the request body with the keys mobile, passwd and register_id; register_id comes
        // from the static Api.REGISTRATION_ID.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("passwd", passwd);
            jsonObject.put("register_id", Api.REGISTRATION_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(api, json, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse responses) {
                ProgressDialogUtil.dismiss();
                // Only error "0" counts as success. Any other value, like onFailure, just closes
                // the dialog and leaves the user on this screen.
                if (responses.error.equals("0")) {
                    Data data = responses.data;
                    //登录成功，保存
                    Hawk.put("user", data);
                    Hawk.put("token", data.token);
                    Api.TOKEN = data.token;
                    App.getInstance().setTOKEN(Api.TOKEN);

                    // Push delivery is resumed only if it had been stopped, so a fresh login
                    // re-enables notifications.
                    if (JPushInterface.isPushStopped(getApplicationContext())) {
                        JPushInterface.resumePush(getApplicationContext());
                    }
                    requestStatus("biz/waimai/info/index");
                }
            }

            @Override
            public void onFailure(int i, String s) {
                ProgressDialogUtil.dismiss();
            }
        });

    }

    /**
     * 通过接口返回的is_verify来判断，1、成功，走首页或者0、跳转至认证页面
     * @param api
     */
    public void requestStatus(String api) {
        JSONObject jsonObject = new JSONObject();
        // The status request sends an empty JSON object, "{}", as its body.
        String json = jsonObject.toString();
        HttpRequestUtil.httpRequest(api, json, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse responses) {
                if (responses.error.equals("0")) {
                    Data data = responses.data;
                    //保存是否认证成功
                    Hawk.put("is_verify", data.is_verify);
                    // "1" means verified: open MainActivity, show the success toast and finish so
                    // Back does not return to login. Any other value, including null, opens the
                    // verification web page and leaves this activity on the stack.
                    if ("1".equals(data.is_verify)) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, MainActivity.class);
                        startActivity(intent);
                        ToastUtil.show(mContext, getString(R.string.登录成功));
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(mContext, IdentifyWebViewActivity.class);
                        intent.putExtra("url", Api.IDENTIFY);
                        startActivity(intent);
                    }
                } else {
                    // On a failed status check only the App token is reset to ""; the Hawk entries
                    // and Api.TOKEN written during login keep their values.
                    App.getInstance().setTOKEN("");
                    ProgressDialogUtil.dismiss();
                }
            }

            @Override
            public void onFailure(int i, String s) {
                App.getInstance().setTOKEN("");
                ProgressDialogUtil.dismiss();
            }
        });
    }
}
