/*
 * Connects each view in a third-party order row to a field of OrderAdapter.ViewHolderSecond, and
 * later releases those links. bind searches source for each resource id in order, casts the view
 * to the field's type, assigns it on the target and returns an InnerUnbinder holding that target.
 * A missing or wrongly typed view throws at that lookup, so the remaining fields stay unset.
 * unbind reverses bind field by field and may run only once.
 */
package com.talmetro.communitybiz.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talmetro.communitybiz.R;

/**
 * The bound T allows subclasses of ViewHolderSecond, but only the fields ViewHolderSecond declares
 * are assigned.
 */
public class OrderAdapter$ViewHolderSecond$$ViewBinder<T extends OrderAdapter.ViewHolderSecond> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first and returned last, so the caller gets it only when every view
    // below was found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is not present under source, and uses the quoted text to
    // name the field in that error. The third-party row layout must therefore carry all of these
    // ids. Ids such as tv_distance and tv_order_num also appear in the delivery binder, but each
    // binder searches only its own row's view tree.
    view = finder.findRequiredView(source, R.id.rl_order_header_tuikuan, "field 'rlOrderHeaderTuikuan'");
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
    // The id tv_delivery_time is stored in the field tvDeliveryTiem. The description string
    // repeats the field name exactly as the holder spells it.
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
    // Only the empty container is bound here. The adapter adds one product row per ProductInfo and
    // toggles the container's visibility when the row is expanded or collapsed.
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
    // flOperation wraps llOperationContainer. The adapter hides the frame when there are no
    // operations and fills the inner container with one button per operation otherwise.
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
    // The returned unbinder is the only handle that can null these fields again.
    return unbinder;
  }

  /**
   * Keeps the bound target until unbind runs. Being static, it holds no reference to the enclosing
   * binder.
   */
  protected static class InnerUnbinder<T extends OrderAdapter.ViewHolderSecond> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind sees the null target and throws IllegalStateException rather than
      // clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the reference releases the holder and marks the bindings as cleared for the check
      // above.
      target = null;
    }

    /**
     * Nulls exactly the fields bind assigned, in the same order. A field added to bind without a
     * line here would stay attached after unbinding.
     */
    protected void unbind(T target) {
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

  /**
   * Overridable factory, so a subclass binder can supply its own unbinder subtype without changing
   * bind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }
}
