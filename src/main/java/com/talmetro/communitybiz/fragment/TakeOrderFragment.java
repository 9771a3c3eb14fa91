/*
 * Configures the shared order list with type "take" and refresh tag "2".
 */
package com.talmetro.communitybiz.fragment;

/**
 * 订单管理：自提订单。
 */
public class TakeOrderFragment extends BaseOrderFragment {

    public TakeOrderFragment() {
        listType = "take";
        refreshTag = "2";
    }
}
