/*
 * Connects OrderMangerFragment to its layout: bind looks up each required view and casts it into
 * the fragment field. For the tab rows and title-bar controls, it also attaches a debounced
 * listener that forwards to the fragment's single onClick. Each listener view is kept in
 * InnerUnbinder, which later detaches the listeners and nulls the fields. The pager and title text
 * get no listener, so they are only nulled. The unbinder works once and throws if unbind is called
 * again.
 */
package com.talmetro.communitybiz.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talmetro.communitybiz.R;

/**
 * Binds ten view fields and the eight click handlers of OrderMangerFragment. findRequiredView
 * fails for any id missing from the layout.
 */
public class OrderMangerFragment$$ViewBinder<T extends OrderMangerFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = this.createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
        target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
        // Each clickable view is both cast into a fragment field and stored in the unbinder, so it
        // can be cleared from the fragment and detached from its listener separately.
        view = finder.findRequiredView(source, R.id.ll_receive_order, "field 'llReceiveOrder' and method 'onClick'");
        target.llReceiveOrder = finder.castView(view, R.id.ll_receive_order, "field 'llReceiveOrder'");
        unbinder.llReceiveOrderView = view;
        // DebouncingOnClickListener ignores a second click that arrives before the main thread
        // re-enables clicks, so a rapid double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_send_order, "field 'llSendOrder' and method 'onClick'");
        target.llSendOrder = finder.castView(view, R.id.ll_send_order, "field 'llSendOrder'");
        unbinder.llSendOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_take_order, "field 'llTakeOrder' and method 'onClick'");
        target.llTakeOrder = finder.castView(view, R.id.ll_take_order, "field 'llTakeOrder'");
        unbinder.llTakeOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_reminder_order, "field 'llReminderOrder' and method 'onClick'");
        target.llReminderOrder = finder.castView(view, R.id.ll_reminder_order, "field 'llReminderOrder'");
        unbinder.llReminderOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_back_order, "field 'llBackOrder' and method 'onClick'");
        target.llBackOrder = finder.castView(view, R.id.ll_back_order, "field 'llBackOrder'");
        unbinder.llBackOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.view_page, "field 'viewPage'");
        target.viewPage = finder.castView(view, R.id.view_page, "field 'viewPage'");
        // The view with id title_back is bound to ivScan, and onClick sends that id to
        // ScanOrderActivity.
        view = finder.findRequiredView(source, R.id.title_back, "field 'ivScan' and method 'onClick'");
        target.ivScan = finder.castView(view, R.id.title_back, "field 'ivScan'");
        unbinder.ivScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // right_tv (录单) opens CreateNewOrderActivity through onClick.
        view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv'");
        target.rightTv = finder.castView(view, R.id.right_tv, "field 'rightTv'");
        unbinder.rightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // right_second_tv opens AdvanceOrderActivity through the same onClick switch.
        view = finder.findRequiredView(source, R.id.right_second_tv, "field 'rightSecondTv' and method 'onClick'");
        target.rightSecondTv = finder.castView(view, R.id.right_second_tv, "field 'rightSecondTv'");
        unbinder.rightSecondTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Returned to the caller, which must keep it to release the bindings later.
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target plus every view that received a listener.
     */
    protected static class InnerUnbinder<T extends OrderMangerFragment> implements Unbinder {
        private T target;
        View llReceiveOrderView;
        View llSendOrderView;
        View llTakeOrderView;
        View llReminderOrderView;
        View llBackOrderView;
        View ivScanView;
        View rightTvView;
        View rightSecondTvView;

        /**
         * The view fields stay null until bind fills them, so unbind must only follow a completed
         * bind.
         */
        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks the bindings as already cleared, so repeated unbind calls throw
            // instead of passing silently.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                this.target = null;
            }
        }

        /**
         * Protected so that a subclass unbinder can clear more bindings; it runs before target is
         * nulled.
         */
        protected void unbind(T target) {
            target.titleName = null;
            // Listeners are removed through the stored view, not the fragment field, so this still
            // works if the fragment's field has been reassigned.
            this.llReceiveOrderView.setOnClickListener(null);
            target.llReceiveOrder = null;
            this.llSendOrderView.setOnClickListener(null);
            target.llSendOrder = null;
            this.llTakeOrderView.setOnClickListener(null);
            target.llTakeOrder = null;
            this.llReminderOrderView.setOnClickListener(null);
            target.llReminderOrder = null;
            this.llBackOrderView.setOnClickListener(null);
            target.llBackOrder = null;
            target.viewPage = null;
            this.ivScanView.setOnClickListener(null);
            target.ivScan = null;
            this.rightTvView.setOnClickListener(null);
            target.rightTv = null;
            this.rightSecondTvView.setOnClickListener(null);
            target.rightSecondTv = null;
        }
    }
}
