/*
 * Finds each view that OrderBackAdapter.ViewHolderSecond needs inside an inflated sanfang order
 * row and stores it in the matching holder field. These cover the refund header, title, address,
 * product list, price block, order info and operation container. bind resolves ids through
 * findRequiredView and castView, and returns the InnerUnbinder that createUnbinder made first.
 * That unbinder's unbind nulls the same fields once and then forgets the holder. The holder's
 * itemView field is not touched here; the holder constructor sets it itself.
 */
package com.talmetro.communitybiz.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talmetro.communitybiz.R;

 /**
  * Any ViewHolderSecond subclass can use this binder. Each field named below must keep a type that
  * castView can cast the laid-out view to.
  */
 public class OrderBackAdapter$ViewHolderSecond$$ViewBinder<T extends OrderBackAdapter.ViewHolderSecond> implements ViewBinder<T> {

   /**
    * Runs when the holder constructor calls ButterKnife.bind with the row view as source. The
    * unbinder exists before the first lookup, but it is only returned when every lookup succeeds.
    */
   @Override
   public Unbinder bind(Finder finder, T target, Object source
   ) {
      InnerUnbinder<T> unbinder
      = createUnbinder(target);
      View  view;
      // findRequiredView throws if adapter_third_order_layout lacks the id. The quoted text only
      // names the field in that error.
      view = finder.findRequiredView(source, R.id.rl_order_header_tuikuan, "field 'rlOrderHeaderTuikuan'");
      // castView throws if the found view is not a RelativeLayout, the type of
      // rlOrderHeaderTuikuan.
      target.rlOrderHeaderTuikuan = finder.castView(view, R.id.rl_order_header_tuikuan, "field 'rlOrderHeaderTuikuan'");
      view = finder.findRequiredView(source, R.id.tv_refund_time, "field 'tvRefundTime'");
      target.tvRefundTime = finder.castView(view, R.id.tv_refund_time, "field 'tvRefundTime'");
      view = finder.findRequiredView(source, R.id.tv_refund_text, "field 'tvRefundText'");
      target.tvRefundText = finder.castView(view, R.id.tv_refund_text, "field 'tvRefundText'");
      view = finder.findRequiredView(source, R.id.ll_order_title, "field 'llOrderTitle'");
      target.llOrderTitle = finder.castView(view, R.id.ll_order_title, "field 'llOrderTitle'");
      view = finder.findRequiredView(source, R.id.tv_order_day_num, "field 'tvOrderDayNum'");
      target.tvOrderDayNum = finder.castView(view, R.id.tv_order_day_num, "field 'tvOrderDayNum'");
      view = finder.findRequiredView(source, R.id.tv_order_type_tag, "field 'tvOrderTypeTag'");
      target.tvOrderTypeTag = finder.castView(view, R.id.tv_order_type_tag, "field 'tvOrderTypeTag'");
      view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
      target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
      view = finder.findRequiredView(source, R.id.tv_order_status_label, "field 'tvOrderStatusLabel'");
      target.tvOrderStatusLabel = finder.castView(view, R.id.tv_order_status_label, "field 'tvOrderStatusLabel'");
      view = finder.findRequiredView(source, R.id.rl_order_address_info, "field 'rlOrderAddressInfo'");
      target.rlOrderAddressInfo = finder.castView(view, R.id.rl_order_address_info, "field 'rlOrderAddressInfo'");
      view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
      target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
      view = finder.findRequiredView(source, R.id.tv_receive_address, "field 'tvReceiveAddress'");
      target.tvReceiveAddress = finder.castView(view, R.id.tv_receive_address, "field 'tvReceiveAddress'");
      view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'");
      target.tvPayType = finder.castView(view, R.id.tv_pay_type, "field 'tvPayType'");
      // The tv_delivery_time id fills the field spelled tvDeliveryTiem. The description text
      // repeats the field name exactly as spelled, so both change together.
      view = finder.findRequiredView(source, R.id.tv_delivery_time, "field 'tvDeliveryTiem'");
      target.tvDeliveryTiem = finder.castView(view, R.id.tv_delivery_time, "field 'tvDeliveryTiem'");
      view = finder.findRequiredView(source, R.id.ll_order_product_info, "field 'llOrderProductInfo'");
      target.llOrderProductInfo = finder.castView(view, R.id.ll_order_product_info, "field 'llOrderProductInfo'");
      view = finder.findRequiredView(source, R.id.ll_expand_btn, "field 'llExpandBtn'");
      target.llExpandBtn = finder.castView(view, R.id.ll_expand_btn, "field 'llExpandBtn'");
      view = finder.findRequiredView(source, R.id.tv_expand_or_close, "field 'tvExpandOrClose'");
      target.tvExpandOrClose = finder.castView(view, R.id.tv_expand_or_close, "field 'tvExpandOrClose'");
      view = finder.findRequiredView(source, R.id.iv_expand_or_close, "field 'ivExpandOrClose'");
      target.ivExpandOrClose = finder.castView(view, R.id.iv_expand_or_close, "field 'ivExpandOrClose'");
      view = finder.findRequiredView(source, R.id.ll_product_container, "field 'llProductContainer'");
      target.llProductContainer = finder.castView(view, R.id.ll_product_container, "field 'llProductContainer'");
      view = finder.findRequiredView(source, R.id.ll_price_info, "field 'llPriceInfo'");
      target.llPriceInfo = finder.castView(view, R.id.ll_price_info, "field 'llPriceInfo'");
      view = finder.findRequiredView(source, R.id.tv_delivery_amount, "field 'tvDelivery_amount'");
      target.tvDelivery_amount = finder.castView(view, R.id.tv_delivery_amount, "field 'tvDelivery_amount'");
      view = finder.findRequiredView(source, R.id.tv_tip_amount, "field 'tvTipAmount'");
      target.tvTipAmount = finder.castView(view, R.id.tv_tip_amount, "field 'tvTipAmount'");
      view = finder.findRequiredView(source, R.id.rl_order_info, "field 'rlOrderInfo'");
      target.rlOrderInfo = finder.castView(view, R.id.rl_order_info, "field 'rlOrderInfo'");
      view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
      target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
      view = finder.findRequiredView(source, R.id.tv_place_order_time, "field 'tvPlaceOrderTime'");
      target.tvPlaceOrderTime = finder.castView(view, R.id.tv_place_order_time, "field 'tvPlaceOrderTime'");
      view = finder.findRequiredView(source, R.id.tv_mark, "field 'tvMark'");
      target.tvMark = finder.castView(view, R.id.tv_mark, "field 'tvMark'");
      view = finder.findRequiredView(source, R.id.iv_call_phone, "field 'ivCallPhone'");
      target.ivCallPhone = finder.castView(view, R.id.iv_call_phone, "field 'ivCallPhone'");
      // fl_operation and ll_operation_container are required for every row, including rows where
      // the adapter later hides the frame because an order has no operations.
      view = finder.findRequiredView(source, R.id.fl_operation, "field 'flOperation'");
      target.flOperation = finder.castView(view, R.id.fl_operation, "field 'flOperation'");
      view = finder.findRequiredView(source, R.id.ll_operation_container, "field 'llOperationContainer'");
      target.llOperationContainer = finder.castView(view, R.id.ll_operation_container, "field 'llOperationContainer'");
      view = finder.findRequiredView(source, R.id.ll_true_pay, "field 'llTruePay'");
      target.llTruePay = finder.castView(view, R.id.ll_true_pay, "field 'llTruePay'");
      view = finder.findRequiredView(source, R.id.tv_true_pay, "field 'tvTruePay'");
      target.tvTruePay = finder.castView(view, R.id.tv_true_pay, "field 'tvTruePay'");
      view = finder.findRequiredView(source, R.id.iv_location, "field 'ivLocation'");
      target.ivLocation = finder.castView(view, R.id.iv_location, "field 'ivLocation'");
      // Returned so that the caller can release these views through unbind.
      return unbinder;
}

   /**
    * Protected hook that a subclass can override to supply an unbinder which clears additional
    * fields.
    */
   protected InnerUnbinder<T> createUnbinder(
    T target
   ) {
   return new InnerUnbinder<T>(
   target
   );
}

    /**
     * Keeps the bound holder until unbind. The bound on T matches the outer class, so the field
     * clearing compiles against ViewHolderSecond.
     */
    protected static class InnerUnbinder<T extends OrderBackAdapter.ViewHolderSecond> implements Unbinder {
    /**
     * Null after the first unbind. That is the state the guard in unbind() checks.
     */
    private T target;

   protected InnerUnbinder(T target
   ) {
       this.target = target;
      }

   /**
    * Final, so the guard and the reset cannot be skipped. Subclasses extend unbind(T).
    */
   @Override
   public final void unbind() {
       // Calling unbind twice throws here without touching the holder.
       if (target == null) throw new IllegalStateException(
       "Bindings already cleared."
       );
       unbind(
               target
       );
       // Released only after the fields are nulled, so a further call fails at the guard above.
       target = null;
      }

   /**
    * Nulls the same fields that bind set, in the same order. Keep the two lists identical when
    * adding or removing a view.
    */
   protected void unbind(T target
   ) {
       target.rlOrderHeaderTuikuan = null;
       target.tvRefundTime = null;
       target.tvRefundText = null;
       target.llOrderTitle = null;
       target.tvOrderDayNum = null;
       target.tvOrderTypeTag = null;
       target.tvName = null;
       target.tvOrderStatusLabel = null;
       target.rlOrderAddressInfo = null;
       target.tvDistance = null;
       target.tvReceiveAddress = null;
       target.tvPayType = null;
       target.tvDeliveryTiem = null;
       target.llOrderProductInfo = null;
       target.llExpandBtn = null;
       target.tvExpandOrClose = null;
       target.ivExpandOrClose = null;
       target.llProductContainer = null;
       target.llPriceInfo = null;
       target.tvDelivery_amount = null;
       target.tvTipAmount = null;
       target.rlOrderInfo = null;
       target.tvOrderNum = null;
       target.tvPlaceOrderTime = null;
       target.tvMark = null;
       target.ivCallPhone = null;
       target.flOperation = null;
       target.llOperationContainer = null;
       target.llTruePay = null;
       target.tvTruePay = null;
       target.ivLocation = null;
      }
   }
 }
