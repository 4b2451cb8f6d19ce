/*
 * Binds the views and click handlers of ConversationsListFragment. The parent binder runs first.
 * Four required views are then found by id, cast and stored in fields, and three views get click
 * listeners that call the fragment's methods. The submit button and the no-results suggestion both
 * open the new-message screen. unbind nulls the four fields after the parent unbinds, but leaves
 * the click listeners on the views.
 */
package com.belnerex.launchpad.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerex.launchpad.ui.fragments.base.PaginatedListViewFragment$$ViewBinder;
import com.belnerex.pelando.R;

public class ConversationsListFragment$$ViewBinder<T extends com.belnerex.launchpad.ui.fragments.ConversationsListFragment> extends PaginatedListViewFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.conversations_header_bar, "field 'conversationsHeaderBar'");
    target.conversationsHeaderBar = finder.castView(view, R.id.conversations_header_bar, "field 'conversationsHeaderBar'");
    view = finder.findRequiredView(source, R.id.new_message_count_ribbon, "field 'newMessageCountRibbon'");
    target.newMessageCountRibbon = finder.castView(view, R.id.new_message_count_ribbon, "field 'newMessageCountRibbon'");
    // One lookup feeds both the field and the click listener, so its description names both
    // bindings.
    view = finder.findRequiredView(source, R.id.submit_new_pm_button, "field 'submitNewPrivateMessageButton' and method 'openNewMessageScreen'");
    target.submitNewPrivateMessageButton = finder.castView(view, R.id.submit_new_pm_button, "field 'submitNewPrivateMessageButton'");
    // ButterKnife's DebouncingOnClickListener ignores a repeated click that comes right after
    // another, so a double tap opens the new-message screen once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.openNewMessageScreen();
        }
      });
    view = finder.findRequiredView(source, R.id.no_permission_view_container, "field 'noPermissionView'");
    target.noPermissionView = finder.castView(view, R.id.no_permission_view_container, "field 'noPermissionView'");
    // The settings button is looked up only to attach its listener and is never stored in a field.
    view = finder.findRequiredView(source, R.id.conversation_settings_button, "method 'showConversationSettings'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showConversationSettings();
        }
      });
    // The no-results suggestion uses the same handler as the floating submit button.
    view = finder.findRequiredView(source, R.id.no_results_suggestion, "method 'openNewMessageScreen'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.openNewMessageScreen();
        }
      });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Only fields are cleared here. The click listeners stay on the views and still point at the
    // target.
    target.conversationsHeaderBar = null;
    target.newMessageCountRibbon = null;
    target.submitNewPrivateMessageButton = null;
    target.noPermissionView = null;
  }
}
