/*
 * Binds RibbonCellNoBackground's single ribbon text view from source by id, failing with the field
 * name if it is absent, and nulls it on unbind.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class RibbonCellNoBackground$$ViewBinder<T extends com.belnerex.launchpad.ui.views.cells.RibbonCellNoBackground> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ribbon_text, "field 'ribbon'");
    target.ribbon = finder.castView(view, R.id.ribbon_text, "field 'ribbon'");
  }

  @Override public void unbind(T target) {
    target.ribbon = null;
  }
}
