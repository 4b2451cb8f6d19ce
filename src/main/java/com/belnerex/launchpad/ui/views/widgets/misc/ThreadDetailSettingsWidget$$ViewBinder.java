/*
 * Connects the settings widget's layout to its fields and click handlers through ButterKnife. bind
 * looks up each view by id in source, stores it in the matching field of target, and attaches a
 * debouncing click listener that calls the target's handler method. unbind only clears the stored
 * fields, so the widget must be bound before it touches any of these views, and the listeners stay
 * on the views afterwards.
 */
package com.belnerex.launchpad.ui.views.widgets.misc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerex.pelando.R;

/**
 * T is bounded to the widget type so bind can write its package-visible fields and call its
 * handler methods directly.
 */
public class ThreadDetailSettingsWidget$$ViewBinder<T extends com.belnerex.launchpad.ui.views.widgets.misc.ThreadDetailSettingsWidget> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
    View view;
    // findRequiredView throws with this description when the id is missing from source, so every
    // id listed here must exist in the inflated layout. The same found view both fills the field
    // and receives the click listener.
    view = finder.findRequiredView(source, R.id.edit_container, "field 'editThreadContainer' and method 'editThread'");
    target.editThreadContainer = finder.castView(view, R.id.edit_container, "field 'editThreadContainer'");
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run, so a quick double tap calls editThread once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editThread();
      }
    });
    // Fields without a click handler are found and cast in one expression; castView throws with
    // the description if the view is not of the field's type.
    target.editThreadTextView = finder.castView(finder.findRequiredView(source, R.id.edit_thread_button, "field 'editThreadTextView'"), R.id.edit_thread_button, "field 'editThreadTextView'");
    view = finder.findRequiredView(source, R.id.delete_container, "field 'deleteThreadContainer' and method 'deleteThread'");
    target.deleteThreadContainer = finder.castView(view, R.id.delete_container, "field 'deleteThreadContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteThread();
      }
    });
    target.deleteThreadTextView = finder.castView(finder.findRequiredView(source, R.id.delete_thread_button, "field 'deleteThreadTextView'"), R.id.delete_thread_button, "field 'deleteThreadTextView'");
    view = finder.findRequiredView(source, R.id.open_in_browser_button, "field 'openInBrowserButton' and method 'openInBrowser'");
    target.openInBrowserButton = finder.castView(view, R.id.open_in_browser_button, "field 'openInBrowserButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openInBrowser();
      }
    });
    target.subscribeContainer = finder.castView(finder.findRequiredView(source, R.id.subscribe_container, "field 'subscribeContainer'"), R.id.subscribe_container, "field 'subscribeContainer'");
    target.reportContainer = finder.castView(finder.findRequiredView(source, R.id.report_container, "field 'reportContainer'"), R.id.report_container, "field 'reportContainer'");
    // The report click handler sits on the label itself; reportContainer above is stored only so
    // the widget can switch its visibility.
    view = finder.findRequiredView(source, R.id.report, "field 'reportLabel' and method 'reportThread'");
    target.reportLabel = finder.castView(view, R.id.report, "field 'reportLabel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reportThread();
      }
    });
    view = finder.findRequiredView(source, R.id.subscribe_button, "field 'subscribeButton' and method 'subcribeOrUnsubscribe'");
    target.subscribeButton = finder.castView(view, R.id.subscribe_button, "field 'subscribeButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subcribeOrUnsubscribe();
      }
    });
    target.rememberListPositionSwitch = finder.castView(finder.findRequiredView(source, R.id.switch_remember_list_position, "field 'rememberListPositionSwitch'"), R.id.switch_remember_list_position, "field 'rememberListPositionSwitch'");
    target.debugContainer = finder.castView(finder.findRequiredView(source, R.id.debug_container, "field 'debugContainer'"), R.id.debug_container, "field 'debugContainer'");
    // These three ids are looked up only to attach click handlers and have no matching field,
    // which is why nothing for them appears in unbind.
    view = finder.findRequiredView(source, R.id.debug_button, "method 'addDebugInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addDebugInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.check_for_new_comments_button, "method 'checkForNewComments'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkForNewComments();
      }
    });
    view = finder.findRequiredView(source, R.id.switch_remember_list_position_container, "method 'toggleRememberListPositionSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleRememberListPositionSwitch();
      }
    });
  }

  /**
   * Drops the widget's references to the views by nulling each field; the click listeners set in
   * bind are not removed.
   */
  @Override
  public void unbind(T target) {
    target.editThreadContainer = null;
    target.editThreadTextView = null;
    target.deleteThreadContainer = null;
    target.deleteThreadTextView = null;
    target.openInBrowserButton = null;
    target.subscribeContainer = null;
    target.reportContainer = null;
    target.reportLabel = null;
    target.subscribeButton = null;
    target.rememberListPositionSwitch = null;
    target.debugContainer = null;
  }
}
