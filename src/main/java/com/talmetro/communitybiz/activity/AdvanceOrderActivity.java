/*
 * Builds one AdvanceOrderFragment for each entry of DAY_NAMES, counting from today on a GMT+8
 * calendar. Each fragment gets a "date" argument in unpadded year-month-day form, and its tab gets
 * the day name plus month-day. The fragments list, the titles array and the pager positions share
 * one index. The write-off button uses that index to ask the visible page to show its scan dialog.
 */
package com.talmetro.communitybiz.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.talmetro.communitybiz.R;
import com.talmetro.communitybiz.adapter.OrderListFragmentAdapter;
import com.talmetro.communitybiz.fragment.AdvanceOrderFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 预订单：今天、明天、后天三个日期页，每页一个 AdvanceOrderFragment；右上角"验证核销"交给当前页。
 */
public class AdvanceOrderActivity extends BaseActivity {

    /**
     * The length of this array sets the number of pages, and the titles array is sized from it.
     */
    private static final String[] DAY_NAMES = {"今天", "明天", "后天"};

    private ViewPager viewPager;
    private final List<Fragment> fragments = new ArrayList<>();
    private final String[] titles = new String[DAY_NAMES.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_order);
        ((TextView) findViewById(R.id.title_name)).setText("预订单");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Same clock as AdvanceOrderFragment, which compares its date with today in this form.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        for (int i = 0; i < DAY_NAMES.length; i++) {
            // Calendar.MONTH is zero-based, hence the +1. Values are not padded: month 3, day 5
            // gives the title "今天 3-5".
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            AdvanceOrderFragment fragment = new AdvanceOrderFragment();
            Bundle bundle = new Bundle();
            bundle.putString("date", calendar.get(Calendar.YEAR) + "-" + month + "-" + day);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            titles[i] = DAY_NAMES[i] + " " + month + "-" + day;
            // Calendar.add rolls over month and year ends, so day 31 of a 31-day month becomes day
            // 1 of the next month.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new OrderListFragmentAdapter(getSupportFragmentManager(), titles, fragments));
        // A limit of size minus 1 (2 here) keeps every page alive, so the fragment picked by the
        // write-off button is always one the pager has created.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);

        // getCurrentItem indexes fragments directly because the adapter was given this same list
        // in this same order.
        findViewById(R.id.tv_write_off).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AdvanceOrderFragment) fragments.get(viewPager.getCurrentItem())).showScanDialg();
            }
        });
    }
}
