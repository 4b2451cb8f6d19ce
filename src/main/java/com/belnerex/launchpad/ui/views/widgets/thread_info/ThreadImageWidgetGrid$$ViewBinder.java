/*
 * Binds the photo and deal-button views of a ThreadImageWidgetGrid by resource id, using
 * findRequiredView and castView. It fails with the quoted field name if either view is missing or
 * mistyped, and nulls both fields on unbind.
 */
package com.belnerex.launchpad.ui.views.widgets.thread_info;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class ThreadImageWidgetGrid$$ViewBinder<T extends ThreadImageWidgetGrid> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.thread_photo, "field 'photoView'");
    target.photoView = finder.castView(view, R.id.thread_photo, "field 'photoView'");
    view = finder.findRequiredView(source, R.id.get_deal_button, "field 'getDealButton'");
    target.getDealButton = finder.castView(view, R.id.get_deal_button, "field 'getDealButton'");
  }

  @Override public void unbind(T target) {
    target.photoView = null;
    target.getDealButton = null;
  }
}
