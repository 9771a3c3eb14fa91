/*
 * Edits a shop notice: initData fills the text box from the "info" intent extra, and commit sends
 * the trimmed text as a JSON object with key "info" to "biz/v3/shop/shop/set_info" while a
 * progress dialog shows. On success the screen closes with RESULT_OK carrying the new text. The
 * back button or system back also returns RESULT_OK, but with the original extra. A failed request
 * only dismisses the dialog, and a login callback sends the user to log in.
 */
package com.talmetro.communitybiz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.talmetro.communitybiz.R;
import com.talmetro.communitybiz.utils.ProgressDialogUtil;
import com.talmetro.communitybiz.utils.ToastUtil;
import com.talmetro.communitybiz.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告管理
 */

public class BulletinManagerActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_declare)
    EditText etDeclare;
    /**
     * The text received at launch; goBack returns it, so leaving without a successful save reports
     * the notice as it was.
     */
    private String info;
    private String trim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin_manager);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        info = getIntent().getStringExtra("info");
        titleName.setText("公告管理");
        etDeclare.setText(info);
        if (!TextUtils.isEmpty(info)) {
            // Moves the cursor to the end of the loaded text; skipped for null or empty, where
            // info.length() would throw on null.
            etDeclare.setSelection(info.length());
        }

    }

    @OnClick({R.id.title_back, R.id.bt_commit, R.id.et_declare})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                //返回
                goBack();
                break;
            case R.id.bt_commit:
                trim = etDeclare.getText().toString().trim();


                // Text of only spaces trims to empty, so it is rejected with a toast before any
                // request is sent.
                if (TextUtils.isEmpty(trim)) {
                    ToastUtil.show(this, "请输入公告信息");
                    return;
                }

                //提交修改
                requestData("biz/v3/shop/shop/set_info", trim);
                break;
            // Taps on the text box reach onClick but do nothing.
            case R.id.et_declare:
                break;
        }
    }

    private void goBack() {
        Intent intent = new Intent();
        intent.putExtra("info", info);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /*
       请求参数
         */
    public void requestData(String api, final String info) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("info", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                ProgressDialogUtil.dismiss();
                Intent intent = new Intent();
                // This info is the method parameter, not the field, so the caller receives the
                // newly submitted text.
                intent.putExtra("info", info);

                BulletinManagerActivity.this.setResult(Activity.RESULT_OK, intent);
                BulletinManagerActivity.this.finish();
                // finish only asks for the activity to close, so this toast still runs after it.
                ToastUtil.show(BulletinManagerActivity.this, R.string.保存成功);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The screen stays open with the typed text, so the user can press commit again.
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void goLogin() {
                Utils.goLogin(BulletinManagerActivity.this);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // goBack sets the result and finishes before the default back handling runs, so the caller
        // gets the launch-time text.
        goBack();
        super.onBackPressed();
    }
}
