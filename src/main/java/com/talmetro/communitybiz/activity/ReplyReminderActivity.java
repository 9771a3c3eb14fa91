/*
 * Lets a merchant answer a customer's reminder on one order. The order id comes from the starting
 * Intent. Choosing one of two radio options highlights it and fills the reply box with a preset
 * text, which the user may still edit. Pressing keep trims the text, rejects it if empty, and
 * posts the order id and reply to the reminder-reply endpoint. A success callback confirms and
 * closes the screen, while a failure leaves it open.
 */
package com.talmetro.communitybiz.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyReminderActivity extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.rb_one)
    RadioButton rbOne;
    @BindView(R.id.rb_two)
    RadioButton rbTwo;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.bt_keep)
    Button btKeep;
    @BindView(R.id.et_reply_content)
    EditText etReplyContent;
    /**
     * Read once in initData from the "order_id" extra. If the extra is absent it stays null, and
     * JSONObject.put with a null value leaves the key out of the body.
     */
    private String order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_reminder);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        order_id = getIntent().getStringExtra("order_id");
        titleName.setText(R.string.回复催单);
        // Each case sets the chosen button to orange with white text and the other to white with
        // the normal text color, so only one looks selected. Any other checkedId, such as -1 when
        // the group is cleared, matches no case and changes nothing.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_one:
                        rbOne.setBackgroundResource(R.drawable.bg_orange_simiangle);
                        rbOne.setTextColor(ContextCompat.getColor(ReplyReminderActivity.this,R.color.white));
                        rbTwo.setBackgroundResource(R.drawable.bg_white_simiangle);
                        rbTwo.setTextColor(ContextCompat.getColor(ReplyReminderActivity.this,R.color.text_color));
                        etReplyContent.setText(R.string.你的外卖已送出请留意电话);
                        break;
                    case R.id.rb_two:
                        rbTwo.setBackgroundResource(R.drawable.bg_orange_simiangle);
                        rbTwo.setTextColor(ContextCompat.getColor(ReplyReminderActivity.this,R.color.white));
                        rbOne.setBackgroundResource(R.drawable.bg_white_simiangle);
                        rbOne.setTextColor(ContextCompat.getColor(ReplyReminderActivity.this,R.color.text_color));
                        etReplyContent.setText(R.string.不好意思马上送到);
                        break;
                }
            }
        });
    }

    /**
     * The body holds order_id and reply. The progress dialog shown before the call is dismissed in
     * both callbacks.
     */
    public void request(String api, String order_id, String reply) {
        JSONObject object = new JSONObject();
        try {
            object.put("order_id", order_id);
            object.put("reply", reply);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestBody = object.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(api, requestBody, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                ToastUtil.show(ReplyReminderActivity.this,getString(R.string.催单回复成功));
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Failure closes the dialog and shows why; the screen stays open for another tap.
                ProgressDialogUtil.dismiss();
                ToastUtil.show(ReplyReminderActivity.this, msg);
            }
        });
    }

    @OnClick({R.id.title_back, R.id.bt_keep})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_keep:
                // The text is read at tap time, so edits made after picking a preset are what gets
                // sent.
                String content = etReplyContent.getText().toString().trim();
                if(TextUtils.isEmpty(content)){
                    ToastUtil.show(this,getString(R.string.回复内容不能为空));
                    return;
                }
                request("biz/v3/waimai/order/cui_reply",order_id,content);
                break;
            default:
                break;
        }
    }
}
