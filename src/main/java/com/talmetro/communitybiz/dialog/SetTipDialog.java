/*
 * Shows a dialog with a formatted delivery amount and a field for entering a tip, and reports
 * button presses through OnBtnClickListener. The constructor sets the layout and binds the
 * annotated views before it writes the amount, so that order must be kept. onViewClicked routes
 * both buttons. Cancel calls cancle and dismisses the dialog. Confirm passes the raw tip text to
 * confirm and dismisses, unless the field is empty; then it shows a toast and the dialog stays
 * open.
 */
package com.talmetro.communitybiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmetro.communitybiz.R;
import com.talmetro.communitybiz.utils.NumberFormatUtils;
import com.talmetro.communitybiz.utils.ToastUtil;

public class SetTipDialog extends Dialog {

    private OnBtnClickListener listener;

    private TextView positiveButton;
    private TextView negativeButton;
    private TextView tvContent;
    private TextView tvTitle;
    private TextView tvTip;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_delivery_amount)
    TextView tvDeliveryAmount;
    @BindView(R.id.tv_negative)
    TextView tvNegative;
    @BindView(R.id.tv_positive)
    TextView tvPositive;
    @BindView(R.id.et_add_tip)
    EditText etAddTip;

    public SetTipDialog(Context context, String deliveryAmount) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_set_tip_layout);
        // Must follow setContentView, because binding looks the views up in the content already
        // set; the annotated fields are null until this call.
        ButterKnife.bind(this);

        String delivery = NumberFormatUtils.getInstance().format(deliveryAmount);
        // An empty formatted result skips the styling, and the amount view keeps whatever text the
        // layout gives it.
        if (delivery.length() > 0) {
            SpannableString spannableString = new SpannableString(delivery);//总内容
            //文字大小（sp数），作用于第一个字符
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, context.getResources().getDisplayMetrics()));
            // The range 0 to 1 covers only the first character. A size of 13sp at a scaled density
            // of 2 becomes 26 pixels.
            spannableString.setSpan(sizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvDeliveryAmount.setText(spannableString);
        }
    }

    @OnClick({R.id.tv_negative, R.id.tv_positive})
    public void onViewClicked(View view) {
        // With no listener set, clicks on either button do nothing, not even dismiss the dialog.
        if (listener != null) {
            switch (view.getId()) {
                case R.id.tv_negative:
                    listener.cancle();
                    this.dismiss();
                    break;
                case R.id.tv_positive:
                    // Only an empty field is rejected; text made of spaces, or text that is not a
                    // number, is passed to confirm unchanged.
                    if (TextUtils.isEmpty(etAddTip.getText().toString())) {
                        ToastUtil.show(getContext(), getContext().getString(R.string.小费不能为空));
                    } else {
                        listener.confirm(etAddTip.getText().toString());
                        this.dismiss();
                    }
                    break;
            }
        }
    }

    public interface OnBtnClickListener {
        public void cancle();

        public void confirm(String tip);
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }
}
