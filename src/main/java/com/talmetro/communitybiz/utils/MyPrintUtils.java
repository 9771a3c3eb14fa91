/*
 * Lays out one order as a Bluetooth receipt by calling BtPrintUtil's builders in print order, then
 * ends with btPrintUtil.print(). The layout is: a shop header, order and payment lines, a product
 * table, optional fee lines, the amount paid, an optional note, and the delivery contact block.
 * Money values go through the shared NumberFormatUtils instance. Each call prints one copy, so
 * callers that want several copies call it in a loop.
 */
package com.talmetro.communitybiz.utils;

import android.content.Context;
import android.text.TextUtils;

import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.ProductInfo;
import com.talmetro.communitybiz.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPrintUtils {
    public static void print(Context context, BtPrintUtil btPrintUtil, Data data) {
        btPrintUtil.addSeparate(2);
        // The app name is used with every "商户端" removed, so the receipt shows the name without
        // that suffix.
        btPrintUtil.addName(context.getString(R.string.app_name).replace("商户端", ""));
        // Only a pei_time of exactly "0" prints the plain title. Any other value, null included,
        // adds the "(预订单)" marker after the daily number and shop title.
        if("0".equals(data.pei_time)){
            btPrintUtil.addTitle(" #" + data.day_num + data.shop_title,true);
        }else{
            btPrintUtil.addTitle(" #" + data.day_num + data.shop_title + "(预订单)",true);
        }
        btPrintUtil.addSeparate(2);
        btPrintUtil.addCustomSplitLine(16);
        btPrintUtil.addLineText("订单号：" + data.order_id);
        String time = Utils.convertDate(data.dateline, "MM-dd HH:mm");
        btPrintUtil.addLineText("订单时间：" + time);
        btPrintUtil.addLineText("预约送达：" + data.pei_time_label);
        // An online_pay of "0" always prints cash on delivery. Otherwise the line depends on
        // pay_code, and a pay_code other than wxpay, alipay or money prints no payment line at
        // all.
        if("0".equals(data.online_pay)){
            btPrintUtil.addLineText("支付方式：货到付款");
        }else{
            // The paid/unpaid suffix is the 已支付 string only when pay_status is exactly "1"; any
            // other value shows 未支付.
            if("wxpay".equals(data.pay_code)){
                btPrintUtil.addLineText("支付方式：微信支付" + ("1".equals(data.pay_status) ? context.getString(R.string.已支付) : context.getString(R.string.未支付)));
            }else if("alipay".equals(data.pay_code)) {
                btPrintUtil.addLineText("支付方式：支付宝支付" + ("1".equals(data.pay_status) ? context.getString(R.string.已支付) : context.getString(R.string.未支付)));
            }else if("money".equals(data.pay_code)) {
                btPrintUtil.addLineText("支付方式：余额支付" + ("1".equals(data.pay_status) ? context.getString(R.string.已支付) : context.getString(R.string.未支付)));
            }
        }
        btPrintUtil.addCustomSplitLine(16);
        // Each header's second argument is the map key its column reads from each row, so
        // "goodsNo", "num" and "uPrice" must match the keys put in the loop below. The numbers 8,
        // 4 and 6 are the widths passed with each column.
        PrintTableData tableData = new PrintTableData();
        List<PrintTableData.HeaderLable> headerLableList = new ArrayList<>();
        headerLableList.add(new PrintTableData.HeaderLable("商品", "goodsNo", 8));
        headerLableList.add(new PrintTableData.HeaderLable("数量", "num", 4));
        headerLableList.add(new PrintTableData.HeaderLable("单价", "uPrice",6));
        tableData.setHeaders(headerLableList);
        List<Map<String, String>> dataList = new ArrayList<>();
        List<ProductInfo> orderDetails = data.products;
        // Each product becomes one table row. data.products is read without a null check.
        for (int i = 0; i < orderDetails.size(); i++) {
            ProductInfo orderDetail = orderDetails.get(i);
            Map<String, String> map = new HashMap<>();
            map.put("goodsNo", orderDetail.product_name);
            // The quantity cell is "x" plus the raw product_number string, for example "x2".
            map.put("num", "x" + orderDetail.product_number);
            // The 单价 column holds the line total (price times quantity), not the unit price. For
            // example "12.5" and "2" print "25.0", and "0.1" and "3" print "0.3". It is an exact
            // decimal product with no currency formatting.
            map.put("uPrice", BigDecimal.valueOf(Utils.parseDouble(orderDetail.product_price)).multiply(BigDecimal.valueOf(Utils.parseInt(orderDetail.product_number).intValue())).toPlainString());
            dataList.add(map);
        }
        tableData.setDataList(dataList);
        btPrintUtil.addTableData(tableData);
        btPrintUtil.addLineText("----------- 其它费用 ----------");
        // A fee line prints only when its field is non-null and parses above zero, so zero or
        // negative values are left out. An empty or non-numeric string makes Float.parseFloat
        // throw NumberFormatException before anything is printed.
        if(data.freight != null && Float.parseFloat(data.freight) > 0){
            btPrintUtil.addLineText("配送费： " + NumberFormatUtils.getInstance().format(data.freight));
        }
        if(data.package_price != null && Float.parseFloat(data.package_price) > 0){
            btPrintUtil.addLineText("打包费： " + NumberFormatUtils.getInstance().format(data.package_price));
        }
        if(data.first_youhui != null && Float.parseFloat(data.first_youhui) > 0){
            btPrintUtil.addLineText("首单优惠： " + NumberFormatUtils.getInstance().format(data.first_youhui));
        }
        if(data.order_youhui != null && Float.parseFloat(data.order_youhui) > 0){
            btPrintUtil.addLineText("满减优惠： " + NumberFormatUtils.getInstance().format(data.order_youhui));
        }
        btPrintUtil.addCustomSplitLine(16);
        // The paid total is always printed. A null or empty amount formats as zero through
        // NumberFormatUtils.format(String).
        btPrintUtil.addBoldContent("实付：" + NumberFormatUtils.getInstance().format(data.amount), true);
        if(!Utils.isEmpty(data.intro)){
            btPrintUtil.addBoldContent("备注：" + data.intro,true);
        }
        btPrintUtil.addCustomSplitLine(16);
        // The house value is joined straight onto the address with no separator when it is
        // non-empty.
        if(TextUtils.isEmpty(data.house)){
            btPrintUtil.addBoldContent(data.addr,true);
        }else{
            btPrintUtil.addBoldContent(data.addr + data.house,true);
        }
        btPrintUtil.addBoldContent(data.contact,true);
        btPrintUtil.addBoldContent(data.mobile,true);
        // The three-line gap before print() leaves feed space after the last contact line.
        btPrintUtil.addSeparate(3);
        btPrintUtil.print();
    }
}
