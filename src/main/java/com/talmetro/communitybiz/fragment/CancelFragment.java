/*
 * Configures the shared order list with type "cancel" and refresh tag "l2".
 */
package com.talmetro.communitybiz.fragment;

/**
 * 订单列表：已取消的订单。
 */
public class CancelFragment extends BaseOrderFragment {

    public CancelFragment() {
        listType = "cancel";
        refreshTag = "l2";
    }
}
