/*
 * Copies the view with the toolbar id from the source into the target's toolbar field, and clears
 * that field again on unbind.
 */
package com.belnerex.launchpad.ui.activities.base;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.google.android.gms.R;

public class BaseToolbarActivity$$ViewBinder<T extends com.belnerex.launchpad.ui.activities.base.BaseToolbarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is optional, so a layout without a toolbar leaves the field null instead of
    // failing.
    view = finder.findOptionalView(source, R.id.toolbar, null);
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
