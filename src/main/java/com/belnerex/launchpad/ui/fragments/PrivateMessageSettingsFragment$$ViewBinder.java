/*
 * Connects the private-message settings fragment's fields to their views and sends taps on both
 * switch containers and both switches to the fragment's toggle handlers. The fragment calls bind
 * from onCreateView and unbind from onDestroyView. Each handled view goes through a debouncing
 * listener, which drops a click fired right after the previous one.
 */
package com.belnerex.launchpad.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerex.pelando.R;

public class PrivateMessageSettingsFragment$$ViewBinder<T extends com.belnerex.launchpad.ui.fragments.PrivateMessageSettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A tap on the container row flips the switch in code and then saves. A tap on the switch
    // itself is wired separately below and only saves.
    view = finder.findRequiredView(source, R.id.private_messaging_enabled_switch_container, "field 'pmSwitchContainer' and method 'onPrivateMessageSwitchContainerClicked'");
    target.pmSwitchContainer = finder.castView(view, R.id.private_messaging_enabled_switch_container, "field 'pmSwitchContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onPrivateMessageSwitchContainerClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.admin_pm_only_switch_container, "field 'adminPmOnlySwitchContainer' and method 'onAdminPmOnlySwitchContainerClicked'");
    target.adminPmOnlySwitchContainer = finder.castView(view, R.id.admin_pm_only_switch_container, "field 'adminPmOnlySwitchContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onAdminPmOnlySwitchContainerClicked();
      }
    });
    // The switch gets its own click listener as well, so a direct tap saves the state the switch
    // has already toggled to.
    view = finder.findRequiredView(source, R.id.private_messaging_enabled_switch, "field 'pmEnabledSwitch' and method 'onPrivateMessagingEnabledToggled'");
    target.pmEnabledSwitch = finder.castView(view, R.id.private_messaging_enabled_switch, "field 'pmEnabledSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onPrivateMessagingEnabledToggled();
      }
    });
    view = finder.findRequiredView(source, R.id.admin_pm_only_switch, "field 'adminPmOnlySwitch' and method 'onAdminPmOnlyToggled'");
    target.adminPmOnlySwitch = finder.castView(view, R.id.admin_pm_only_switch, "field 'adminPmOnlySwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onAdminPmOnlyToggled();
      }
    });
    // The push settings cell gets a field only, with no click handler.
    view = finder.findRequiredView(source, R.id.push_settings_cell, "field 'pushSettingsCell'");
    target.pushSettingsCell = finder.castView(view, R.id.push_settings_cell, "field 'pushSettingsCell'");
  }

  /**
   * Clears every bound view so the fragment holds no views after onDestroyView. The push cell and
   * switches must not be used until the next bind.
   */
  @Override public void unbind(T target) {
    target.pmSwitchContainer = null;
    target.adminPmOnlySwitchContainer = null;
    target.pmEnabledSwitch = null;
    target.adminPmOnlySwitch = null;
    target.pushSettingsCell = null;
  }
}
