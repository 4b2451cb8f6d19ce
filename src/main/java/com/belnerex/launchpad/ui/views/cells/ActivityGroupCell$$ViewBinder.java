/*
 * Wires the badge and name views of an ActivityGroupCell layout into the cell's fields. bind
 * requires both ids to be present under source and casts each view to its field type. unbind sets
 * both fields back to null.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class ActivityGroupCell$$ViewBinder<T extends ActivityGroupCell> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_badge, "field 'activityBadge'");
    target.activityBadge = finder.castView(view, R.id.activity_badge, "field 'activityBadge'");
    view = finder.findRequiredView(source, R.id.activity_group_name, "field 'activityGroupName'");
    target.activityGroupName = finder.castView(view, R.id.activity_group_name, "field 'activityGroupName'");
  }

  @Override public void unbind(T target) {
    target.activityBadge = null;
    target.activityGroupName = null;
  }
}
