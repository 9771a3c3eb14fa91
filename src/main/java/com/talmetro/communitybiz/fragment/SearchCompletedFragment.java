/*
 * Sets only type "complete" and leaves the refresh tag to the base class.
 */
package com.talmetro.communitybiz.fragment;

/**
 * 按日期查询：当天已完成的订单（参数 "date"，yyyy-M-d）。
 */
public class SearchCompletedFragment extends BaseOrderFragment {

    public SearchCompletedFragment() {
        listType = "complete";
    }
}
