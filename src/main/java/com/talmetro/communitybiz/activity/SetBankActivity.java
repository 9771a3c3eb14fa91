/*
 * Loads and edits the shop's bank account through one shared request helper. onCreate fetches
 * biz/shop/shop/info to fill the three fields. save() checks that none is empty and posts them to
 * biz/shop/shop/set_bank. The helper tells the two replies apart by the endpoint name, so adding
 * another endpoint means revisiting that test.
 */
package com.talmetro.communitybiz.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.talmetro.communitybiz.R;
import com.talmetro.communitybiz.model.RefreshEvent;
import com.talmetro.communitybiz.utils.ProgressDialogUtil;
import com.talmetro.communitybiz.utils.ToastUtil;
import com.talmetro.communitybiz.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行账户: shows the shop's stored bank account and saves a changed one; after saving it posts
 * RefreshEvent "shop_set" so shop settings reload.
 */
public class SetBankActivity extends BaseActivity {

    private EditText etBankUser;
    private EditText etBankName;
    private EditText etBankAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_bank);
        ((TextView) findViewById(R.id.title_name)).setText("银行账户");
        etBankUser = (EditText) findViewById(R.id.et_bank_user);
        etBankName = (EditText) findViewById(R.id.et_bank_name);
        etBankAccount = (EditText) findViewById(R.id.et_bank_account);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        findViewById(R.id.bt_save).setOnClickListener(v -> save());
        request("biz/shop/shop/info", new JSONObject());
    }

    private void save() {
        String user = etBankUser.getText().toString().trim();
        String name = etBankName.getText().toString().trim();
        // Every space is removed, not only outer ones, so "6222 0000 1111" is sent as
        // "622200001111"; user and bank name are only trimmed.
        String account = etBankAccount.getText().toString().replace(" ", "");
        // All three fields are required; one empty field stops the save before any request.
        if (user.isEmpty() || name.isEmpty() || account.isEmpty()) {
            ToastUtil.show(this, "请填写完整的银行账户信息");
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("bank_user", user);
            body.put("bank_name", name);
            body.put("bank_account", account);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request("biz/shop/shop/set_bank", body);
    }

    /**
     * api is final because the callback reads it to decide how to handle the reply.
     */
    private void request(final String api, JSONObject body) {
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(api, body.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                if (!"0".equals(response.error)) {
                    ToastUtil.show(SetBankActivity.this, response.message);
                } else if (api.endsWith("info")) {
                    Data data = response.data;
                    etBankUser.setText(data.bank_user);
                    etBankName.setText(data.bank_name);
                    etBankAccount.setText(data.bank_account);
                } else {
                    ToastUtil.show(SetBankActivity.this, R.string.保存成功);
                    // Posted before finish so the shop settings page, which listens for
                    // "shop_set", reloads the saved account.
                    EventBus.getDefault().post(new RefreshEvent("shop_set"));
                    finish();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ProgressDialogUtil.dismiss();
                // Transport failures show the message passed to onFailure.
                ToastUtil.show(SetBankActivity.this, msg);
            }

            @Override
            public void goLogin() {
                ProgressDialogUtil.dismiss();
                Utils.goLogin(SetBankActivity.this);
            }
        });
    }
}
