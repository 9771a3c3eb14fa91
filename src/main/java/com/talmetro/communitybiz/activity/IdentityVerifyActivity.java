package com.talmetro.communitybiz.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.biz.httputils.mode.Verify;
import com.talmetro.communitybiz.R;

/**
 * 身份认证: shows the identity part of the shop's "verify" extra, read only.
 */
public class IdentityVerifyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_detail);
        Verify verify = verify(this);
        show(this, "身份认证", verify.id_status, "姓名：" + value(verify.id_name),
                "身份证号：" + value(verify.id_number), null, verify.id_photo);
    }

    /** Fills the shared verify layout; a null expire line is hidden. */
    static void show(final Activity activity, String title, String status, String name,
                     String number, String expire, String photo) {
        ((TextView) activity.findViewById(R.id.title_name)).setText(title);
        activity.findViewById(R.id.title_back).setOnClickListener(v -> activity.finish());
        ((TextView) activity.findViewById(R.id.tv_status)).setText("认证状态：" + state(status));
        ((TextView) activity.findViewById(R.id.tv_name)).setText(name);
        ((TextView) activity.findViewById(R.id.tv_number)).setText(number);
        TextView tvExpire = (TextView) activity.findViewById(R.id.tv_expire);
        tvExpire.setText(expire);
        tvExpire.setVisibility(expire == null ? View.GONE : View.VISIBLE);
        ((TextView) activity.findViewById(R.id.tv_photo)).setText(
                "证件照片：" + (TextUtils.isEmpty(photo) ? "未上传" : "已上传"));
    }

    /** A verify status in words: "1" verified, "2" in review, else not verified. */
    static String state(String status) {
        return "1".equals(status) ? "已认证" : "2".equals(status) ? "审核中" : "未认证";
    }

    /** The "verify" extra, or an empty one when the shop info has not loaded yet. */
    static Verify verify(Activity activity) {
        Verify verify = (Verify) activity.getIntent().getSerializableExtra("verify");
        return verify == null ? new Verify() : verify;
    }

    static String value(String text) {
        return TextUtils.isEmpty(text) ? "未填写" : text;
    }
}
