/*
 * Configures the shared order list with type "reminder", refresh tag "3" and adapter type 6.
 */
package com.talmetro.communitybiz.fragment;

/**
 * 订单管理：催单列表。
 */
public class ReminderFragment extends BaseOrderFragment {

    public ReminderFragment() {
        listType = "reminder";
        refreshTag = "3";
        adapterType = 6;
    }
}
