/*
 * Lists refund orders with OrderBackAdapter and reloads on RefreshEvent "4".
 */
package com.talmetro.communitybiz.fragment;

/**
 * 订单管理：退款订单。
 */
public class BackOrderFragment extends BaseOrderFragment {

    public BackOrderFragment() {
        listType = "back";
        refreshTag = "4";
        useBackAdapter = true;
    }
}
