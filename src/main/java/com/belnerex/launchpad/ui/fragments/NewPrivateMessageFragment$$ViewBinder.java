/*
 * Connects the new-message fragment's fields to views in its inflated layout and routes taps on
 * the recipient field to the fragment's user-search handler. bind must run before the fragment
 * touches these fields. unbind clears them again.
 */
package com.belnerex.launchpad.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerex.pelando.R;

public class NewPrivateMessageFragment$$ViewBinder<T extends com.belnerex.launchpad.ui.fragments.NewPrivateMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks this id, and the quoted text names the field it
    // was looking for.
    view = finder.findRequiredView(source, R.id.new_pm_view_container, "field 'newPmViewContainer'");
    target.newPmViewContainer = finder.castView(view, R.id.new_pm_view_container, "field 'newPmViewContainer'");
    view = finder.findRequiredView(source, R.id.no_permission_view_container, "field 'noPermissionViewContainer'");
    target.noPermissionViewContainer = finder.castView(view, R.id.no_permission_view_container, "field 'noPermissionViewContainer'");
    // This one view both fills a field and takes a click handler, which is why the description
    // names both.
    view = finder.findRequiredView(source, R.id.user_to_pm, "field 'recipientUserField' and method 'openSearchUserActivity'");
    target.recipientUserField = finder.castView(view, R.id.user_to_pm, "field 'recipientUserField'");
    // ButterKnife's debouncing listener drops a second click fired right after the first, so a
    // double tap opens the search screen or popup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.openSearchUserActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.subject, "field 'subjectField'");
    target.subjectField = finder.castView(view, R.id.subject, "field 'subjectField'");
    view = finder.findRequiredView(source, R.id.message_input_field, "field 'messageInputField'");
    target.messageInputField = finder.castView(view, R.id.message_input_field, "field 'messageInputField'");
    view = finder.findRequiredView(source, R.id.rich_text_tools_widget, "field 'richTextTools'");
    target.richTextTools = finder.castView(view, R.id.rich_text_tools_widget, "field 'richTextTools'");
  }

  /**
   * Nulling each bound field stops the fragment from holding views after its view hierarchy is
   * gone. Until the next bind, any use of these fields would hit null.
   */
  @Override public void unbind(T target) {
    target.newPmViewContainer = null;
    target.noPermissionViewContainer = null;
    target.recipientUserField = null;
    target.subjectField = null;
    target.messageInputField = null;
    target.richTextTools = null;
  }
}
