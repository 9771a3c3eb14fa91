/*
 * Shows one date's orders in two tabs, completed and cancelled, and puts each tab's count in its
 * title. initData reads the date from the launching intent, shows it as the title, hands it to
 * both list fragments and wires them to the pager and tab bar. It then calls request, whose
 * callback rewrites the shared titles array with the counts and refreshes the adapter. titles must
 * exist before that callback runs, which holds because request is the last call in initData.
 */
package com.talmetro.communitybiz.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.talmetro.communitybiz.R;
import com.talmetro.communitybiz.adapter.OrderListFragmentAdapter;
import com.talmetro.communitybiz.fragment.SearchCancelFragment;
import com.talmetro.communitybiz.fragment.SearchCompletedFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按日期查询的订单列表，已完成以及已取消分开显示
 */
public class OrderDateSearch extends BaseActivity {

    private OrderListFragmentAdapter mAdapter;
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Tab labels shared with the adapter. Index 0 is completed and index 1 is cancelled, matching
     * the order in which the fragments are added.
     */
    CharSequence[] titles ;
    @BindView(R.id.tableLayout)
    TabLayout tableLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.title_name)
    TextView titleName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_date);
        ButterKnife.bind(this);

        initData();

    }

    private void initData() {
        String date = getIntent().getStringExtra("date");
        titles = new CharSequence[]{getString(R.string.已完成), getString(R.string.已取消)};
        titleName.setText(date);
        // The same Bundle instance is given to both fragments, so each reads the same "date"
        // argument.
        Bundle bundle = new Bundle();
        bundle.putString("date", date);

        SearchCompletedFragment searchCompletedFragment = new SearchCompletedFragment();
        searchCompletedFragment.setArguments(bundle);

        SearchCancelFragment searchCancelFragment = new SearchCancelFragment();
        searchCancelFragment.setArguments(bundle);

        mFragmentList.add(searchCompletedFragment);
        mFragmentList.add(searchCancelFragment);
        mAdapter = new OrderListFragmentAdapter(getSupportFragmentManager(),titles,mFragmentList);
        viewPager.setAdapter(mAdapter);
        tableLayout.setupWithViewPager(viewPager);
        // MODE_FIXED spreads the two tabs across the bar at equal widths instead of letting them
        // scroll.
        tableLayout.setTabMode(TabLayout.MODE_FIXED);

        request("biz/v3/waimai/order/total_count",date);

    }

    @OnClick(R.id.title_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    /**
     * 获取订单数量
     * @param api
     * @param date
     */
    public void request(String api,String date) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();

        HttpRequestUtil.httpRequest(api, json, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse responses) {
                Data data = responses.data;
                // Each label becomes its base string plus the count in parentheses; for example, a
                // complete_count of 5 gives the completed label followed by "(5)".
                titles[0] = getString(R.string.已完成) +"(" + data.complete_count + ")";
                titles[1] = getString(R.string.已取消) +"(" +data.cancel_count + ")";
                // The array is changed in place and passed again with setData.
                // notifyDataSetChanged refreshes the pager, and the tab bar, tied to it by
                // setupWithViewPager, redraws with the new titles.
                mAdapter.setData(titles);
                mAdapter.notifyDataSetChanged();
            }

            // On failure the tabs keep their labels without counts.
            @Override
            public void onFailure(int i, String s) {

            }
        });
    }
}
