/*
 * Connects the overflowButton field of an OverflowedCell, or any subclass, to the view with id
 * overflow_button, and clears that field again on unbind.
 */
package com.belnerex.launchpad.ui.views.cells.base;

import android.view.View;

import butterknife.ButterKnife;

import com.joanzapata.iconify.widget.IconButton;
import com.belnerex.pelando.R;

public class OverflowedCell$$ViewBinder<T extends OverflowedCell> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is missing, so a layout
    // without overflow_button cannot be bound.
    view = finder.findRequiredView(source, R.id.overflow_button, "field 'overflowButton'");
    target.overflowButton = finder.castView(view, R.id.overflow_button, "field 'overflowButton'");
  }

  @Override public void unbind(final T target) {
    // After unbind, getOverflowButton returns null until the next bind.
    target.overflowButton = null;
  }
}
