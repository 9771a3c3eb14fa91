/*
 * Sets only type "cancel" and leaves the refresh tag to the base class.
 */
package com.talmetro.communitybiz.fragment;

/**
 * 按日期查询：当天已取消的订单（参数 "date"，yyyy-M-d）。
 */
public class SearchCancelFragment extends BaseOrderFragment {

    public SearchCancelFragment() {
        listType = "cancel";
    }
}
