/*
 * Connects each view that CreateNewOrderActivity needs from its layout to the activity's fields,
 * and routes clicks and tip text edits to the activity's handler methods. bind looks up every
 * required view in source, casts it to the field type and stores it on target. The three views
 * that get listeners are also kept in an InnerUnbinder, which is returned to the caller. Its
 * unbind detaches those listeners and nulls every field, and it may be called only once.
 */
package com.talmetro.communitybiz.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talmetro.communitybiz.R;

public class CreateNewOrderActivity$$ViewBinder<T extends com.talmetro.communitybiz.activity.CreateNewOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so each view that gets a listener can be recorded on it during
    // binding; without those references unbind could not detach the listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the id is absent from source, so a
    // layout missing any of these ids stops binding here.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    // DebouncingOnClickListener drops a further click that arrives before the first has been
    // handled, so a quick double tap on back runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.et_receive_phone_num, "field 'etReceivePhoneNum'");
    target.etReceivePhoneNum = finder.castView(view, R.id.et_receive_phone_num, "field 'etReceivePhoneNum'");
    view = finder.findRequiredView(source, R.id.et_receive_name, "field 'etReceiveName'");
    target.etReceiveName = finder.castView(view, R.id.et_receive_name, "field 'etReceiveName'");
    view = finder.findRequiredView(source, R.id.et_receive_address, "field 'etReceiveAddress'");
    target.etReceiveAddress = finder.castView(view, R.id.et_receive_address, "field 'etReceiveAddress'");
    view = finder.findRequiredView(source, R.id.et_mark, "field 'etMark'");
    target.etMark = finder.castView(view, R.id.et_mark, "field 'etMark'");
    view = finder.findRequiredView(source, R.id.tfl_tag, "field 'tflTag'");
    target.tflTag = finder.castView(view, R.id.tfl_tag, "field 'tflTag'");
    view = finder.findRequiredView(source, R.id.tv_delivery_amount, "field 'tvDeliveryAmount'");
    target.tvDeliveryAmount = finder.castView(view, R.id.tv_delivery_amount, "field 'tvDeliveryAmount'");
    view = finder.findRequiredView(source, R.id.et_tip_amount, "field 'etTipAmount' and method 'onTextChanged'");
    target.etTipAmount = finder.castView(view, R.id.et_tip_amount, "field 'etTipAmount'");
    unbinder.etTipAmountView = view;
    // Only onTextChanged is forwarded; the other two callbacks stay empty because the activity
    // binds just that one text callback.
    unbinder.etTipAmountViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.etTipAmountViewTextWatcher);
    // This view shares onViewClicked with the back button, and the handler tells the two apart by
    // view id.
    view = finder.findRequiredView(source, R.id.tv_create_order, "field 'tvCreateOrder' and method 'onViewClicked'");
    target.tvCreateOrder = finder.castView(view, R.id.tv_create_order, "field 'tvCreateOrder'");
    unbinder.tvCreateOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_beiyongjin, "field 'tvBeiyongjin'");
    target.tvBeiyongjin = finder.castView(view, R.id.tv_beiyongjin, "field 'tvBeiyongjin'");
    view = finder.findRequiredView(source, R.id.multi_state_view, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multi_state_view, "field 'multiStateView'");
    return unbinder;
  }

  /**
   * This factory is protected so a subclass binder can supply its own InnerUnbinder subclass with
   * extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.talmetro.communitybiz.activity.CreateNewOrderActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View etTipAmountView;

    /**
     * The watcher is kept so the exact instance added in bind can be removed later, since removal
     * needs the same object.
     */
    TextWatcher etTipAmountViewTextWatcher;

    View tvCreateOrderView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is nulled after the first unbind, so a second call
      // throws instead of touching the detached activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(final T target) {
      // Listeners are cleared on the stored views rather than through target fields, because those
      // fields are nulled in this same method.
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.etReceivePhoneNum = null;
      target.etReceiveName = null;
      target.etReceiveAddress = null;
      target.etMark = null;
      target.tflTag = null;
      target.tvDeliveryAmount = null;
      ((TextView) etTipAmountView).removeTextChangedListener(etTipAmountViewTextWatcher);
      target.etTipAmount = null;
      tvCreateOrderView.setOnClickListener(null);
      target.tvCreateOrder = null;
      target.tvBeiyongjin = null;
      target.multiStateView = null;
    }
  }
}
