/*
 * Configures the shared order list with type "complete" and refresh tag "l1".
 */
package com.talmetro.communitybiz.fragment;

/**
 * 订单列表：已完成的订单。
 */
public class CompletedFragment extends BaseOrderFragment {

    public CompletedFragment() {
        listType = "complete";
        refreshTag = "l1";
    }
}
