/*
 * Binds RibbonCell's ribbon text view and its ribbon container from source by id, and nulls both
 * on unbind.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class RibbonCell$$ViewBinder<T extends com.belnerex.launchpad.ui.views.cells.RibbonCell> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ribbon_text, "field 'ribbon'");
    target.ribbon = finder.castView(view, R.id.ribbon_text, "field 'ribbon'");
    view = finder.findRequiredView(source, R.id.ribbon_container, "field 'ribbonContainer'");
    // No castView here: the field is declared as a plain View, so the found view is assigned as
    // is.
    target.ribbonContainer = view;
  }

  @Override public void unbind(T target) {
    target.ribbon = null;
    target.ribbonContainer = null;
  }
}
