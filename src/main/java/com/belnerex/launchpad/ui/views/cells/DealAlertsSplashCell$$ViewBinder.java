/*
 * Binds the single keywordSplashTitle field to the header_subtitle view, raising an error if that
 * view is missing, and nulls it on unbind; the field name differs from the id.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class DealAlertsSplashCell$$ViewBinder<T extends DealAlertsSplashCell> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_subtitle, "field 'keywordSplashTitle'");
    target.keywordSplashTitle = finder.castView(view, R.id.header_subtitle, "field 'keywordSplashTitle'");
  }

  @Override public void unbind(T target) {
    target.keywordSplashTitle = null;
  }
}
