/*
 * Screen where the user fills in a receiver's name, phone and address, an optional note and a tip,
 * then submits a new delivery order. On start it shows a loading state and fires two
 * SanfangApiHolder requests, one for note tags and one for the delivery fee. The content state
 * appears only after both succeed, and either failure switches to a retry state that reruns the
 * same loading. The fee's raw string is kept as the tag of tvDeliveryAmount, and tip changes add
 * it to the tip to refresh tvBeiyongjin. Submitting turns the inputs into a JSON string and sends
 * it through fadan, closing the screen on success.
 */
package com.talmetro.communitybiz.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bigkoo.pickerview.OptionsPickerView;
import com.biz.httputils.mode.BizResponse;
import com.talmetro.communitybiz.R;
import com.talmetro.communitybiz.utils.NumberFormatUtils;
import com.talmetro.communitybiz.utils.ProgressDialogUtil;
import com.talmetro.communitybiz.utils.SanfangApiHolder;
import com.talmetro.communitybiz.utils.Utils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Set;
import java.util.regex.Pattern;

import me.xdj.view.SimpleMultiStateView;

import org.json.JSONObject;

public class CreateNewOrderActivity extends AppCompatActivity {

    public static final String TAG = CreateNewOrderActivity.class.getSimpleName();

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_receive_phone_num)
    EditText etReceivePhoneNum;
    @BindView(R.id.et_receive_name)
    EditText etReceiveName;
    @BindView(R.id.et_receive_address)
    EditText etReceiveAddress;
    @BindView(R.id.et_mark)
    EditText etMark;
    @BindView(R.id.tfl_tag)
    TagFlowLayout tflTag;
    @BindView(R.id.tv_delivery_amount)
    TextView tvDeliveryAmount;
    @BindView(R.id.et_tip_amount)
    EditText etTipAmount;
    @BindView(R.id.tv_create_order)
    TextView tvCreateOrder;
    @BindView(R.id.tv_beiyongjin)
    TextView tvBeiyongjin;
    @BindView(R.id.multi_state_view)
    SimpleMultiStateView multiStateView;
    View reLoad;

    /**
     * Holds the tip choices "0" to "50"; initTipListData builds it lazily and the picker shares
     * it.
     */
    private ArrayList<String> tipList;

    /**
     * The picker is created on first use and reused, so its list and labels are set only once.
     */
    private OptionsPickerView<String> optionPickerView;

    /**
     * Each flag records whether its request last succeeded; initSuccess reveals content only when
     * both are true, so the two responses may arrive in either order.
     */
    private boolean initMarkSuccess = false;
    private boolean initDeliverySuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_order);
        // Binding must come before initView and initData, which use the bound fields right away.
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initView() {
        // 10002: loading state
        multiStateView.setViewState(10002);
        // The retry button lives in a view inflated when the failure state is shown, so its
        // listener is attached in this callback rather than up front.
        multiStateView.setOnInflateListener((state, view) -> {
            // 10004: failure state with a retry button
            if (state == 10004) {
                View button = view.findViewById(R.id.button);
                // Retry goes back to loading and repeats both requests; a flag left true by an
                // earlier success stays true until its request reports again.
                button.setOnClickListener(v -> {
                    multiStateView.setViewState(10002);
                    initData();
                });
            }
        });
    }

    private void initSuccess() {
        if (initDeliverySuccess && initMarkSuccess) {
            // 10001: content state
            multiStateView.setViewState(10001);
        }
    }

    private void initFaluire() {
        multiStateView.setViewState(10004);
    }

    /**
     * Called from onCreate and from each retry, so each call reissues both requests.
     */
    private void initData() {
        titleName.setText(R.string.新建订单);

        //获取订单备注标签
        SanfangApiHolder.getInstance().getOrderMarks(new SanfangApiHolder.SanfangResponseResult() {
            @Override
            public void onSuccess(BizResponse response) {

                initMarks(response.data.marks);
                initMarkSuccess = true;
                initSuccess();
            }

            @Override
            public void onFaluire(String reason) {
                initMarkSuccess = false;
                initFaluire();
                Toast.makeText(CreateNewOrderActivity.this, reason, Toast.LENGTH_SHORT).show();
            }
        });

        //获取配送费和备用金
        SanfangApiHolder.getInstance().getOrderDeliveryAmount(new SanfangApiHolder.SanfangResponseResult() {
            @Override
            public void onSuccess(BizResponse response) {
                // min_pei is the delivery fee as text; an empty value is treated as a failed load
                // even though the request itself succeeded.
                String min_pei = response.data.min_pei;
                if (TextUtils.isEmpty(min_pei)) {
                    initDeliverySuccess = false;
                    initFaluire();
                    Toast.makeText(CreateNewOrderActivity.this, R.string.程序出错啦, Toast.LENGTH_SHORT).show();
                } else {
                    initDeliverySuccess = true;
                    initSuccess();
                    // The unformatted string goes in the tag so later sums can parse it; the
                    // visible text is formatted and is never parsed back.
                    tvDeliveryAmount.setTag(min_pei);
                    tvDeliveryAmount.setText(getFormatPrice(min_pei));
                    // Adds the current tip tag to the fee: for example, min_pei "5" and tag "0"
                    // give 5.0, shown as "5.0" followed by the currency string.
                    double beiyongjin = Utils.parseDouble(min_pei)+  Utils.parseDouble((String) etTipAmount.getTag());
                    tvBeiyongjin.setText(beiyongjin + getString(R.string.元));
                }

            }

            @Override
            public void onFaluire(String reason) {
                initDeliverySuccess = false;
                initFaluire();
                Toast.makeText(CreateNewOrderActivity.this, reason, Toast.LENGTH_SHORT).show();
            }
        });

        // Setting the text fires onTextChanged through the bound watcher, and the tag is what the
        // fee callback adds to the fee.
        etTipAmount.setText("0");
        etTipAmount.setTag("0");

    }

    /**
     * Formats the price with NumberFormatUtils and draws its first character at 12sp, leaving the
     * rest at the TextView's own size.
     */
    private SpannableString getFormatPrice(String price) {
        String format = NumberFormatUtils.getInstance().format(price);
        SpannableString spannableString = new SpannableString(format);
        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        spannableString.setSpan(span1, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * With no tags nothing is attached, so the tag area stays empty and only typed notes reach the
     * order.
     */
    private void initMarks(ArrayList<String> marks) {
        if (marks == null || marks.size() == 0) {
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        TagAdapter tagAdapter = new TagAdapter<String>(marks) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tag = (TextView) layoutInflater.inflate(R.layout.item_order_marks_layout, parent, false);
                tag.setText(s);
                return tag;
            }
        };
        tflTag.setAdapter(tagAdapter);
        tflTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The selection set is read as already updated by this click: a position inside it
                // means the tag was just chosen, and otherwise that it was just cleared.
                Set<Integer> selectedList = tflTag.getSelectedList();
                // The clicked view is handled as a container whose first child is the TextView
                // inflated in getView.
                TextView textView = (TextView) ((ViewGroup) view).getChildAt(0);
                try {
                    if (selectedList.contains(position)) {
                        // Each chosen tag is appended followed by a space, which is the same form
                        // the removal branch searches for.
                        etMark.append(textView.getText().toString() + " ");
                    } else {
                        String contentOld = etMark.getText().toString();
                        String markOld = textView.getText().toString();
                        // Pattern.quote makes the tag text match literally even if it holds regex
                        // symbols, and only the first match is removed: for example, "urgent
                        // fragile " with "urgent" cleared becomes "fragile ".
                        String content = contentOld.replaceFirst(Pattern.quote(markOld + " "), "");
                        etMark.setText(content);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true marks the click as handled.
                return true;
            }
        });

    }

    @OnClick({R.id.title_back, R.id.tv_create_order})
    public void onViewClicked(View view) {
        // Both ids are wired to this one method, and any other id falls through with no action.
        switch (view.getId()) {
            case R.id.tv_create_order:
                createOrder();
                break;
            case R.id.title_back:
                onBackPressed();
                break;
        }
    }

    @OnTextChanged(value = R.id.et_tip_amount, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String sendAmount = (String) tvDeliveryAmount.getTag();
        String tip = s.toString();
        // An emptied field counts as a zero tip, so clearing the box shows just the fee.
        if (TextUtils.isEmpty(tip)) {
            tip = "0";
        }
        double beiyongjin = 0;
        try {
           // Double.parseDouble throws for text such as "." or "-", and the catch then resets the
           // tip.
           beiyongjin =  Utils.parseDouble(sendAmount) + Double.parseDouble(tip);
        } catch (Exception e) {
            Toast.makeText(this, "格式错误！", Toast.LENGTH_SHORT).show();
            tip = "0";
            // This setText re-enters onTextChanged with "0", which refreshes tvBeiyongjin; the
            // caret is then moved to the end of the new text.
            etTipAmount.setText("0");
            etTipAmount.setSelection(etTipAmount.getText().toString().length());
            etTipAmount.setTag(tip);
            beiyongjin =  Utils.parseDouble(sendAmount) + Double.parseDouble(tip);
            // Returns without writing tvBeiyongjin here, leaving the total set by the nested call.
            return;
        }

        tvBeiyongjin.setText(beiyongjin + getString(R.string.元));
    }

    /**
     * Toggles the tip picker, so a call while it is open closes it. Each opening installs a fresh
     * listener that writes the picked tip into the text and tag of view and adds it to the stored
     * fee.
     */
    private void showTipDialog(TextView view) {
        // This must run before getOptionsPickerView, whose first call hands tipList to the picker.
        initTipListData();
        OptionsPickerView<String> pickerView = getOptionsPickerView();
        if (pickerView.isShowing()) {
            pickerView.dismiss();
        } else {
            pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    view.setText(tipList.get(options1));
                    view.setTag(tipList.get(options1));

                    //备用金加上小费
                    String sendAmount = (String) tvDeliveryAmount.getTag();
                    if (TextUtils.isEmpty(sendAmount)) {
                        Toast.makeText(CreateNewOrderActivity.this, R.string.程序出错啦, Toast.LENGTH_SHORT).show();
                    } else {
                        // For example, fee "3" and picked index 5 give 3 + 5 = 8.0.
                        double beiyongjin = Utils.parseDouble(sendAmount) +  Utils.parseDouble(tipList.get(options1));
                        tvBeiyongjin.setText(beiyongjin + getString(R.string.元));
                    }

                }
            });
            pickerView.show();
        }
    }

    @NonNull
    private OptionsPickerView<String> getOptionsPickerView() {
        if (optionPickerView != null) {
            return optionPickerView;
        } else {
            optionPickerView = new OptionsPickerView<>(this);
            optionPickerView.setPicker(tipList);
            optionPickerView.setLabels(getString(R.string.元));
            optionPickerView.setTitle("选择小费");
            optionPickerView.setCyclic(true);
            return optionPickerView;
        }
    }

    /**
     * Builds the list only once; entry i is the text of i, giving 51 entries from "0" through
     * "50".
     */
    private void initTipListData() {
        if (tipList == null) {
            tipList = new ArrayList<>(51);
            for (int i = 0; i < 51; i++) {
                tipList.add("" + i);
            }
        }
    }

    /**
     * A null parameter means getParameter has already shown a message, so no request is sent.
     */
    private void createOrder() {
       String parameter = getParameter();
       //创建订单
        if (!TextUtils.isEmpty(parameter)) {
            SanfangApiHolder.getInstance().fadan(parameter, new SanfangApiHolder.SanfangApiResult() {
                @Override
                public void startRequest() {
                    ProgressDialogUtil.showProgressDialog(CreateNewOrderActivity.this);
                }

                @Override
                public void onSuccessResult(String message) {
                    Toast.makeText(CreateNewOrderActivity.this, message, Toast.LENGTH_SHORT).show();
                    ProgressDialogUtil.dismiss();
                    // Closes the screen once the order has been accepted.
                    CreateNewOrderActivity.this.finish();
                }

                @Override
                public void onFaluairResult(String reason) {
                    ProgressDialogUtil.dismiss();
                    Toast.makeText(CreateNewOrderActivity.this, reason, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void afterRequest() {
                    // Closes the progress dialog whatever the outcome, in addition to the
                    // dismissals in the result handlers.
                    ProgressDialogUtil.dismiss();
                }
            });
        }
    }

    @Nullable
    public String getParameter() {
        String receiveName = etReceiveName.getText().toString();
        String receivePhone = etReceivePhoneNum.getText().toString();
        String receiverAdress = etReceiveAddress.getText().toString();
        String mark = etMark.getText().toString();
        String tipAmount = etTipAmount.getText().toString();
        String parameter = null;
        if (!TextUtils.isEmpty(receiveName) && !TextUtils.isEmpty(receivePhone) && !TextUtils.isEmpty(receiverAdress)) {
            JSONObject jsonObject = new JSONObject();
            try {

                jsonObject.put("contact", receiveName);
                jsonObject.put("mobile", receivePhone);
                jsonObject.put("addr", receiverAdress);
                // An empty tip is sent as "0"; the note may be empty and is sent as it is.
                if (TextUtils.isEmpty(tipAmount)) {
                    tipAmount = "0";
                }
                jsonObject.put("tip", tipAmount);
                jsonObject.put("intro", mark);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "程序出错！", Toast.LENGTH_SHORT).show();
                return parameter;
            }
            parameter = jsonObject.toString();
        } else {
            Toast.makeText(this, "请将信息填写完整！", Toast.LENGTH_SHORT).show();
        }
        return parameter;
    }
}
