/*
 * Connects a SetTipDialog to its layout. bind looks up five required views by id and casts each
 * one into the dialog's annotated fields. Both button views get a debouncing click handler that
 * calls onViewClicked. The returned InnerUnbinder keeps the two button views so that unbind can
 * later clear their listeners and null every field; it works once per binding and throws if called
 * again.
 */
package com.talmetro.communitybiz.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talmetro.communitybiz.R;

public class SetTipDialog$$ViewBinder<T extends SetTipDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that the button views can be stored on it while they are
    // being bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description names the field in the error raised when this id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_delivery_amount, "field 'tvDeliveryAmount'");
    target.tvDeliveryAmount = finder.castView(view, R.id.tv_delivery_amount, "field 'tvDeliveryAmount'");
    view = finder.findRequiredView(source, R.id.et_add_tip, "field 'etAddTip'");
    target.etAddTip = finder.castView(view, R.id.et_add_tip, "field 'etAddTip'");
    view = finder.findRequiredView(source, R.id.tv_negative, "field 'tvNegative' and method 'onViewClicked'");
    target.tvNegative = finder.castView(view, R.id.tv_negative, "field 'tvNegative'");
    unbinder.negativeView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run
    // onViewClicked twice for the same press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_positive, "field 'tvPositive' and method 'onViewClicked'");
    target.tvPositive = finder.castView(view, R.id.tv_positive, "field 'tvPositive'");
    unbinder.positiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /** Creates the unbinder for this target. Called by {@link #bind}. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SetTipDialog> implements Unbinder {
    private T target;

    View negativeView;

    View positiveView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a binding that has already been cleared, so a second unbind fails at
      // once instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the views the unbinder stored itself, because the matching
     * target fields are set to null in the same pass.
     */
    protected void unbind(T target) {
      target.title = null;
      target.tvDeliveryAmount = null;
      target.etAddTip = null;
      negativeView.setOnClickListener(null);
      target.tvNegative = null;
      positiveView.setOnClickListener(null);
      target.tvPositive = null;
    }
  }
}
