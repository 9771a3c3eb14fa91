/*
 * Connects OrderListFragment to its inflated layout: bind looks up four required views and stores
 * them in the fragment's fields, then attaches debounced click listeners to two more views that
 * forward to the fragment's onClick. The returned InnerUnbinder keeps the listener views so that
 * unbind can detach the listeners and null the fields. An unbinder can be used once; a second
 * unbind throws.
 */
package com.talmetro.communitybiz.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talmetro.communitybiz.R;

public class OrderListFragment$$ViewBinder<T extends OrderListFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // createUnbinder is a protected hook, so a subclass binder can supply its own
        // InnerUnbinder subclass.
        InnerUnbinder<T> unbinder = this.createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.iv_select_date, "field 'ivSelectDate'");
        target.ivSelectDate = finder.castView(view, R.id.iv_select_date, "field 'ivSelectDate'");
        view = finder.findRequiredView(source, R.id.tableLayout, "field 'tableLayout'");
        target.tableLayout = finder.castView(view, R.id.tableLayout, "field 'tableLayout'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        // These two views are stored only in the unbinder, not on the fragment, and the unbinder
        // needs them to remove the listeners later.
        view = finder.findRequiredView(source, R.id.ll_select_date, "method 'onClick'");
        unbinder.llSelectDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_order_num, "method 'onClick'");
        unbinder.tvOrderNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends OrderListFragment> implements Unbinder {
        private T target;
        View llSelectDateView;
        View tvOrderNumView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target doubles as the bound flag: null means unbind has already run.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                // Cleared only after unbind(target) returns, so if clearing throws, the unbinder
                // still counts as bound.
                this.target = null;
            }
        }

        protected void unbind(T target) {
            target.tvDate = null;
            target.ivSelectDate = null;
            target.tableLayout = null;
            target.viewPager = null;
            this.llSelectDateView.setOnClickListener(null);
            this.tvOrderNumView.setOnClickListener(null);
        }
    }
}
