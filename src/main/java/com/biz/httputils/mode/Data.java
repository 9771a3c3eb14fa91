/*
 * Gson fills each field by its exact JSON key, so renaming a field breaks its mapping. Every
 * scalar is kept as a string, and a key missing from a reply leaves its field null. The nested
 * types are all Serializable as well, so a Data or any part of it can travel in an Intent extra.
 */
package com.biz.httputils.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The "data" of a reply: every field that a screen reads from it.
 */
public class Data implements Serializable {
    public String addr;
    public String amount;
    public String bank_account;
    public String bank_name;
    public String bank_user;
    public String cancel_count;
    public String complete_count;
    public String contact;
    public String dateline;
    public String day_num;
    public String first_youhui;
    public String freight;
    public String house;
    public String info;
    public String intro;
    public String is_verify;
    public String juli;
    public String lat;
    public String lng;
    public String log_link;
    public String min_pei;
    public String mobile;
    public String online_pay;
    public String order_id;
    public String order_status_label;
    public String order_youhui;
    public String package_price;
    public String pay_code;
    public String pay_status;
    public String pei_amount;
    public String pei_time;
    public String pei_time_label;
    public String pei_type;
    public String shop_title;
    public String sms_code;
    public String tip;
    public String token;
    public String total_count;
    public String total_price;
    /**
     * Rows of list replies; EviAlbumActivity reads the album list from here.
     */
    public List<Item> items;
    /**
     * Read by AdvanceOrderDetailActivity.showOrder, which skips the product list when it is null.
     */
    public List<ProductInfo> products;
    public ArrayList<String> marks;
    /**
     * Passed on as the "verify" extra to the verify screens, which read it with
     * getSerializableExtra.
     */
    public Verify verify;
    public StaffModel staff;

    /**
     * Also used by Item.staff, so staff parses the same way in detail and list replies.
     */
    public static class StaffModel implements Serializable {
        public String staff_id;
        public String name;
        public String mobile;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
