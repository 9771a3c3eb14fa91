/*
 * Connects each view in a delivery-order row to a field of OrderAdapter.ViewHolder, and later
 * releases those links. bind searches source for each resource id in a fixed order, casts the
 * found view to the field's declared type and stores it on the target. It then returns an
 * InnerUnbinder that holds the same target. Calling unbind on that unbinder nulls every field that
 * bind filled and drops the unbinder's own reference. If a lookup fails, bind throws at that view,
 * so the fields after it stay unset and no unbinder is returned.
 */
package com.talmetro.communitybiz.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talmetro.communitybiz.R;

/**
 * The bound T lets this binder serve any subclass of ViewHolder, but it only touches the fields
 * declared on ViewHolder itself.
 */
public class OrderAdapter$ViewHolder$$ViewBinder<T extends OrderAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, so it refers to the same target the fields are
    // written into. The caller only receives it after every lookup below has succeeded.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView searches source for the id and throws if it is absent. The quoted
    // description names the field in that error. So the layout inflated for this holder must
    // contain every id listed in this method. castView then converts the found View to the field's
    // type, for example ImageView for ivLabelNewUser, and fails the same way if the view is of
    // another type.
    view = finder.findRequiredView(source, R.id.iv_label_newuser, "field 'ivLabelNewUser'");
    target.ivLabelNewUser = finder.castView(view, R.id.iv_label_newuser, "field 'ivLabelNewUser'");
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'tvContact'");
    target.tvContact = finder.castView(view, R.id.tv_contact, "field 'tvContact'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.tv_addr, "field 'tvAddr'");
    target.tvAddr = finder.castView(view, R.id.tv_addr, "field 'tvAddr'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tv_send_time, "field 'tvSendTime'");
    target.tvSendTime = finder.castView(view, R.id.tv_send_time, "field 'tvSendTime'");
    // Only the llProduct container is bound here. The adapter clears it and adds one product row
    // per item each time a row is bound.
    view = finder.findRequiredView(source, R.id.ll_product, "field 'llProduct'");
    target.llProduct = finder.castView(view, R.id.ll_product, "field 'llProduct'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tv_receive, "field 'tvReceive'");
    target.tvReceive = finder.castView(view, R.id.tv_receive, "field 'tvReceive'");
    view = finder.findRequiredView(source, R.id.tv_income, "field 'tvIncome'");
    target.tvIncome = finder.castView(view, R.id.tv_income, "field 'tvIncome'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_note, "field 'tvNote'");
    target.tvNote = finder.castView(view, R.id.tv_note, "field 'tvNote'");
    view = finder.findRequiredView(source, R.id.tv_package_price, "field 'tvPackagePrice'");
    target.tvPackagePrice = finder.castView(view, R.id.tv_package_price, "field 'tvPackagePrice'");
    // Text fields and their enclosing rows, such as tvPackagePrice and llPackagePrice, are bound
    // separately. This lets the adapter hide a whole fee row while still setting its amount text.
    view = finder.findRequiredView(source, R.id.ll_package_price, "field 'llPackagePrice'");
    target.llPackagePrice = finder.castView(view, R.id.ll_package_price, "field 'llPackagePrice'");
    view = finder.findRequiredView(source, R.id.tv_send_amount, "field 'tvSendAmount'");
    target.tvSendAmount = finder.castView(view, R.id.tv_send_amount, "field 'tvSendAmount'");
    view = finder.findRequiredView(source, R.id.ll_send_amount, "field 'llSendAmount'");
    target.llSendAmount = finder.castView(view, R.id.ll_send_amount, "field 'llSendAmount'");
    view = finder.findRequiredView(source, R.id.tv_first_discount, "field 'tvFirstDiscount'");
    target.tvFirstDiscount = finder.castView(view, R.id.tv_first_discount, "field 'tvFirstDiscount'");
    view = finder.findRequiredView(source, R.id.ll_first_discount, "field 'llFirstDiscount'");
    target.llFirstDiscount = finder.castView(view, R.id.ll_first_discount, "field 'llFirstDiscount'");
    view = finder.findRequiredView(source, R.id.tv_red_packet_discount, "field 'tvRedPacketDiscount'");
    target.tvRedPacketDiscount = finder.castView(view, R.id.tv_red_packet_discount, "field 'tvRedPacketDiscount'");
    view = finder.findRequiredView(source, R.id.ll_red_packet_discount, "field 'llRedPacketDiscount'");
    target.llRedPacketDiscount = finder.castView(view, R.id.ll_red_packet_discount, "field 'llRedPacketDiscount'");
    view = finder.findRequiredView(source, R.id.tv_abstract_discount, "field 'tvAbstractDiscount'");
    target.tvAbstractDiscount = finder.castView(view, R.id.tv_abstract_discount, "field 'tvAbstractDiscount'");
    view = finder.findRequiredView(source, R.id.ll_abstract_discount, "field 'llAbstractDiscount'");
    target.llAbstractDiscount = finder.castView(view, R.id.ll_abstract_discount, "field 'llAbstractDiscount'");
    view = finder.findRequiredView(source, R.id.iv_call, "field 'ivCall'");
    target.ivCall = finder.castView(view, R.id.iv_call, "field 'ivCall'");
    view = finder.findRequiredView(source, R.id.iv_address, "field 'ivAddress'");
    target.ivAddress = finder.castView(view, R.id.iv_address, "field 'ivAddress'");
    view = finder.findRequiredView(source, R.id.ll_extend, "field 'llExtend'");
    target.llExtend = finder.castView(view, R.id.ll_extend, "field 'llExtend'");
    view = finder.findRequiredView(source, R.id.ll_product_info, "field 'llProductInfo'");
    target.llProductInfo = finder.castView(view, R.id.ll_product_info, "field 'llProductInfo'");
    view = finder.findRequiredView(source, R.id.iv_extend, "field 'iv_extend'");
    target.iv_extend = finder.castView(view, R.id.iv_extend, "field 'iv_extend'");
    view = finder.findRequiredView(source, R.id.tv_extend_status, "field 'tvExtendStatus'");
    target.tvExtendStatus = finder.castView(view, R.id.tv_extend_status, "field 'tvExtendStatus'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'");
    target.tvPayType = finder.castView(view, R.id.tv_pay_type, "field 'tvPayType'");
    view = finder.findRequiredView(source, R.id.tv_youhui_discount, "field 'tvYouhuiDiscount'");
    target.tvYouhuiDiscount = finder.castView(view, R.id.tv_youhui_discount, "field 'tvYouhuiDiscount'");
    view = finder.findRequiredView(source, R.id.ll_youhui_discount, "field 'llYouhuiDiscount'");
    target.llYouhuiDiscount = finder.castView(view, R.id.ll_youhui_discount, "field 'llYouhuiDiscount'");
    view = finder.findRequiredView(source, R.id.ll_distance, "field 'llDistance'");
    target.llDistance = finder.castView(view, R.id.ll_distance, "field 'llDistance'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_order_status_label, "field 'tvOrderStatusLabel'");
    target.tvOrderStatusLabel = finder.castView(view, R.id.tv_order_status_label, "field 'tvOrderStatusLabel'");
    view = finder.findRequiredView(source, R.id.tv_userStatus, "field 'tvUserStatus'");
    target.tvUserStatus = finder.castView(view, R.id.tv_userStatus, "field 'tvUserStatus'");
    view = finder.findRequiredView(source, R.id.tv_day_num, "field 'tvDayNum'");
    target.tvDayNum = finder.castView(view, R.id.tv_day_num, "field 'tvDayNum'");
    view = finder.findRequiredView(source, R.id.ll_allStatus, "field 'll_AllStatus'");
    target.ll_AllStatus = finder.castView(view, R.id.ll_allStatus, "field 'll_AllStatus'");
    // The lookup uses the id iv_huodao and stores the result in ivDaiShou. The link depends only
    // on the id existing in the layout, not on the field name.
    view = finder.findRequiredView(source, R.id.iv_huodao, "field 'ivDaiShou'");
    target.ivDaiShou = finder.castView(view, R.id.iv_huodao, "field 'ivDaiShou'");
    // The returned unbinder is the only handle that can clear these fields later. Dropping it
    // leaves them bound for the holder's lifetime.
    return unbinder;
  }

  /**
   * Holds the bound target so the fields can be cleared exactly once. As a static nested class it
   * keeps no reference to the enclosing binder instance.
   */
  protected static class InnerUnbinder<T extends OrderAdapter.ViewHolder> implements Unbinder {
    /**
     * Non-null from construction until the first unbind. null afterwards marks the bindings as
     * already cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target null and throws IllegalStateException instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Releasing the reference frees the holder from this unbinder, and it doubles as the cleared
      // flag checked above.
      target = null;
    }

    /**
     * Nulls each field that bind assigned, in the same order, so the holder keeps no views
     * afterwards. Any field added to bind needs a matching line here, or it stays attached after
     * unbinding.
     */
    protected void unbind(T target) {
      target.ivLabelNewUser = null;
      target.tvContact = null;
      target.tvMobile = null;
      target.tvAddr = null;
      target.tvDistance = null;
      target.tvSendTime = null;
      target.llProduct = null;
      target.tvCancel = null;
      target.tvReceive = null;
      target.tvIncome = null;
      target.tvOrderNum = null;
      target.tvOrderTime = null;
      target.tvNote = null;
      target.tvPackagePrice = null;
      target.llPackagePrice = null;
      target.tvSendAmount = null;
      target.llSendAmount = null;
      target.tvFirstDiscount = null;
      target.llFirstDiscount = null;
      target.tvRedPacketDiscount = null;
      target.llRedPacketDiscount = null;
      target.tvAbstractDiscount = null;
      target.llAbstractDiscount = null;
      target.ivCall = null;
      target.ivAddress = null;
      target.llExtend = null;
      target.llProductInfo = null;
      target.iv_extend = null;
      target.tvExtendStatus = null;
      target.tvPayType = null;
      target.tvYouhuiDiscount = null;
      target.llYouhuiDiscount = null;
      target.llDistance = null;
      target.tvAddress = null;
      target.tvOrderStatusLabel = null;
      target.tvUserStatus = null;
      target.tvDayNum = null;
      target.ll_AllStatus = null;
      target.ivDaiShou = null;
    }
  }

  /**
   * Overridable factory: a subclass binder can return its own InnerUnbinder subtype while bind
   * stays unchanged.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }
}
