/*
 * Configures the shared order list with type "send" and refresh tag "1".
 */
package com.talmetro.communitybiz.fragment;

/**
 * 订单管理：待配送（商家配送或平台配送中的订单）。
 */
public class SendOrderFragment extends BaseOrderFragment {

    public SendOrderFragment() {
        listType = "send";
        refreshTag = "1";
    }
}
