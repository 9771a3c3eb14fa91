/*
 * Gson fills each field by its exact JSON key, with every value kept as a string and missing keys
 * left null. The class and its nested ProductInfo, RefundInfo and StaffModel are Serializable, so
 * a row can be put in an Intent. EviAlbumActivity reads only title and photo.
 */
package com.biz.httputils.mode;

import java.io.Serializable;
import java.util.List;

/**
 * One row of a list reply, such as an order.
 */
public class Item implements Serializable {
    public String addr;
    public String amount;
    public String comment_info;
    public String contact;
    public String coupon;
    public String cui_count;
    public String dateline;
    public String day_num;
    public String first_youhui;
    public String freight;
    public String from;
    public String hongbao;
    public String house;
    public String intro;
    public String is_new;
    public String juli;
    public String lat;
    public String lng;
    public String mobile;
    public String online_pay;
    public String order_id;
    public String order_status;
    public String order_status_label;
    public String order_youhui;
    public String p_order_id;
    public String photo;
    public String package_price;
    public String pei_time_label;
    public String pei_type;
    public String plat_id;
    public String refund_status;
    public String reply_time;
    public String status;
    public String tip;
    public String title;
    public List<ProductInfo> products;
    public RefundInfo refund_info;
    /**
     * Reuses Data's nested StaffModel rather than a type of its own.
     */
    public Data.StaffModel staff;
}
