/*
 * Wires the views of an ActivityCell layout into the cell's fields and later releases them. bind
 * looks up each id under source through the finder, which requires the view to be present, and
 * casts it to the field's declared type. unbind sets the same five fields back to null, so the
 * cell no longer holds references to those views.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class ActivityCell$$ViewBinder<T extends ActivityCell> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_main_image, "field 'mainImage'");
    target.mainImage = finder.castView(view, R.id.activity_main_image, "field 'mainImage'");
    view = finder.findRequiredView(source, R.id.activity_title, "field 'activityTitle'");
    target.activityTitle = finder.castView(view, R.id.activity_title, "field 'activityTitle'");
    view = finder.findRequiredView(source, R.id.activity_badge, "field 'activityBadge'");
    target.activityBadge = finder.castView(view, R.id.activity_badge, "field 'activityBadge'");
    view = finder.findRequiredView(source, R.id.activity_date, "field 'activityDate'");
    target.activityDate = finder.castView(view, R.id.activity_date, "field 'activityDate'");
    // unreadIndicator is declared as a plain View, so the found view is assigned directly, with no
    // cast.
    view = finder.findRequiredView(source, R.id.unread_indicator, "field 'unreadIndicator'");
    target.unreadIndicator = view;
  }

  @Override public void unbind(T target) {
    target.mainImage = null;
    target.activityTitle = null;
    target.activityBadge = null;
    target.activityDate = null;
    target.unreadIndicator = null;
  }
}
