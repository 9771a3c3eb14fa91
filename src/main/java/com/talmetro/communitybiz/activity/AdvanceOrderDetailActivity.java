/*
 * Posts the "order_id" extra to the order detail endpoint while a progress dialog shows, and each
 * of the three callbacks closes that dialog. Error "0" fills the views through showOrder. Any
 * other error toasts the server's message, a transport failure toasts a generic error, and "101"
 * sends the user to login. showOrder is static and takes any Activity whose layout has the same
 * view ids.
 */
package com.talmetro.communitybiz.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.ProductInfo;
import com.talmetro.communitybiz.R;
import com.talmetro.communitybiz.utils.ProgressDialogUtil;
import com.talmetro.communitybiz.utils.ToastUtil;
import com.talmetro.communitybiz.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预订单详情：按 "order_id" 取订单详情并显示。
 */
public class AdvanceOrderDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_order_detail);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.订单详情);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With no extra, JSONObject.put with a null value leaves the key out, so the request goes
        // without order_id.
        request(getIntent().getStringExtra("order_id"));
    }

    private void request(String orderId) {
        JSONObject object = new JSONObject();
        try {
            object.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest("biz/v3/waimai/order/detail", object.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                if ("0".equals(response.error)) {
                    showOrder(AdvanceOrderDetailActivity.this, response.data);
                } else {
                    ToastUtil.show(AdvanceOrderDetailActivity.this, response.message);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
                ToastUtil.show(AdvanceOrderDetailActivity.this, R.string.程序出错啦);
            }

            @Override
            public void goLogin() {
                ProgressDialogUtil.dismiss();
                Utils.goLogin(AdvanceOrderDetailActivity.this);
            }
        });
    }

    /** Fills the order views of activity_advance_order_detail / activity_waimai_resume. */
    static void showOrder(Activity activity, Data data) {
        text(activity, R.id.tv_order_status_label, data.order_status_label);
        // orEmpty keeps the word "null" out of joined strings: day_num "12" with a null shop_title
        // gives "#12  ".
        text(activity, R.id.tv_day_num, "#" + orEmpty(data.day_num) + "  " + orEmpty(data.shop_title));
        text(activity, R.id.tv_order_num, "订单号：" + orEmpty(data.order_id));
        text(activity, R.id.tv_order_time, "下单时间：" + Utils.convertDate(data.dateline, "yyyy-MM-dd HH:mm"));
        text(activity, R.id.tv_send_time, "预约送达：" + orEmpty(data.pei_time_label));
        text(activity, R.id.tv_contact, orEmpty(data.contact) + "  " + orEmpty(data.mobile));
        text(activity, R.id.tv_addr, orEmpty(data.addr) + orEmpty(data.house));
        LinearLayout llProduct = (LinearLayout) activity.findViewById(R.id.ll_product);
        // The old product lines are cleared first, so calling this again does not duplicate them.
        llProduct.removeAllViews();
        if (data.products != null) {
            for (ProductInfo product : data.products) {
                // Inflating against llProduct without attaching gives the line the container's
                // layout params, and addView below attaches it.
                View line = LayoutInflater.from(activity).inflate(R.layout.adapter_product, llProduct, false);
                ((TextView) line.findViewById(R.id.tv_selected_classify)).setText(product.product_name);
                ((TextView) line.findViewById(R.id.tv_product_num)).setText("x" + product.product_number);
                ((TextView) line.findViewById(R.id.tv_product_price)).setText(orEmpty(product.product_price)
                        + activity.getString(R.string.元));
                llProduct.addView(line);
            }
        }
        text(activity, R.id.tv_fee, "配送费：" + orEmpty(data.freight) + "  打包费：" + orEmpty(data.package_price));
        text(activity, R.id.tv_amount, "实付：" + orEmpty(data.amount) + activity.getString(R.string.元));
        // online_pay "0" means cash on delivery. Any other value means online payment, followed by
        // paid only when pay_status is "1": online_pay "1" with pay_status "0" shows 在线支付未支付.
        String pay = "0".equals(data.online_pay) ? activity.getString(R.string.货到付款)
                : activity.getString(R.string.在线支付) + ("1".equals(data.pay_status)
                ? activity.getString(R.string.已支付) : activity.getString(R.string.未支付));
        text(activity, R.id.tv_pay_type, "支付方式：" + pay);
        // A note that Utils.isEmpty counts as empty shows 无 instead.
        text(activity, R.id.tv_note, "备注：" + (Utils.isEmpty(data.intro) ? activity.getString(R.string.无) : data.intro));
    }

    private static void text(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Used for fields joined into longer strings.
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
