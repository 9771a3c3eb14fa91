/*
 * Connects the login screen's views to its fields and routes clicks to its handler. bind looks up
 * each view by id in source and casts it into the matching field of target. For the four clickable
 * views it also keeps the view in an InnerUnbinder and attaches a debouncing listener that calls
 * onViewClicked. The returned unbinder later removes those listeners and clears the fields, and it
 * works only once: a second unbind throws.
 */
package com.talmetro.communitybiz.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talmetro.communitybiz.R;

public class NewLoginActivity$$ViewBinder<T extends com.talmetro.communitybiz.activity.NewLoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup throws when the id is absent from source; the quoted text names the field
    // or method in that error.
    view = finder.findRequiredView(source, R.id.cet_phone, "field 'cetPhone'");
    target.cetPhone = finder.castView(view, R.id.cet_phone, "field 'cetPhone'");
    view = finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone'");
    target.rlPhone = finder.castView(view, R.id.rl_phone, "field 'rlPhone'");
    view = finder.findRequiredView(source, R.id.cet_passwd, "field 'cetPasswd'");
    target.cetPasswd = finder.castView(view, R.id.cet_passwd, "field 'cetPasswd'");
    view = finder.findRequiredView(source, R.id.iv_express, "field 'ivExpress' and method 'onViewClicked'");
    target.ivExpress = finder.castView(view, R.id.iv_express, "field 'ivExpress'");
    // The view is stored on the unbinder so unbind can remove this listener later. All four
    // clickable views share onViewClicked, which tells them apart by view id.
    unbinder.ivExpressView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap produces one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_passwd, "field 'rlPasswd'");
    target.rlPasswd = finder.castView(view, R.id.rl_passwd, "field 'rlPasswd'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    unbinder.btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'");
    target.tvForgetPwd = finder.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'");
    unbinder.tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
    target.tvEnter = finder.castView(view, R.id.tv_enter, "field 'tvEnter'");
    unbinder.tvEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * A subclass can override this hook to return its own InnerUnbinder subclass, for example one
   * that overrides unbind(T) to clear extra state.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.talmetro.communitybiz.activity.NewLoginActivity> implements Unbinder {
    private T target;

    View ivExpressView;

    View btnLoginView;

    View tvForgetPwdView;

    View tvEnterView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulling target after the first call means the null check rejects any repeat call with
     * IllegalStateException.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each click listener is detached before the fields are cleared. The listeners capture target,
     * so leaving them on the views would keep the activity reachable through them.
     */
    protected void unbind(T target) {
      target.cetPhone = null;
      target.rlPhone = null;
      target.cetPasswd = null;
      ivExpressView.setOnClickListener(null);
      target.ivExpress = null;
      target.rlPasswd = null;
      btnLoginView.setOnClickListener(null);
      target.btnLogin = null;
      tvForgetPwdView.setOnClickListener(null);
      target.tvForgetPwd = null;
      tvEnterView.setOnClickListener(null);
      target.tvEnter = null;
    }
  }
}
