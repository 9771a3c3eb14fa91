/*
 * Shows a tabbed order list: three child fragments sit in a ViewPager tied to a TabLayout, and a
 * header shows today's month and day. Views are bound in onCreateView, and the pager, tabs and
 * date are set up in onActivityCreated, which runs after it, so the bound fields are already
 * filled. When the fragment is shown again, it posts a RefreshEvent keyed by the selected tab. Its
 * click handler opens either order search or a date picker, whose choice is passed on to
 * OrderDateSearch.
 */
package com.talmetro.communitybiz.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.talmetro.communitybiz.R;
import com.talmetro.communitybiz.activity.OrderDateSearch;
import com.talmetro.communitybiz.activity.OrderSearchActivity;
import com.talmetro.communitybiz.adapter.OrderListFragmentAdapter;
import com.talmetro.communitybiz.model.RefreshEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderListFragment extends BaseFragment {


    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_select_date)
    ImageView ivSelectDate;
    @BindView(R.id.tableLayout)
    TabLayout tableLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Pages are in tab order, and titles supplies the label for each page at the same index.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private OrderListFragmentAdapter mAdapter;
    CharSequence[] titles = {"进行中", "已完成", "已取消"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mFragmentList.add(new ToOrderFragment());
        mFragmentList.add(new CompletedFragment());
        mFragmentList.add(new CancelFragment());

        mAdapter = new OrderListFragmentAdapter(getChildFragmentManager(), titles, mFragmentList);
        viewPager.setAdapter(mAdapter);
        // With three pages, a limit of 2 keeps every page alive whichever tab is selected.
        viewPager.setOffscreenPageLimit(2);
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps tab and page
        // selection in step.
        tableLayout.setupWithViewPager(viewPager);
        tableLayout.setTabMode(TabLayout.MODE_FIXED);
        Calendar ca = Calendar.getInstance();
        year = ca.get(Calendar.YEAR);
        month = ca.get(Calendar.MONTH);
        day = ca.get(Calendar.DATE);
        // Calendar.MONTH is zero-based, and month + 1 is added as integers before the string is
        // joined, so day 25 of month index 11 gives the text 12-25.
        tvDate.setText(month + 1 + "-" + day);
    }


    //刷新数据
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The key is l plus the selected index, e.g. l1 for the second tab;
            // OrderMangerFragment posts the bare index, so the two fragments' keys differ by that
            // prefix.
            int p = tableLayout.getSelectedTabPosition();
            EventBus.getDefault().post(new RefreshEvent("l" + p));
        }
    }

    int year, month, day;

    @OnClick({R.id.tv_order_num, R.id.ll_select_date})
    public void onClick(View view) {
        Intent intent = new Intent();

        switch (view.getId()) {
            //搜索订单
            case R.id.tv_order_num:
                intent.setClass(getActivity(), OrderSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_select_date:
                // The dialog is shown before its content is set, because AlertDialog installs its
                // own layout when first shown and would replace a picker set earlier.
                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                alertDialog.show();
                DatePicker picker = new DatePicker(getActivity());
                // Passes the 1-based month, matching tvDate, rather than the Calendar index.
                picker.setDate(year, month + 1);
                picker.setMode(DPMode.SINGLE);
                picker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
                    @Override
                    public void onDatePicked(String date) {
                        // The dialog closes on every pick, but the search opens only for a
                        // non-empty date string, which is passed unchanged as the date extra.
                        alertDialog.dismiss();
                        if (!date.isEmpty()) {
                            Intent dateIntent = new Intent(getActivity(), OrderDateSearch.class);
                            dateIntent.putExtra("date", date);
                            startActivity(dateIntent);
                        }
                    }
                });
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                alertDialog.getWindow().setContentView(picker, params);
                alertDialog.getWindow().setGravity(Gravity.CENTER);
                break;
            default:
                break;
        }
    }
}
