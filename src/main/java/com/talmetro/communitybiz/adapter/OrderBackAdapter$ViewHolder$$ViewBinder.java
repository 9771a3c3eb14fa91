/*
 * Finds each row view that OrderBackAdapter.ViewHolder needs inside an inflated waimai order row,
 * stores it in the matching holder field, and clears those fields again later. bind resolves every
 * id with findRequiredView and casts the result to the field's type with castView. It then returns
 * the InnerUnbinder that createUnbinder made before the lookups. InnerUnbinder works once: its
 * unbind nulls the same fields that bind assigned and then drops its own reference to the holder.
 * A second unbind call throws IllegalStateException.
 */
package com.talmetro.communitybiz.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talmetro.communitybiz.R;

 /**
  * The type parameter lets subclasses of ViewHolder reuse this binder. Every field assigned here
  * must exist on OrderBackAdapter.ViewHolder, with a type that castView can produce from the
  * laid-out view.
  */
 public class OrderBackAdapter$ViewHolder$$ViewBinder<T extends OrderBackAdapter.ViewHolder> implements ViewBinder<T> {

   /**
    * source is the inflated row that the holder constructor's ButterKnife.bind call passes in. The
    * unbinder is created before any lookup. If a lookup throws, no unbinder is returned, and the
    * fields assigned up to that point stay on the holder.
    */
   @Override
   public Unbinder bind(Finder finder, T target, Object source
   ) {
      InnerUnbinder<T> unbinder
      = createUnbinder(target);
      // A single local is reused for every lookup. Each pair of statements first finds the view by
      // id, then casts it into its field.
      View  view;
      // findRequiredView throws when the id is absent from source. The quoted field text is used
      // only to name the field in that error message.
      view = finder.findRequiredView(source, R.id.iv_label_newuser, "field 'ivLabelNewUser'");
      // castView casts to the field's declared type and throws when the view has another class,
      // for example if iv_label_newuser were laid out as a TextView.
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
      view = finder.findRequiredView(source, R.id.tv_back_time, "field 'tvBackTime'");
      target.tvBackTime = finder.castView(view, R.id.tv_back_time, "field 'tvBackTime'");
      view = finder.findRequiredView(source, R.id.tv_back_reason, "field 'tvBackReason'");
      target.tvBackReason = finder.castView(view, R.id.tv_back_reason, "field 'tvBackReason'");
      view = finder.findRequiredView(source, R.id.tv_order_status_label, "field 'tvOrderStatusLabel'");
      target.tvOrderStatusLabel = finder.castView(view, R.id.tv_order_status_label, "field 'tvOrderStatusLabel'");
      view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'");
      target.tvPayType = finder.castView(view, R.id.tv_pay_type, "field 'tvPayType'");
      view = finder.findRequiredView(source, R.id.tv_userStatus, "field 'tvUserStatus'");
      target.tvUserStatus = finder.castView(view, R.id.tv_userStatus, "field 'tvUserStatus'");
      view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
      target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
      view = finder.findRequiredView(source, R.id.ll_distance, "field 'llDistance'");
      target.llDistance = finder.castView(view, R.id.ll_distance, "field 'llDistance'");
      view = finder.findRequiredView(source, R.id.tv_day_num, "field 'tvDayNum'");
      target.tvDayNum = finder.castView(view, R.id.tv_day_num, "field 'tvDayNum'");
      // The iv_huodao id fills the field ivDaiShou. The id and the field name differ, so renaming
      // either one must keep this pair in step with the holder's @BindView annotation.
      view = finder.findRequiredView(source, R.id.iv_huodao, "field 'ivDaiShou'");
      target.ivDaiShou = finder.castView(view, R.id.iv_huodao, "field 'ivDaiShou'");
      // The caller keeps this object to release the views later through unbind.
      return unbinder;
}

   /**
    * Protected hook: a subclass binder can return its own InnerUnbinder subclass that also clears
    * extra fields.
    */
   protected InnerUnbinder<T> createUnbinder(
    T target
   ) {
   return new InnerUnbinder<T>(
   target
   );
}

    /**
     * Ties one holder to one unbind call. Its generic bound matches the outer binder, so unbind(T)
     * can reach the holder's package-private view fields.
     */
    protected static class InnerUnbinder<T extends OrderBackAdapter.ViewHolder> implements Unbinder {
    /**
     * Non-null from construction until the first unbind. Its null state is how a repeated unbind
     * is detected.
     */
    private T target;

   protected InnerUnbinder(T target
   ) {
       this.target = target;
      }

   /**
    * Declared final so that the once-only check and the reference reset always wrap the field
    * clearing. Subclasses override unbind(T) instead.
    */
   @Override
   public final void unbind() {
       // A repeated call fails here, before any field is touched.
       if (target == null) throw new IllegalStateException(
       "Bindings already cleared."
       );
       unbind(
               target
       );
       // Cleared after the fields, so this unbinder no longer refers to the holder.
       target = null;
      }

   /**
    * Nulls exactly the fields that bind assigned, in the same order. A field added to bind has to
    * be added here as well, or it keeps its view after unbind.
    */
   protected void unbind(T target
   ) {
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
       target.tvBackTime = null;
       target.tvBackReason = null;
       target.tvOrderStatusLabel = null;
       target.tvPayType = null;
       target.tvUserStatus = null;
       target.tvAddress = null;
       target.llDistance = null;
       target.tvDayNum = null;
       target.ivDaiShou = null;
      }
   }
 }
