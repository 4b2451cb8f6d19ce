/*
 * Connects the widget's fields to views found by id in a given source, and later clears them. bind
 * looks up nine required views: the spinner container, the three spinners with their containers,
 * and the search and overflow buttons. It also wires the search button to openSearchScreen, then
 * looks up the four display toggles as optional views. unbind sets every field bound here back to
 * null, so the widget keeps no view references after it.
 */
package com.belnerex.launchpad.ui.views.widgets.filter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerex.pelando.R;

public class SortFilterAndCustomizeWidget$$ViewBinder<T extends com.belnerex.launchpad.ui.views.widgets.filter.SortFilterAndCustomizeWidget> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup is paired with castView to the field's declared type. The description
    // string names the field in the error raised when the id is missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.spinner_container, "field 'spinnerContainer'");
    target.spinnerContainer = finder.castView(view, R.id.spinner_container, "field 'spinnerContainer'");
    view = finder.findRequiredView(source, R.id.thread_type_spinner, "field 'threadTypeSpinner'");
    target.threadTypeSpinner = finder.castView(view, R.id.thread_type_spinner, "field 'threadTypeSpinner'");
    view = finder.findRequiredView(source, R.id.thread_type_spinner_container, "field 'threadTypeSpinnerContainer'");
    target.threadTypeSpinnerContainer = finder.castView(view, R.id.thread_type_spinner_container, "field 'threadTypeSpinnerContainer'");
    view = finder.findRequiredView(source, R.id.thread_topic_spinner_container, "field 'threadTopicSpinnerContainer'");
    target.threadTopicSpinnerContainer = finder.castView(view, R.id.thread_topic_spinner_container, "field 'threadTopicSpinnerContainer'");
    view = finder.findRequiredView(source, R.id.thread_topic_spinner, "field 'threadTopicSpinner'");
    target.threadTopicSpinner = finder.castView(view, R.id.thread_topic_spinner, "field 'threadTopicSpinner'");
    view = finder.findRequiredView(source, R.id.thread_sort_order_spinner, "field 'threadSortOrderSpinner'");
    target.threadSortOrderSpinner = finder.castView(view, R.id.thread_sort_order_spinner, "field 'threadSortOrderSpinner'");
    view = finder.findRequiredView(source, R.id.thread_sort_order_spinner_container, "field 'threadSortOrderSpinnerContainer'");
    target.threadSortOrderSpinnerContainer = finder.castView(view, R.id.thread_sort_order_spinner_container, "field 'threadSortOrderSpinnerContainer'");
    // The description names both the field and the click method because one view serves both
    // roles, and the listener below is attached to this same view.
    view = finder.findRequiredView(source, R.id.search_button, "field 'searchButton' and method 'openSearchScreen'");
    target.searchButton = finder.castView(view, R.id.search_button, "field 'searchButton'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap opens search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.openSearchScreen();
      }
    });
    view = finder.findRequiredView(source, R.id.overflow_button, "field 'overflowButton'");
    target.overflowButton = finder.castView(view, R.id.overflow_button, "field 'overflowButton'");
    // Optional lookups pass no description and can return null when the layout lacks the toggle,
    // which leaves the field null. The widget checks for this through hasDisplayToggles before
    // using the toggles.
    view = finder.findOptionalView(source, R.id.button_display_list, null);
    target.displayList = finder.castView(view, R.id.button_display_list, "field 'displayList'");
    view = finder.findOptionalView(source, R.id.button_display_list_alt, null);
    target.displayListAlt = finder.castView(view, R.id.button_display_list_alt, "field 'displayListAlt'");
    view = finder.findOptionalView(source, R.id.button_display_text, null);
    target.displayText = finder.castView(view, R.id.button_display_text, "field 'displayText'");
    view = finder.findOptionalView(source, R.id.button_display_grid, null);
    target.displayGrid = finder.castView(view, R.id.button_display_grid, "field 'displayGrid'");
  }

  /**
   * Clears the same thirteen fields that bind sets. The search click listener stays attached to
   * its view.
   */
  @Override public void unbind(T target) {
    target.spinnerContainer = null;
    target.threadTypeSpinner = null;
    target.threadTypeSpinnerContainer = null;
    target.threadTopicSpinnerContainer = null;
    target.threadTopicSpinner = null;
    target.threadSortOrderSpinner = null;
    target.threadSortOrderSpinnerContainer = null;
    target.searchButton = null;
    target.overflowButton = null;
    target.displayList = null;
    target.displayListAlt = null;
    target.displayText = null;
    target.displayGrid = null;
  }
}
