/*
 * Builds a themed dialog from the dialog_refuse layout, with one text field and two text buttons;
 * callers attach their own click handlers to the buttons and read the entered text through
 * getContent.
 */
package com.talmetro.communitybiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talmetro.communitybiz.R;

public class RefuseDialog extends Dialog {

    private Context context;
    private EditText etConent;
    private TextView tvNo;
    private TextView tvOk;


    public RefuseDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        setCustomDialog();
    }

    private void setCustomDialog() {

        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_refuse, null);

        etConent = (EditText) mView.findViewById(R.id.et_refuse_content);

        tvNo = (TextView) mView.findViewById(R.id.tv_no);
        tvOk = (TextView) mView.findViewById(R.id.tv_ok);

        super.setContentView(mView);
    }

    /**
     * Removes leading and trailing whitespace, so input made only of spaces comes back as an empty
     * string.
     */
    public String getContent() {
        return etConent.getText().toString().trim();
    }

    /**
     * Neither button dismisses the dialog by itself; the supplied listener must call dismiss if
     * the dialog should close.
     */
    public void setOnPositiveListener(View.OnClickListener listener) {
        tvOk.setOnClickListener(listener);
    }

    public void setOnNegativeListener(View.OnClickListener listener) {
        tvNo.setOnClickListener(listener);
    }

}
