/*
 * Binds EventBannerCell's five view fields by id and nulls them on unbind. Four ids are required
 * and raise an error when missing. The toolbar back button is looked up as optional, so backButton
 * stays null when the inflated layout has no such view, and the cell checks for that before using
 * it.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class EventBannerCell$$ViewBinder<T extends EventBannerCell> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.event_icon, "field 'eventIcon'");
    target.eventIcon = finder.castView(view, R.id.event_icon, "field 'eventIcon'");
    view = finder.findRequiredView(source, R.id.event_title, "field 'eventTitle'");
    target.eventTitle = finder.castView(view, R.id.event_title, "field 'eventTitle'");
    view = finder.findRequiredView(source, R.id.event_cell_image, "field 'eventCellImage'");
    target.eventCellImage = finder.castView(view, R.id.event_cell_image, "field 'eventCellImage'");
    // A null description is fine here because no error is raised for an optional view.
    view = finder.findOptionalView(source, R.id.toolbar_back_button, null);
    target.backButton = finder.castView(view, R.id.toolbar_back_button, "field 'backButton'");
    view = finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    target.contentContainer = finder.castView(view, R.id.content_container, "field 'contentContainer'");
  }

  @Override public void unbind(T target) {
    target.eventIcon = null;
    target.eventTitle = null;
    target.eventCellImage = null;
    target.backButton = null;
    target.contentContainer = null;
  }
}
