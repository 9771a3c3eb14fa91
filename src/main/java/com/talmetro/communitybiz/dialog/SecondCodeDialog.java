/*
 * Wraps a layout with a code field and three buttons: cancel, confirm and scan. The dialog adds no
 * click handling itself, so the caller must attach each listener, including any dismiss. On
 * confirm the caller reads the code with getcode.
 */
package com.talmetro.communitybiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talmetro.communitybiz.R;

/**
 * 核销码输入框：输入核销码确定，或点"扫码核销"去扫码。
 */
public class SecondCodeDialog extends Dialog {

    private EditText etCode;
    private TextView tvScan;
    private TextView tvNo;
    private TextView tvOk;

    public SecondCodeDialog(Context context) {
        super(context, R.style.DialogTheme);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_second_code, null);
        etCode = (EditText) view.findViewById(R.id.et_code);
        tvScan = (TextView) view.findViewById(R.id.tv_scan);
        tvNo = (TextView) view.findViewById(R.id.tv_no);
        tvOk = (TextView) view.findViewById(R.id.tv_ok);
        super.setContentView(view);
    }

    /**
     * Trimmed, so whitespace-only input reads as an empty string.
     */
    public String getcode() {
        return etCode.getText().toString().trim();
    }

    public void setOnPositiveListener(View.OnClickListener listener) {
        tvOk.setOnClickListener(listener);
    }

    public void setOnNegativeListener(View.OnClickListener listener) {
        tvNo.setOnClickListener(listener);
    }

    public void setScanListener(View.OnClickListener listener) {
        tvScan.setOnClickListener(listener);
    }
}
