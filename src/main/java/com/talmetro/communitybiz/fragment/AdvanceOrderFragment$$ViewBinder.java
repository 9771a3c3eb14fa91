/*
 * Connects an AdvanceOrderFragment to its inflated view. bind finds four required views by id and
 * stores them in the fragment's annotated fields. Clicks on the refresh button and on the no-data
 * layout are routed to the fragment's onClick through debouncing listeners. The returned
 * InnerUnbinder holds those two clickable views so that unbind can detach their listeners and null
 * all four fields; a second unbind throws.
 */
package com.talmetro.communitybiz.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talmetro.communitybiz.R;

public class AdvanceOrderFragment$$ViewBinder<T extends AdvanceOrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.bt_refresh, "field 'btRefresh' and method 'onClick'");
    target.btRefresh = finder.castView(view, R.id.bt_refresh, "field 'btRefresh'");
    unbinder.btRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The empty-state layout is clickable too and shares the fragment's onClick with the refresh
    // button.
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData' and method 'onClick'");
    target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
    unbinder.llNoDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list and the refresh layout only receive field assignments and no listeners, so the
    // unbinder keeps no reference to them.
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");
    return unbinder;
  }

  /** Creates the unbinder for this target. Called by {@link #bind}. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AdvanceOrderFragment> implements Unbinder {
    private T target;

    View btRefreshView;

    View llNoDataView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared, so a repeated unbind throws instead
      // of reaching fields that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      btRefreshView.setOnClickListener(null);
      target.btRefresh = null;
      llNoDataView.setOnClickListener(null);
      target.llNoData = null;
      target.listView = null;
      target.refreshLayout = null;
    }
  }
}
