/*
 * Connects each of the ten view fields of a PushSettingsCell to the view with the matching
 * resource id inside source, and clears them again. Every field goes through the same two steps.
 * First, findRequiredView locates the view and fails with the quoted field name if the id is
 * absent. Then castView converts it to the field's declared type, such as Spinner or
 * CompoundButton. bind has to run before the cell's listeners or setters touch these fields, and
 * after unbind all ten are null.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class PushSettingsCell$$ViewBinder<T extends com.belnerex.launchpad.ui.views.cells.PushSettingsCell> implements ButterKnife.ViewBinder<T> {
  /**
   * target only receives the results; every lookup is made against source through finder, in the
   * order the fields are listed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.start_time_spinner_widget, "field 'startTimeSpinner'");
    target.startTimeSpinner = finder.castView(view, R.id.start_time_spinner_widget, "field 'startTimeSpinner'");
    view = finder.findRequiredView(source, R.id.end_time_spinner_widget, "field 'endTimeSpinner'");
    target.endTimeSpinner = finder.castView(view, R.id.end_time_spinner_widget, "field 'endTimeSpinner'");
    view = finder.findRequiredView(source, R.id.push_message_settings_details_container, "field 'pushMessageSettingsDetailsContainer'");
    target.pushMessageSettingsDetailsContainer = finder.castView(view, R.id.push_message_settings_details_container, "field 'pushMessageSettingsDetailsContainer'");
    view = finder.findRequiredView(source, R.id.switch_enable_push_label, "field 'switchEnablePushLabel'");
    target.switchEnablePushLabel = finder.castView(view, R.id.switch_enable_push_label, "field 'switchEnablePushLabel'");
    view = finder.findRequiredView(source, R.id.switch_enable_push, "field 'enablePushSwitch'");
    target.enablePushSwitch = finder.castView(view, R.id.switch_enable_push, "field 'enablePushSwitch'");
    view = finder.findRequiredView(source, R.id.switch_vibration, "field 'vibrationSwitch'");
    target.vibrationSwitch = finder.castView(view, R.id.switch_vibration, "field 'vibrationSwitch'");
    view = finder.findRequiredView(source, R.id.switch_sound, "field 'soundSwitch'");
    target.soundSwitch = finder.castView(view, R.id.switch_sound, "field 'soundSwitch'");
    // The id spelled swich_led has to stay in step with the @Bind on ledSwitch and with the
    // layout, or this lookup fails.
    view = finder.findRequiredView(source, R.id.swich_led, "field 'ledSwitch'");
    target.ledSwitch = finder.castView(view, R.id.swich_led, "field 'ledSwitch'");
    view = finder.findRequiredView(source, R.id.switch_grouped, "field 'groupedSwitch'");
    target.groupedSwitch = finder.castView(view, R.id.switch_grouped, "field 'groupedSwitch'");
    view = finder.findRequiredView(source, R.id.sound_spinner_widget, "field 'soundSpinnerWidget'");
    target.soundSpinnerWidget = finder.castView(view, R.id.sound_spinner_widget, "field 'soundSpinnerWidget'");
  }

  /**
   * Drops every reference that bind set, so any cell method that reads one of these fields
   * afterwards meets null.
   */
  @Override public void unbind(T target) {
    target.startTimeSpinner = null;
    target.endTimeSpinner = null;
    target.pushMessageSettingsDetailsContainer = null;
    target.switchEnablePushLabel = null;
    target.enablePushSwitch = null;
    target.vibrationSwitch = null;
    target.soundSwitch = null;
    target.ledSwitch = null;
    target.groupedSwitch = null;
    target.soundSpinnerWidget = null;
  }
}
