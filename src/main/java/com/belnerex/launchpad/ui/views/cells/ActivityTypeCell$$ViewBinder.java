/*
 * Finds the required activity_type_name view under source, casts it into the cell's
 * CheckedTextView field on bind, and sets that field back to null on unbind.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class ActivityTypeCell$$ViewBinder<T extends ActivityTypeCell> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_type_name, "field 'activityTypeName'");
    target.activityTypeName = finder.castView(view, R.id.activity_type_name, "field 'activityTypeName'");
  }

  @Override public void unbind(T target) {
    target.activityTypeName = null;
  }
}
