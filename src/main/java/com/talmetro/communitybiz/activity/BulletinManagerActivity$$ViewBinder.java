/*
 * Binds a BulletinManagerActivity to its layout: bind copies the title and text box into the
 * target's fields and attaches click listeners on the text box, the back view and the commit
 * button, all forwarding to the target's onClick. The returned InnerUnbinder keeps those three
 * views so unbind can detach their listeners and null the fields, once only.
 */
package com.talmetro.communitybiz.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talmetro.communitybiz.R;

public class BulletinManagerActivity$$ViewBinder<T extends BulletinManagerActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    // et_declare is both a field and a click source, so the one view is cast into etDeclare and
    // also stored on the unbinder for removing its listener.
    view = finder.findRequiredView(source, R.id.et_declare, "field 'etDeclare' and method 'onClick'");
    target.etDeclare = finder.castView(view, R.id.et_declare, "field 'etDeclare'");
    unbinder.etDeclare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A missing id here or at bt_commit makes findRequiredView fail, so both must be in the
    // layout.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_commit, "method 'onClick'");
    unbinder.btCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BulletinManagerActivity> implements Unbinder {
    private T target;

    View etDeclare;

    View titleBack;

    View btCommit;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The second call throws, because target is cleared after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleName = null;
      // The listener is removed through the unbinder's own reference, so it still works after the
      // activity field is nulled.
      etDeclare.setOnClickListener(null);
      target.etDeclare = null;

      titleBack.setOnClickListener(null);
      btCommit.setOnClickListener(null);
    }
  }
}
