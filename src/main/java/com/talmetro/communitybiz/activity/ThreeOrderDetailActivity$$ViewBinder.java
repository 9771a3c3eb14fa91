/*
 * Wires ThreeOrderDetailActivity's view fields to views in its inflated layout, routes clicks on
 * four of those views to the activity's onViewClicked, and returns an object that undoes all of
 * it. bind finds each id through the Finder, casts the view to the field's type and assigns it.
 * For the clickable views it also stores the view in the InnerUnbinder, because unbinding must
 * later remove the listener from those same view instances. createUnbinder is the hook through
 * which a subclass can supply its own InnerUnbinder. The InnerUnbinder holds the target until
 * unbind, which can succeed only once.
 */
package com.talmetro.communitybiz.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talmetro.communitybiz.R;

/**
 * T lets one binder serve the activity and its subclasses, and fixes the type of the target whose
 * fields are assigned.
 */
public class ThreeOrderDetailActivity$$ViewBinder<T extends ThreeOrderDetailActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created before any lookup so each clickable view can be recorded in it as soon as it is
        // found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // Reused for every lookup; it holds only the view for the current id.
        View view;
        // findRequiredView throws when the id is absent from source, and its message uses the
        // quoted description. A layout that lacks this id therefore fails inside bind instead of
        // leaving a null field.
        view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
        // castView casts to the field's declared type, ImageView here, and reports a view of the
        // wrong type using the same field description.
        target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
        // Kept so unbind can clear the listener on this exact view.
        unbinder.titleBackView = view;
        // DebouncingOnClickListener swallows a second click that arrives before clicks are
        // re-enabled on the main thread, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four listeners share this one handler; the activity's onViewClicked switches
                // on p0's id.
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are only looked up, cast and assigned, and the unbinder
        // does not track them.
        view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
        target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
        view = finder.findRequiredView(source, R.id.tv_order_day_num, "field 'tvOrderDayNum'");
        target.tvOrderDayNum = finder.castView(view, R.id.tv_order_day_num, "field 'tvOrderDayNum'");
        view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
        target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
        // The status label is clickable; the activity reads a link from its tag when it is tapped.
        view = finder.findRequiredView(source, R.id.tv_order_status_label, "field 'tvOrderStatusLabel' and method 'onViewClicked'");
        target.tvOrderStatusLabel = finder.castView(view, R.id.tv_order_status_label, "field 'tvOrderStatusLabel'");
        unbinder.tvOrderStatusLabelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_goods_container, "field 'llGoodsContainer'");
        target.llGoodsContainer = finder.castView(view, R.id.ll_goods_container, "field 'llGoodsContainer'");
        view = finder.findRequiredView(source, R.id.tv_order_total_amount, "field 'tvOrderTotalAmount'");
        target.tvOrderTotalAmount = finder.castView(view, R.id.tv_order_total_amount, "field 'tvOrderTotalAmount'");
        view = finder.findRequiredView(source, R.id.tv_peisong_amount, "field 'tvPeisongAmount'");
        target.tvPeisongAmount = finder.castView(view, R.id.tv_peisong_amount, "field 'tvPeisongAmount'");
        view = finder.findRequiredView(source, R.id.tv_tip_amount, "field 'tvTipAmount'");
        target.tvTipAmount = finder.castView(view, R.id.tv_tip_amount, "field 'tvTipAmount'");
        view = finder.findRequiredView(source, R.id.rl_goods_info, "field 'rlGoodsInfo'");
        target.rlGoodsInfo = finder.castView(view, R.id.rl_goods_info, "field 'rlGoodsInfo'");
        view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
        target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
        view = finder.findRequiredView(source, R.id.tv_receive_address, "field 'tvReceiveAddress'");
        target.tvReceiveAddress = finder.castView(view, R.id.tv_receive_address, "field 'tvReceiveAddress'");
        view = finder.findRequiredView(source, R.id.tv_receive_name, "field 'tvReceiveName'");
        target.tvReceiveName = finder.castView(view, R.id.tv_receive_name, "field 'tvReceiveName'");
        view = finder.findRequiredView(source, R.id.tv_receive_phone_num, "field 'tvReceivePhoneNum'");
        target.tvReceivePhoneNum = finder.castView(view, R.id.tv_receive_phone_num, "field 'tvReceivePhoneNum'");
        view = finder.findRequiredView(source, R.id.tv_place_order_time, "field 'tvPlaceOrderTime'");
        target.tvPlaceOrderTime = finder.castView(view, R.id.tv_place_order_time, "field 'tvPlaceOrderTime'");
        view = finder.findRequiredView(source, R.id.tv_delivery_time, "field 'tvDeliveryTime'");
        target.tvDeliveryTime = finder.castView(view, R.id.tv_delivery_time, "field 'tvDeliveryTime'");
        view = finder.findRequiredView(source, R.id.rl_shouhuo_info, "field 'rlShouhuoInfo'");
        target.rlShouhuoInfo = finder.castView(view, R.id.rl_shouhuo_info, "field 'rlShouhuoInfo'");
        view = finder.findRequiredView(source, R.id.tv_delivery_way, "field 'tvDeliveryWay'");
        target.tvDeliveryWay = finder.castView(view, R.id.tv_delivery_way, "field 'tvDeliveryWay'");
        view = finder.findRequiredView(source, R.id.tv_delivery_person, "field 'tvDeliveryPerson'");
        target.tvDeliveryPerson = finder.castView(view, R.id.tv_delivery_person, "field 'tvDeliveryPerson'");
        view = finder.findRequiredView(source, R.id.tv_delivery_phone_num, "field 'tvDeliveryPhoneNum'");
        target.tvDeliveryPhoneNum = finder.castView(view, R.id.tv_delivery_phone_num, "field 'tvDeliveryPhoneNum'");
        // The id tv_tag12 is bound to the field tvShopInfoTag, so searching by the id name alone
        // does not find the field.
        view = finder.findRequiredView(source, R.id.tv_tag12, "field 'tvShopInfoTag'");
        target.tvShopInfoTag = finder.castView(view, R.id.tv_tag12, "field 'tvShopInfoTag'");
        view = finder.findRequiredView(source, R.id.iv_call_phone, "field 'ivCallPhone' and method 'onViewClicked'");
        target.ivCallPhone = finder.castView(view, R.id.iv_call_phone, "field 'ivCallPhone'");
        unbinder.ivCallPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The field is spelled ivLocaiton while the unbinder field is ivLocationView; both refer
        // to the iv_location view.
        view = finder.findRequiredView(source, R.id.iv_location, "field 'ivLocaiton' and method 'onViewClicked'");
        target.ivLocaiton = finder.castView(view, R.id.iv_location, "field 'ivLocaiton'");
        unbinder.ivLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // There is no castView here because the field's declared type is View, so the found view
        // is assigned as it is.
        view = finder.findRequiredView(source, R.id.v_devider, "field 'vDevider'");
        target.vDevider = view;
        view = finder.findRequiredView(source, R.id.rl_delivery_info, "field 'rlDeliveryInfo'");
        target.rlDeliveryInfo = finder.castView(view, R.id.rl_delivery_info, "field 'rlDeliveryInfo'");
        // Bound here, before the activity's initView sets this view's state and inflate listener.
        view = finder.findRequiredView(source, R.id.multi_state_view, "field 'multiStateView'");
        target.multiStateView = finder.castView(view, R.id.multi_state_view, "field 'multiStateView'");
        view = finder.findRequiredView(source, R.id.trl_refresh, "field 'trlRefresh'");
        target.trlRefresh = finder.castView(view, R.id.trl_refresh, "field 'trlRefresh'");
        // The caller gets the only handle that can release these bindings.
        return unbinder;
    }

    /**
     * Overridable factory; a subclass binder can return an InnerUnbinder subclass that clears
     * extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Holds the target and the four clickable views between bind and unbind.
     */
    protected static class InnerUnbinder<T extends ThreeOrderDetailActivity> implements Unbinder {
        /**
         * Nulled by the first unbind, after which it serves as the already-cleared flag.
         */
        private T target;

        /**
         * Each of these view fields is set in bind only for a view that was given a click
         * listener.
         */
        View titleBackView;

        View tvOrderStatusLabelView;

        View ivCallPhoneView;

        View ivLocationView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call throws IllegalStateException because the first call nulled target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // Delegates to the overridable unbind(T) so subclasses can extend the clearing, while
            // this final method keeps the once-only check.
            unbind(target);
            // Nulled only after the work, so an exception thrown inside unbind(T) leaves target
            // set.
            target = null;
        }

        protected void unbind(T target) {
            // Listeners are removed through the stored views rather than the target's fields,
            // which this same pass sets to null.
            titleBackView.setOnClickListener(null);
            target.titleBack = null;
            // Nulling each field drops the activity's references into its view tree.
            target.titleName = null;
            target.tvOrderDayNum = null;
            target.tvOrderNum = null;
            tvOrderStatusLabelView.setOnClickListener(null);
            target.tvOrderStatusLabel = null;
            target.llGoodsContainer = null;
            target.tvOrderTotalAmount = null;
            target.tvPeisongAmount = null;
            target.tvTipAmount = null;
            target.rlGoodsInfo = null;
            target.tvDistance = null;
            target.tvReceiveAddress = null;
            target.tvReceiveName = null;
            target.tvReceivePhoneNum = null;
            target.tvPlaceOrderTime = null;
            target.tvDeliveryTime = null;
            target.rlShouhuoInfo = null;
            target.tvDeliveryWay = null;
            target.tvDeliveryPerson = null;
            target.tvDeliveryPhoneNum = null;
            target.tvShopInfoTag = null;
            ivCallPhoneView.setOnClickListener(null);
            target.ivCallPhone = null;
            ivLocationView.setOnClickListener(null);
            target.ivLocaiton = null;
            target.vDevider = null;
            target.rlDeliveryInfo = null;
            target.multiStateView = null;
            target.trlRefresh = null;
        }
    }
}
