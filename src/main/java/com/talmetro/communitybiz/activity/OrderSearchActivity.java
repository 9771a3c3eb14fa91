/*
 * Searches all orders by a typed keyword and shows the hits in one embedded result page. search()
 * trims the input and rejects empty text with a toast. Otherwise it hands the keyword to
 * ResultFragment, whose inherited loader then requests the list with that keyword. The search
 * button and the keyboard's search action both go through search().
 */
package com.talmetro.communitybiz.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.talmetro.communitybiz.R;
import com.talmetro.communitybiz.fragment.BaseOrderFragment;
import com.talmetro.communitybiz.utils.ToastUtil;
import com.talmetro.communitybiz.utils.Utils;

/**
 * 搜索订单：按订单号或手机号查找全部订单，结果用 OrderAdapter 列出（可直接处理订单），
 * 没有结果时显示空视图。
 */
public class OrderSearchActivity extends BaseActivity {

    private EditText etSearch;
    private ResultFragment resultFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        etSearch = (EditText) findViewById(R.id.et_search);

        // After recreation the fragment manager restores the result page itself, so it is looked
        // up in the container instead of adding a second copy.
        if (savedInstanceState == null) {
            resultFragment = new ResultFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, resultFragment).commit();
        } else {
            resultFragment = (ResultFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        }

        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action; other editor actions fall through to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void search() {
        String keyword = etSearch.getText().toString().trim();
        if (Utils.isEmpty(keyword)) {
            ToastUtil.show(this, "请输入订单号或手机号");
            return;
        }
        resultFragment.search(keyword);
    }

    /**
     * 搜索结果：全部订单（type "all"）中订单号或手机号含关键字的，输入关键字之前不加载。
     */
    public static class ResultFragment extends BaseOrderFragment {

        /**
         * Set in the constructor because the base class reads listType when it builds each request
         * body.
         */
        public ResultFragment() {
            listType = "all";
        }

        @Override
        public void onResume() {
            // Not paged by a ViewPager, so it is always the visible page.
            isVisible = true;
            super.onResume();
        }

        @Override
        protected void lazyLoad() {
            // With no keyword yet, the resume-time load is skipped and the page stays empty until
            // search() sets one and calls refresh.
            if (!Utils.isEmpty(keyword)) {
                super.lazyLoad();
            }
        }
    }
}
