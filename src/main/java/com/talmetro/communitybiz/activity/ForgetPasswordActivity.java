/*
 * Code button: checks the mobile, then asks for an SMS. The server may demand an image code first
 * by answering sms_code "1"; a popup then collects it, stores it and repeats the SMS request.
 * Otherwise the button's 60 s countdown starts. Commit: checks mobile, SMS code and a trimmed
 * password of at least 6 characters, posts them, and closes the screen on success. The countdown
 * is cancelled when the screen is destroyed.
 */
package com.talmetro.communitybiz.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.talmetro.communitybiz.R;
import com.talmetro.communitybiz.utils.ImageCodeUtils;
import com.talmetro.communitybiz.utils.ProgressDialogUtil;
import com.talmetro.communitybiz.utils.TimeCount;
import com.talmetro.communitybiz.utils.ToastUtil;
import com.talmetro.communitybiz.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码: mobile, SMS code (image code first, as on RegisterActivity) and a new password.
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText etMobile;
    private EditText etVerifyCode;
    private EditText etPassword;
    private Button btObtainCode;
    private TimeCount time;
    /** Image code from the popup, sent with every later SMS request. */
    private String imageCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ((TextView) findViewById(R.id.title_name)).setText("忘记密码");
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etVerifyCode = (EditText) findViewById(R.id.et_verify_code);
        etPassword = (EditText) findViewById(R.id.et_password);
        btObtainCode = (Button) findViewById(R.id.bt_obtain_code);
        // Arguments are 60000 ms in all, ticking every 1000 ms, tied to the code button.
        time = new TimeCount(60000, 1000, btObtainCode, this);
        findViewById(R.id.title_back).setOnClickListener(this);
        btObtainCode.setOnClickListener(this);
        findViewById(R.id.bt_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_obtain_code:
                String phone = etMobile.getText().toString().trim();
                // Emptiness is checked before format, so an empty field gets its own message.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(this, getString(R.string.手机号为空));
                } else if (!Utils.isMobileNumber(phone)) {
                    ToastUtil.show(this, getString(R.string.手机号长度为11位));
                } else {
                    sendSMS(phone);
                }
                break;
            case R.id.bt_commit:
                String mobile = etMobile.getText().toString().trim();
                String code = etVerifyCode.getText().toString().trim();
                String passwd = etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.show(this, getString(R.string.手机号为空));
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtil.show(this, getString(R.string.验证码为空));
                } else if (passwd.length() < 6) {
                    ToastUtil.show(this, getString(R.string.密码不小于6位));
                } else {
                    request(mobile, code, passwd);
                }
                break;
            default:
                break;
        }
    }

    private void sendSMS(final String mobile) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
            // imageCode stays null until the popup first returns. From then on it goes with every
            // later SMS request from this screen.
            if (imageCode != null) {
                obj.put("img_code", imageCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest("magic/sendsms", obj.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                if (!response.error.equals("0")) {
                    ToastUtil.show(ForgetPasswordActivity.this, response.message);
                } else if ("1".equals(response.data.sms_code)) {
                    new ImageCodeUtils(ForgetPasswordActivity.this, code -> {
                        imageCode = code;
                        sendSMS(mobile);
                    }).ShowImageCodePoouWindow(findViewById(R.id.layout));
                } else {
                    // The countdown starts only after the server accepts the request.
                    time.start();
                    ToastUtil.show(ForgetPasswordActivity.this, getString(R.string.请稍等));
                }
            }

            // goLogin is not overridden, so a "101" reply falls to the empty base method and shows
            // nothing.
            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtil.show(ForgetPasswordActivity.this, "网络异常！");
            }
        });
    }

    private void request(String mobile, String sms, String passwd) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
            obj.put("sms", sms);
            obj.put("passwd", passwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest("biz/account/forgot", obj.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // Error "0" means the password was changed; finish then returns to the screen that
                // opened this one.
                if (response.error.equals("0")) {
                    ToastUtil.show(ForgetPasswordActivity.this, "密码修改成功");
                    finish();
                } else {
                    ToastUtil.show(ForgetPasswordActivity.this, response.message);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
                ToastUtil.show(ForgetPasswordActivity.this, "网络异常！");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so it does not keep running after the screen is gone.
        time.cancel();
        super.onDestroy();
    }
}
