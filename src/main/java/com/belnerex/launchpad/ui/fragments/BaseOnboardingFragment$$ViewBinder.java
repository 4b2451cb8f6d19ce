/*
 * Binds BaseOnboardingFragment's view fields to views found by id in the given source, and clears
 * them on unbind. Each findRequiredView fails when its id is absent and names the field in its
 * message, and castView converts the view to the field's declared type.
 */
package com.belnerex.launchpad.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class BaseOnboardingFragment$$ViewBinder<T extends BaseOnboardingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // backgroundPattern is declared as a plain View, so it is assigned without castView.
    view = finder.findRequiredView(source, R.id.background_pattern, "field 'backgroundPattern'");
    target.backgroundPattern = view;
    view = finder.findRequiredView(source, R.id.title, "field 'titleLabel'");
    target.titleLabel = finder.castView(view, R.id.title, "field 'titleLabel'");
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    target.contentContainer = finder.castView(view, R.id.content_container, "field 'contentContainer'");
    view = finder.findRequiredView(source, R.id.image_container, "field 'imageContainer'");
    target.imageContainer = finder.castView(view, R.id.image_container, "field 'imageContainer'");
  }

  @Override
  public void unbind(T target) {
    target.backgroundPattern = null;
    target.titleLabel = null;
    target.imageView = null;
    target.contentContainer = null;
    target.imageContainer = null;
  }
}
