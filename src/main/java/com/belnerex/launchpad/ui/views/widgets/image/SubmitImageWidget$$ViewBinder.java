/*
 * Fills SubmitImageWidget's imageWidget field with the encapsulated_image view from the source and
 * clears the field on unbind.
 */
package com.belnerex.launchpad.ui.views.widgets.image;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class SubmitImageWidget$$ViewBinder<T extends SubmitImageWidget> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the view is missing, findRequiredView fails instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.encapsulated_image, "field 'imageWidget'");
    target.imageWidget = finder.castView(view, R.id.encapsulated_image, "field 'imageWidget'");
  }

  @Override public void unbind(T target) {
    target.imageWidget = null;
  }
}
