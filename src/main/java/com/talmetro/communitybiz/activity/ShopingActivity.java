/*
 * Logs a user in with a phone number passed in and a typed password, then moves to the main
 * screen. initData reads the mobile extra and shows it, onClick checks the password and calls
 * requestLogin, and the request's success callback stores the returned user and token before
 * starting MainActivity and closing this screen. usePhone is the only state shared across these
 * steps: it is read once at start and sent unchanged with every attempt.
 */
package com.talmetro.communitybiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class ShopingActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_login_user_pwd)
    ClearEditText etLoginUserPwd;
    @BindView(R.id.tv_login_phone)
    TextView tvLoginPhone;

    private String usePhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText("我要开店");
        // When no mobile extra arrives, the label keeps its layout text, because only a non-empty
        // value replaces it.
        usePhone = getIntent().getStringExtra("mobile");

        if (!TextUtils.isEmpty(usePhone)){
            tvLoginPhone.setText(usePhone);
        }

    }

    /**
     * The body carries the phone under key mobile and the password under key passwd. The progress
     * dialog stays up until one of the two callbacks dismisses it.
     */
    private void requestLogin(String api, String userPhone, String pwd) {

        JSONObject object = new JSONObject();
        try {
            object.put("mobile", userPhone);
            object.put("passwd", pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = object.toString();
        ProgressDialogUtil.showProgressDialog(this);

        HttpRequestUtil.httpRequest(api, body, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                ProgressDialogUtil.dismiss();
                // A refused login (error other than "0") shows the backend's message and stays here.
                if (!"0".equals(bizResponse.error)) {
                    ToastUtil.show(ShopingActivity.this, bizResponse.message);
                    return;
                }
                //保存用户信息
                Data data = bizResponse.data;
                // The user and token are saved in Hawk storage and also set on Api.TOKEN and on
                // the App instance, so code reading any of the three sees the new token.
                Hawk.put("user", data);
                Hawk.put("token", data.token);
                Api.TOKEN = data.token;
                App.getInstance().setTOKEN(Api.TOKEN);
                //跳转界面
                Intent intent = new Intent(ShopingActivity.this, MainActivity.class);
                startActivity(intent);
                ToastUtil.show(ShopingActivity.this, getString(R.string.登录成功));

                // Finishing after starting MainActivity removes this screen from the back stack,
                // so pressing back on the main screen does not return to login.
                finish();
            }

            @Override
            public void onFailure(int code, String error) {
                // A failure closes the dialog and shows why.
                ProgressDialogUtil.dismiss();
                ToastUtil.show(ShopingActivity.this, error);

            }
        });

    }


    @OnClick({R.id.title_back, R.id.bt_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_login:

                // The password is trimmed before the empty check. A password of only spaces
                // becomes empty and is rejected with a prompt, and one typed as " abc " is sent as
                // abc.
                String pwd = etLoginUserPwd.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.show(this, R.string.请输入密码);
                    return;
                }
                requestLogin("biz/account/login", usePhone, pwd);
                break;
        }
    }


}
