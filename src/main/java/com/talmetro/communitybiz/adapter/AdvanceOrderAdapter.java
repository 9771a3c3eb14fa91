/*
 * Adapts advance orders to ListView rows. The owner fills the list through setDatas or appendDatas
 * and sets the type, which decides whether the eat-out button shows. It receives button taps
 * through OnChangeListener as an action name plus the row position. getView rewrites every field
 * and product line of a row, so recycled rows carry nothing over from earlier orders.
 */
package com.talmetro.communitybiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.httputils.mode.Item;
import com.biz.httputils.mode.ProductInfo;
import com.talmetro.communitybiz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 预订单列表的行：预约时间、顾客、商品、金额，放弃按钮；当天的订单（type 0）还有出餐按钮。
 */
public class AdvanceOrderAdapter extends BaseAdapter {

    /**
     * type is "cancel" or "eatout" and position indexes getDatas(), so the listener should read
     * the order from this adapter's list.
     */
    public interface OnChangeListener {
        void change(String type, int position);
    }

    private Context context;
    /**
     * Starts empty so getCount works before any data arrives.
     */
    private List<Item> datas = new ArrayList<>();
    private int type;
    private OnChangeListener changeListener;

    public AdvanceOrderAdapter(Context context) {
        this.context = context;
    }

    /** 0 当天（可出餐），1 以后的日期。 */
    public void setType(int type) {
        this.type = type;
    }

    public void setChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setDatas(List<Item> items) {
        // A new list replaces the old one instead of clearing it, so a list handed out earlier by
        // getDatas keeps its contents.
        datas = new ArrayList<>();
        appendDatas(items);
    }

    public void appendDatas(List<Item> items) {
        // A null page adds nothing instead of throwing.
        if (items != null) {
            datas.addAll(items);
        }
    }

    public List<Item> getDatas() {
        return datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a missing row is inflated; a recycled one is reused and overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_advance_order, parent, false);
        }
        Item item = datas.get(position);
        // Null labels become empty strings, so day_num 12 with status label "ready" shows "#12
        // ready" and with no label "#12  ".
        text(convertView, R.id.tv_day_num, "#" + item.day_num + "  " + nonNull(item.order_status_label));
        text(convertView, R.id.tv_send_time, "预约送达：" + nonNull(item.pei_time_label));
        text(convertView, R.id.tv_contact, nonNull(item.contact) + "  " + nonNull(item.mobile));
        text(convertView, R.id.tv_addr, nonNull(item.addr) + nonNull(item.house));
        text(convertView, R.id.tv_amount, "实付：" + nonNull(item.amount) + context.getString(R.string.元));
        LinearLayout llProduct = (LinearLayout) convertView.findViewById(R.id.ll_product);
        // Product lines left from a recycled row are removed before this order's lines are added.
        llProduct.removeAllViews();
        if (item.products != null) {
            for (ProductInfo product : item.products) {
                View line = LayoutInflater.from(context).inflate(R.layout.item_product_layout, llProduct, false);
                ((TextView) line.findViewById(R.id.tv_product_name)).setText(product.product_name);
                ((TextView) line.findViewById(R.id.tv_product_num)).setText("x" + product.product_number);
                llProduct.addView(line);
            }
        }
        // Listeners are set again on every bind so the captured position matches the order now
        // shown in the row.
        convertView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeListener != null) {
                    changeListener.change("cancel", position);
                }
            }
        });
        View eatout = convertView.findViewById(R.id.tv_eatout);
        // The eat-out button is hidden unless the type is 0 (today's orders); a hidden button
        // receives no taps even though its listener is set.
        eatout.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        eatout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeListener != null) {
                    changeListener.change("eatout", position);
                }
            }
        });
        return convertView;
    }

    private static void text(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
