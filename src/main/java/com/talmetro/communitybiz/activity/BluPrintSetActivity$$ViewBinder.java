/*
 * Binds a BluPrintSetActivity to its layout: bind copies the two text views into the target's
 * fields and attaches click listeners on the back, minus and plus views, all forwarding to the
 * target's onClick. It returns an InnerUnbinder holding the three clickable views, so unbind can
 * later null the fields and detach the listeners, and unbind may run only once.
 */
package com.talmetro.communitybiz.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talmetro.communitybiz.R;

public class BluPrintSetActivity$$ViewBinder<T extends BluPrintSetActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, so a layout missing any of these
    // five ids stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.printer_num, "field 'printerNum'");
    target.printerNum = finder.castView(view, R.id.printer_num, "field 'printerNum'");
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    // Kept on the unbinder because the activity has no field for this view, yet unbind must reach
    // it to remove the listener.
    unbinder.titleBack = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so one quick double tap gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.printer_sub, "method 'onClick'");
    unbinder.printerSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.printer_add, "method 'onClick'");
    unbinder.printerAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BluPrintSetActivity> implements Unbinder {
    private T target;

    View titleBack;

    View printerSub;

    View printerAdd;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulling the fields and removing the anonymous listeners drops the references that would
     * otherwise keep the activity reachable from its views.
     */
    protected void unbind(T target) {
      target.titleName = null;
      target.printerNum = null;

      titleBack.setOnClickListener(null);
      printerSub.setOnClickListener(null);
      printerAdd.setOnClickListener(null);
    }
  }
}
