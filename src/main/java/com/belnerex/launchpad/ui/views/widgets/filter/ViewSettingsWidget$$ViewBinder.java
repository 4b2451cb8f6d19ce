/*
 * Attaches the settings widget's view fields to views found by id in an inflated layout, and
 * detaches them again. bind does one lookup per field: the finder fetches the view by id from the
 * source, failing with the quoted field description if the view is absent, and then casts it to
 * the field's declared type. unbind sets the same fifteen fields back to null, so the widget holds
 * no view references once it is released. The two methods must stay in step, so a field added to
 * one belongs in the other.
 */
package com.belnerex.launchpad.ui.views.widgets.filter;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class ViewSettingsWidget$$ViewBinder<T extends com.belnerex.launchpad.ui.views.widgets.filter.ViewSettingsWidget> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the layout passed in as source must contain all fifteen ids; a
   * missing id stops binding with an error instead of leaving a null field. Fields are assigned in
   * order, so any fields before a failing id are already set when the error occurs.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // Holds each found view until it is cast; its value only matters between a find and the cast
    // that follows it.
    View view;
    // The quoted string names the target field and is used only in error text, so it should match
    // the field it describes.
    view = finder.findRequiredView(source, R.id.display_preference_view_container, "field 'displayPreferenceViewContainer'");
    target.displayPreferenceViewContainer = finder.castView(view, R.id.display_preference_view_container, "field 'displayPreferenceViewContainer'");
    view = finder.findRequiredView(source, R.id.button_display_list, "field 'displayList'");
    target.displayList = finder.castView(view, R.id.button_display_list, "field 'displayList'");
    view = finder.findRequiredView(source, R.id.button_display_list_alt, "field 'displayListAlt'");
    target.displayListAlt = finder.castView(view, R.id.button_display_list_alt, "field 'displayListAlt'");
    view = finder.findRequiredView(source, R.id.button_display_text, "field 'displayText'");
    target.displayText = finder.castView(view, R.id.button_display_text, "field 'displayText'");
    view = finder.findRequiredView(source, R.id.button_display_grid, "field 'displayGrid'");
    target.displayGrid = finder.castView(view, R.id.button_display_grid, "field 'displayGrid'");
    view = finder.findRequiredView(source, R.id.switch_include_expired, "field 'includeExpired'");
    target.includeExpired = finder.castView(view, R.id.switch_include_expired, "field 'includeExpired'");
    view = finder.findRequiredView(source, R.id.switch_include_local_deals, "field 'includeLocalDeals'");
    target.includeLocalDeals = finder.castView(view, R.id.switch_include_local_deals, "field 'includeLocalDeals'");
    view = finder.findRequiredView(source, R.id.switch_highlight_title, "field 'highlightTitle'");
    target.highlightTitle = finder.castView(view, R.id.switch_highlight_title, "field 'highlightTitle'");
    view = finder.findRequiredView(source, R.id.switch_remember_list_position, "field 'rememberListPosition'");
    target.rememberListPosition = finder.castView(view, R.id.switch_remember_list_position, "field 'rememberListPosition'");
    view = finder.findRequiredView(source, R.id.switch_show_hottest_deals, "field 'showHottestDeals'");
    target.showHottestDeals = finder.castView(view, R.id.switch_show_hottest_deals, "field 'showHottestDeals'");
    view = finder.findRequiredView(source, R.id.switch_autoshow_hidden_views, "field 'autoshowHiddenViews'");
    target.autoshowHiddenViews = finder.castView(view, R.id.switch_autoshow_hidden_views, "field 'autoshowHiddenViews'");
    view = finder.findRequiredView(source, R.id.switch_hide_views_when_scrolling, "field 'hideViewsWhenScrolling'");
    target.hideViewsWhenScrolling = finder.castView(view, R.id.switch_hide_views_when_scrolling, "field 'hideViewsWhenScrolling'");
    view = finder.findRequiredView(source, R.id.switch_swipe_to_go_back, "field 'swipeToGoBack'");
    target.swipeToGoBack = finder.castView(view, R.id.switch_swipe_to_go_back, "field 'swipeToGoBack'");
    // The field types make these two containers cast to LinearLayout, so a view with one of these
    // ids but a different type fails in the cast, not in the lookup.
    view = finder.findRequiredView(source, R.id.autoshow_hidden_views_container, "field 'autoshowHiddenViewsContainer'");
    target.autoshowHiddenViewsContainer = finder.castView(view, R.id.autoshow_hidden_views_container, "field 'autoshowHiddenViewsContainer'");
    view = finder.findRequiredView(source, R.id.clear_search_results_container, "field 'clearSearchResultsContainer'");
    target.clearSearchResultsContainer = finder.castView(view, R.id.clear_search_results_container, "field 'clearSearchResultsContainer'");
  }

  /**
   * Clears only the references; listeners the widget set on these views stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.displayPreferenceViewContainer = null;
    target.displayList = null;
    target.displayListAlt = null;
    target.displayText = null;
    target.displayGrid = null;
    target.includeExpired = null;
    target.includeLocalDeals = null;
    target.highlightTitle = null;
    target.rememberListPosition = null;
    target.showHottestDeals = null;
    target.autoshowHiddenViews = null;
    target.hideViewsWhenScrolling = null;
    target.swipeToGoBack = null;
    target.autoshowHiddenViewsContainer = null;
    target.clearSearchResultsContainer = null;
  }
}
