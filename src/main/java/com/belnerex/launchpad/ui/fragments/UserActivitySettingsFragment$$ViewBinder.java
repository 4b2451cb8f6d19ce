/*
 * Binds a UserActivitySettingsFragment to its inflated layout. bind looks up each required view by
 * resource id in source, casts it to the field's type and stores it on the target. It also puts a
 * debounced click listener on the connect button that calls clickConnectWithApp. unbind clears the
 * same nine fields. bind must run before the fragment touches any of these fields, and the
 * description strings are there so that a lookup or cast failure names the field and method
 * concerned.
 */
package com.belnerex.launchpad.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerex.pelando.R;

public class UserActivitySettingsFragment$$ViewBinder<T extends UserActivitySettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is missing, so every field
    // assigned below is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.supported_activities_list_header_container, "field 'supportedActivitiesListHeaderContainer'");
    target.supportedActivitiesListHeaderContainer = finder.castView(view, R.id.supported_activities_list_header_container, "field 'supportedActivitiesListHeaderContainer'");
    view = finder.findRequiredView(source, R.id.supported_activities_list, "field 'supportedActivitiesList'");
    target.supportedActivitiesList = finder.castView(view, R.id.supported_activities_list, "field 'supportedActivitiesList'");
    view = finder.findRequiredView(source, R.id.user_activity_push_settings_cell, "field 'pushSettingsCell'");
    target.pushSettingsCell = finder.castView(view, R.id.user_activity_push_settings_cell, "field 'pushSettingsCell'");
    view = finder.findRequiredView(source, R.id.unsupported_activities_list, "field 'unsupportedActivitiesList'");
    target.unsupportedActivitiesList = finder.castView(view, R.id.unsupported_activities_list, "field 'unsupportedActivitiesList'");
    view = finder.findRequiredView(source, R.id.unsupported_activities_container, "field 'unsupportedActivitiesContainer'");
    target.unsupportedActivitiesContainer = finder.castView(view, R.id.unsupported_activities_container, "field 'unsupportedActivitiesContainer'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.loading_indicator, "field 'loadingIndicator'");
    target.loadingIndicator = finder.castView(view, R.id.loading_indicator, "field 'loadingIndicator'");
    view = finder.findRequiredView(source, R.id.refresh_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.refresh_container, "field 'swipeRefreshLayout'");
    // This description names both the field and the click method, because one view serves both.
    view = finder.findRequiredView(source, R.id.connect_with_app, "field 'connectWithAppButton' and method 'clickConnectWithApp'");
    target.connectWithAppButton = finder.castView(view, R.id.connect_with_app, "field 'connectWithAppButton'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread has handled the
    // previous one, so a fast double tap calls clickConnectWithApp only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.clickConnectWithApp();
      }
    });
  }

  /**
   * Nulls every field that bind set, so the fragment keeps no references to the views after
   * teardown; the click listener on the button is left in place.
   */
  @Override public void unbind(T target) {
    target.supportedActivitiesListHeaderContainer = null;
    target.supportedActivitiesList = null;
    target.pushSettingsCell = null;
    target.unsupportedActivitiesList = null;
    target.unsupportedActivitiesContainer = null;
    target.scrollView = null;
    target.loadingIndicator = null;
    target.swipeRefreshLayout = null;
    target.connectWithAppButton = null;
  }
}
