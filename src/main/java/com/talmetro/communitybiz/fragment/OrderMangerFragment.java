/*
 * Manages orders through five child fragments in a NoSlideViewPager, switched by five tab rows in
 * the header, plus title-bar buttons for scanning, creating orders and advance orders. Bound views
 * are filled in onCreateView, and initData, run from onActivityCreated, sets the title texts,
 * builds the pages and selects the first. The field p tracks the current page through the pager's
 * onPageSelected, and checked highlights the matching tab row. When the fragment becomes visible
 * again, p is posted as a RefreshEvent key.
 */
package com.talmetro.communitybiz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmetro.communitybiz.R;
import com.talmetro.communitybiz.activity.AdvanceOrderActivity;
import com.talmetro.communitybiz.activity.CreateNewOrderActivity;
import com.talmetro.communitybiz.activity.ScanOrderActivity;
import com.talmetro.communitybiz.adapter.OrderFragmentAdapter;
import com.talmetro.communitybiz.model.RefreshEvent;
import com.talmetro.communitybiz.widget.NoSlideViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderMangerFragment extends BaseFragment {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.ll_receive_order)
    LinearLayout llReceiveOrder;
    @BindView(R.id.ll_send_order)
    LinearLayout llSendOrder;
    @BindView(R.id.ll_take_order)
    LinearLayout llTakeOrder;
    @BindView(R.id.ll_reminder_order)
    LinearLayout llReminderOrder;
    @BindView(R.id.ll_back_order)
    LinearLayout llBackOrder;
    @BindView(R.id.view_page)
    NoSlideViewPager viewPage;
    @BindView(R.id.title_back)
    ImageView ivScan;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.right_second_tv)
    TextView rightSecondTv;

    private OrderFragmentAdapter mFragmentAdapter;
    /**
     * Filled in initData in page order: receive, send, take, reminder, back; the row indexes 0 to
     * 4 in checked and onClick follow the same order.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so changes made by a caller reach this fragment's list.
     */
    public List<Fragment> getmFragmentList() {

        return mFragmentList;
    }

    public NoSlideViewPager getViewPage() {
        return viewPage;
    }

    /**
     * Replacing the pager here does not carry over the page listener or adapter that initData put
     * on the bound one.
     */
    public void setViewPage(NoSlideViewPager viewPage) {
        this.viewPage = viewPage;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_manager, null);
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
        //初始化顶部栏
        ivScan.setImageResource(R.mipmap.ic_scan);
        rightTv.setText(R.string.录单);
        titleName.setText(R.string.订单管理);

        rightSecondTv.setText("预订单");
        rightSecondTv.setVisibility(View.VISIBLE);

        ReceiveOrderFragment receiveOrderFragment = new ReceiveOrderFragment();
        SendOrderFragment sendOrderFragment = new SendOrderFragment();
        TakeOrderFragment takeOrderFragment = new TakeOrderFragment();
        ReminderFragment reminderFragment = new ReminderFragment();
        BackOrderFragment backOrderFragment = new BackOrderFragment();
        mFragmentList.add(receiveOrderFragment);
        mFragmentList.add(sendOrderFragment);
        mFragmentList.add(takeOrderFragment);
        mFragmentList.add(reminderFragment);
        mFragmentList.add(backOrderFragment);
        mFragmentAdapter = new OrderFragmentAdapter(getChildFragmentManager(), mFragmentList);
        viewPage.setAdapter(mFragmentAdapter);
        // A limit of 4 with five pages keeps every page alive whichever tab is selected.
        viewPage.setOffscreenPageLimit(4);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stores the page for onHiddenChanged; tab-row clicks also end up here, since
                // setCurrentItem reports page changes through this listener.
                p = position;
                checked(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Page 0 is highlighted by calling checked directly, since selecting the page already
        // shown may not fire onPageSelected.
        viewPage.setCurrentItem(0, false);
        checked(0);

    }

    /**
     * Exactly one row is selected for p from 0 to 4, and any other value deselects all five. The
     * parameter p hides the field p, which checked neither reads nor writes.
     */
    public void checked(int p) {
        llReceiveOrder.setSelected(p == 0);
        llSendOrder.setSelected(p == 1);
        llTakeOrder.setSelected(p == 2);
        llReminderOrder.setSelected(p == 3);
        llBackOrder.setSelected(p == 4);
    }

    int p = 0;

    //刷新数据
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The key is the page index as text, e.g. 3 for the reminder page.
            EventBus.getDefault().post(new RefreshEvent("" + p));
        }
    }


    @OnClick({R.id.ll_receive_order, R.id.ll_send_order, R.id.ll_take_order, R.id.ll_reminder_order, R.id.ll_back_order, R.id.title_back, R.id.right_second_tv, R.id.right_tv})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_receive_order:
                // Switches without animation, and checked is called directly so the row is
                // highlighted even when the page is already current.
                viewPage.setCurrentItem(0, false);
                checked(0);
                break;
            case R.id.ll_send_order:
                viewPage.setCurrentItem(1, false);
                checked(1);
                break;
            case R.id.ll_take_order:
                viewPage.setCurrentItem(2, false);
                checked(2);
                break;
            case R.id.ll_reminder_order:
                viewPage.setCurrentItem(3, false);
                checked(3);
                break;
            case R.id.ll_back_order:
                viewPage.setCurrentItem(4, false);
                checked(4);
                break;
            // title_back carries the scan icon set in initData and opens ScanOrderActivity.
            case R.id.title_back:
                intent.setClass(getActivity(), ScanOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.right_second_tv:
                intent.setClass(getActivity(), AdvanceOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.right_tv:
                intent.setClass(getActivity(), CreateNewOrderActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }
}
