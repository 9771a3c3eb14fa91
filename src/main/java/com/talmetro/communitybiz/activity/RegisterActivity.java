/*
 * Drives merchant sign-up: the user enters a mobile number, an SMS code and a password, and must
 * tick the agreement row before committing. Requesting a code posts to magic/sendsms. If the
 * server answers with sms_code "1", a Handler message opens an image-code popup, and the popup's
 * callback resends with that code; otherwise a countdown starts on the obtain-code button.
 * Committing validates the fields and posts to biz/register/setmobile. On success it stores the
 * returned token, opens the identify web page and closes this screen.
 */
package com.talmetro.communitybiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.App;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.talmetro.communitybiz.R;
import com.talmetro.communitybiz.model.Api;
import com.talmetro.communitybiz.utils.ImageCodeUtils;
import com.talmetro.communitybiz.utils.ProgressDialogUtil;
import com.talmetro.communitybiz.utils.TimeCount;
import com.talmetro.communitybiz.utils.ToastUtil;
import com.talmetro.communitybiz.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.bt_obtain_code)
    Button btObtainCode;
    @BindView(R.id.iv_register)
    ImageView ivRegister;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.bt_commit)
    Button btCommit;
    /**
     * Created in initData with 60000, 1000 and the obtain-code button. It is started only after a
     * send that the server accepts without asking for an image code.
     */
    private TimeCount time;
    /**
     * Agreement flag. It starts false, so tapping commit does nothing until the ll_register row
     * has been tapped an odd number of times.
     */
    private boolean isChecked = false;
    /**
     * Null until the image-code popup supplies a value. Nothing resets it, so once set it is sent
     * with every later SMS request from this screen.
     */
    private String ImageCodes;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText(R.string.外卖商家入驻);
        time = new TimeCount(60000, 1000,btObtainCode,this);

    }

    /**
     * Created during construction on the main thread, so the popup opens on the main thread
     * whatever thread the HTTP callback runs on. Only what == 1 is handled.
     */
    private Handler mHandel = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what ==1){
                showImagePupwindows();
            }
        }
    };
    @OnClick({R.id.bt_commit, R.id.title_back, R.id.bt_obtain_code, R.id.ll_register,R.id.tv_protocol})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_obtain_code:
                sendVerifyCode();
                break;
            case R.id.ll_register:
                // Each tap flips the flag and swaps both the checkbox image and the commit
                // button's gray/blue background, so the look always matches isChecked.
                if(isChecked){
                    isChecked = false;
                    ivRegister.setBackgroundResource(R.mipmap.checkbox_off_bg);
                    btCommit.setBackgroundResource(R.drawable.bg_common_gray);
                }else {
                    isChecked = true;
                    ivRegister.setBackgroundResource(R.mipmap.checkbox_on_bg);
                    btCommit.setBackgroundResource(R.drawable.bg_common_blu);
                }
                break;
            case R.id.tv_protocol:
                Intent intent = new Intent();
                intent.setClass(this, IdentifyWebViewActivity.class);
                // The protocol page address is built from Api.BASE_URL_NOHTTP with an http scheme
                // and passed as the "url" extra.
                intent.putExtra("url","http://"+ Api.BASE_URL_NOHTTP+"/page/protocol");
                startActivity(intent);
                break;
            case R.id.bt_commit:
                // Checks run in order (mobile, code, password), and the first failure shows a
                // toast and returns before any request is made.
                if(isChecked){
                    String mobile = etMobile.getText().toString().trim();
                    String code = etVerifyCode.getText().toString().trim();
                    String passwd = etPassword.getText().toString().trim();

                    if (TextUtils.isEmpty(mobile)) {
                        ToastUtil.show(this, getString(R.string.手机号为空));
                        return;
                    }
                    if (TextUtils.isEmpty(code)) {
                        ToastUtil.show(this, getString(R.string.验证码为空));
                        return;
                    }
                    // Length is measured after trim. For example, "  abc12 " becomes "abc12",
                    // which has length 5 and is rejected; "abc123" passes.
                    if (TextUtils.isEmpty(passwd)||passwd.length()<6) {
                        ToastUtil.show(this, getString(R.string.密码不小于6位));
                        return;
                    }
                    request("biz/register/setmobile", mobile, passwd, code);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Empty input and malformed numbers get separate messages; Utils.isMobileNumber decides the
     * format check.
     */
    public void sendVerifyCode(){
        String mobile = etMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show(this, getString(R.string.手机号为空));
        }else if (!Utils.isMobileNumber(mobile)) {
            ToastUtil.show(this, getString(R.string.手机号长度为11位));
        }else {
            sendSMS("magic/sendsms",mobile);
        }
    }

    public void sendSMS(String api,String mPhone){
        JSONObject obj = new JSONObject();
        try {
                obj.put("mobile", mPhone);
            // img_code is added only after the image popup has supplied one, so the first request
            // carries the mobile alone.
            if (ImageCodes != null){
                obj.put("img_code", ImageCodes);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestBody = obj.toString();
        HttpRequestUtil.httpRequest(api, requestBody, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // error "0" means the send was accepted. sms_code "1" then asks for an image code,
                // so the popup is opened through mHandel instead of starting the countdown. Any
                // other error shows the server's message.
                if (response.error.equals("0")) {
                    if(response.data.sms_code.equals("1")){
                        Message message = Message.obtain();
                        message.what = 1;
                        mHandel.sendMessage(message);
                    }else {
                        time.start();
                        ToastUtil.show(RegisterActivity.this, getString(R.string.请稍等));
                    }
                }else{
                    ToastUtil.show(RegisterActivity.this,response.message);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtil.show(RegisterActivity.this,"网络异常！");
            }

            @Override
            public void goLogin() {
                Utils.goLogin(RegisterActivity.this);
            }
        });
    }

    /**
     * 注册请求
     *
     * @param api
     * @param mobile
     * @param passwd
     */
    public void request(String api, String mobile, String passwd,String sms) {
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", mobile);
            object.put("passwd", passwd);
            object.put("sms", sms);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestBody = object.toString();
        // The dialog is shown before the call and dismissed in onSuccess and onFailure.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(api, requestBody, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                if (response.error.equals("0")) {
                    ToastUtil.show(RegisterActivity.this,getString(R.string.注册成功));
                    // Api.TOKEN is set first, and App then receives the same value, so both hold
                    // the new token before the identify page opens.
                    Api.TOKEN = response.data.token;
                    App.getInstance().setTOKEN(Api.TOKEN);
                    Intent intent = new Intent();
                    intent.setClass(RegisterActivity.this,IdentifyWebViewActivity.class);
                    intent.putExtra("url",Api.IDENTIFY);
                    startActivity(intent);
                    // Finishing removes the register screen, so back from the identify page does
                    // not return here.
                    finish();
                } else {
                    ToastUtil.show(RegisterActivity.this, response.message);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void goLogin() {
                Utils.goLogin(RegisterActivity.this);
            }
        });
    }

    // 显示图形验证码弹窗，输入后重新发送短信验证码
    private void showImagePupwindows() {
        ImageCodeUtils imageCodeUtils = new ImageCodeUtils(RegisterActivity.this, new ImageCodeUtils.SandSmsCodeListener() {
            @Override
            public void SendSmsCode(String ImageCode) {
                ImageCodes = ImageCode;
                // Resends the trimmed field text without repeating the sendVerifyCode checks.
                sendSMS("magic/sendsms",etMobile.getText().toString().trim());

            }
        });
        // The popup is anchored to the view with id layout in the current content view.
        imageCodeUtils.ShowImageCodePoouWindow(findViewById(R.id.layout));
    }
}
