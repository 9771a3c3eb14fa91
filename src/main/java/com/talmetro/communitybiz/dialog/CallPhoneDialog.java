/*
 * Offers to call the rider or the customer. The constructor builds the view with a cancel choice.
 * setPhonenum shows each choice only when its number is non-empty. Tapping one closes the dialog
 * and opens the dialer with the number filled in, without placing the call.
 */
package com.talmetro.communitybiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talmetro.communitybiz.R;

/**
 * 拨打电话：联系骑手或顾客。号码为空时不显示该选项；点选即打开拨号界面。
 */
public class CallPhoneDialog extends Dialog {

    private TextView tvStaff;
    private TextView tvCustomer;

    public CallPhoneDialog(Context context) {
        super(context, R.style.DialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_call_phone, null);
        tvStaff = (TextView) view.findViewById(R.id.tv_call_staff);
        tvCustomer = (TextView) view.findViewById(R.id.tv_call_customer);
        view.findViewById(R.id.tv_call_cancel).setOnClickListener(v -> dismiss());
        setContentView(view);
    }

    public void setPhonenum(String staff, String customer) {
        bind(tvStaff, "联系骑手：", staff);
        bind(tvCustomer, "联系顾客：", customer);
    }

    /**
     * Visibility is set both ways because setPhonenum can be called again with other numbers; a
     * hidden choice keeps any earlier listener but cannot be tapped.
     */
    private void bind(TextView choice, String label, String number) {
        if (number == null || number.isEmpty()) {
            choice.setVisibility(View.GONE);
            return;
        }
        choice.setVisibility(View.VISIBLE);
        choice.setText(label + number);
        choice.setOnClickListener(v -> {
            dismiss();
            getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
        });
    }
}
