/*
 * Reads the Verify extra through IdentityVerifyActivity.verify, which returns an empty Verify when
 * the extra is missing, and passes the yyzz fields to the shared show. value turns each empty
 * field into 未填写. The expiry argument is never null, so its line stays visible.
 */
package com.talmetro.communitybiz.activity;

import android.os.Bundle;

import com.biz.httputils.mode.Verify;
import com.talmetro.communitybiz.R;

import static com.talmetro.communitybiz.activity.IdentityVerifyActivity.value;

/**
 * 营业执照: shows the business licence part of the shop's "verify" extra, read only.
 */
public class BusinessLicenseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_detail);
        Verify verify = IdentityVerifyActivity.verify(this);
        IdentityVerifyActivity.show(this, "营业执照", verify.yyzz_status,
                "企业名称：" + value(verify.yyzz_name), "统一社会信用代码：" + value(verify.yyzz_number),
                "有效期至：" + value(verify.yyzz_expire), verify.yyzz_photo);
    }
}
