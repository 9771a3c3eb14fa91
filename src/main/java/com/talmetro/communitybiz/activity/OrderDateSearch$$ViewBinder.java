/*
 * Connects the date-search screen's tab bar, pager and title to its fields and forwards clicks on
 * the back view to onClick. The back view is looked up only to attach its listener, so no field
 * receives it; the unbinder keeps it so it can remove that listener. Unbinding clears the three
 * fields and the listener once; calling it again throws.
 */
package com.talmetro.communitybiz.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talmetro.communitybiz.R;

public class OrderDateSearch$$ViewBinder<T extends com.talmetro.communitybiz.activity.OrderDateSearch> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tableLayout, "field 'tableLayout'");
    target.tableLayout = finder.castView(view, R.id.tableLayout, "field 'tableLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    // The description names only the method, because title_back is bound to onClick and to no
    // field.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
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

  protected static class InnerUnbinder<T extends com.talmetro.communitybiz.activity.OrderDateSearch> implements Unbinder {
    private T target;

    View titleBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so this check turns any repeat call into
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tableLayout = null;
      target.viewPager = null;
      target.titleName = null;
      titleBackView.setOnClickListener(null);
    }
  }
}
