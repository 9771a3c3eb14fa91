/*
 * Binds a ShopingActivity's title, phone label and password box to its fields and routes the back
 * and login buttons to its onClick, which tells them apart by id. The two button views are held in
 * InnerUnbinder so that unbind can clear the three fields and detach both listeners. A second
 * unbind throws.
 */
package com.talmetro.communitybiz.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talmetro.communitybiz.R;

public class ShopingActivity$$ViewBinder<T extends ShopingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A layout lacking any of these ids makes findRequiredView throw with the quoted description.
    // castView returns each view as its field's declared type, for example ClearEditText for the
    // password field.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.tv_login_phone, "field 'tvLoginPhone'");
    target.tvLoginPhone = finder.castView(view, R.id.tv_login_phone, "field 'tvLoginPhone'");
    view = finder.findRequiredView(source, R.id.et_login_user_pwd, "field 'etLoginUserPwd'");
    target.etLoginUserPwd = finder.castView(view, R.id.et_login_user_pwd, "field 'etLoginUserPwd'");
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    // DebouncingOnClickListener drops a click that follows another before the main thread has
    // re-enabled clicks, so a double tap on login sends one request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_login, "method 'onClick'");
    unbinder.loginView = view;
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

  protected static class InnerUnbinder<T extends ShopingActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View loginView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first unbind is what makes a repeated call fail here instead of
      // clearing fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removing both listeners releases their references to the activity, and nulling the fields
     * lets the views go with the layout.
     */
    protected void unbind(T target) {
      target.titleName = null;
      target.tvLoginPhone = null;
      target.etLoginUserPwd = null;

      titleBackView.setOnClickListener(null);
      loginView.setOnClickListener(null);
    }
  }
}
