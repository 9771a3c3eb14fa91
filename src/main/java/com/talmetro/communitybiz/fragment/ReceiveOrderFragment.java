/*
 * Configures the shared order list with type "receive" and refresh tag "0".
 */
package com.talmetro.communitybiz.fragment;

/**
 * 订单管理：新订单（待接单）。
 */
public class ReceiveOrderFragment extends BaseOrderFragment {

    public ReceiveOrderFragment() {
        listType = "receive";
        refreshTag = "0";
    }
}
