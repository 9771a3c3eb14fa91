/*
 * Takes a typed write-off code and posts it to biz/quan/get. On success it opens
 * WaimaiResumeActivity with the returned order as extra "data", then closes itself. Empty input is
 * refused with a toast before any request. A business error shows the server message and keeps
 * this screen open so the code can be corrected.
 */
package com.talmetro.communitybiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
 * 扫码核销。No camera or barcode library is served here, so the scanner's stand-in is a typed
 * code; it is then written off as AdvanceOrderFragment.requestCodeGet does (biz/quan/get, then
 * WaimaiResumeActivity with the order as "data").
 */
public class ScanOrderActivity extends BaseActivity {

    private EditText etCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_order);
        ((TextView) findViewById(R.id.title_name)).setText("扫码核销");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etCode = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty.
                String code = etCode.getText().toString().trim();
                if (Utils.isEmpty(code)) {
                    ToastUtil.show(ScanOrderActivity.this, R.string.核销码不能为空);
                } else {
                    onScanned(code);
                }
            }
        });
    }

    /** What a decoded code goes through. */
    private void onScanned(String code) {
        // The body is a JSON object carrying the code under the key "code".
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every callback below dismisses this dialog first, so no outcome leaves it showing.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest("biz/quan/get", object.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // "0" is the success code; any other value is a business error whose message is
                // shown as-is.
                if (!"0".equals(response.error)) {
                    ToastUtil.show(ScanOrderActivity.this, response.message);
                    return;
                }
                Intent intent = new Intent(ScanOrderActivity.this, WaimaiResumeActivity.class);
                Bundle bundle = new Bundle();
                // The order is passed as a Serializable under "data", the key WaimaiResumeActivity
                // reads back.
                bundle.putSerializable("data", response.data);
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing here means Back from the result screen skips this screen.
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
                // Transport failures show a fixed message rather than msg.
                ToastUtil.show(ScanOrderActivity.this, R.string.程序出错啦);
            }

            @Override
            public void goLogin() {
                ProgressDialogUtil.dismiss();
                // A login-required reply sends the user to the login screen.
                Utils.goLogin(ScanOrderActivity.this);
            }
        });
    }
}
