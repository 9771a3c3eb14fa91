/*
 * Reads the Verify extra through IdentityVerifyActivity.verify, which returns an empty Verify when
 * the extra is missing, and passes the cy fields to the shared show. value turns each empty field
 * into 未填写. The expiry argument is never null, so its line stays visible.
 */
package com.talmetro.communitybiz.activity;

import android.os.Bundle;

import com.biz.httputils.mode.Verify;
import com.talmetro.communitybiz.R;

import static com.talmetro.communitybiz.activity.IdentityVerifyActivity.value;

/**
 * 餐饮许可证: shows the catering licence part of the shop's "verify" extra, read only.
 */
public class CateringLicenseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_detail);
        Verify verify = IdentityVerifyActivity.verify(this);
        IdentityVerifyActivity.show(this, "餐饮许可证", verify.cy_status,
                "经营者：" + value(verify.cy_name), "许可证编号：" + value(verify.cy_number),
                "有效期至：" + value(verify.cy_expire), verify.cy_photo);
    }
}
