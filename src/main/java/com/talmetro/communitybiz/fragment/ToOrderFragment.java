/*
 * Configures the shared order list with type "doing" and refresh tag "l0".
 */
package com.talmetro.communitybiz.fragment;

/**
 * 订单列表：进行中的订单。
 */
public class ToOrderFragment extends BaseOrderFragment {

    public ToOrderFragment() {
        listType = "doing";
        refreshTag = "l0";
    }
}
