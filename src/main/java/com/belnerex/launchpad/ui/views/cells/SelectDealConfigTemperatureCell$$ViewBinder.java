/*
 * Finds the five views of a SelectDealConfigTemperatureCell in a source view: the seek bar and
 * four temperature labels. Each view is cast into the matching field of the cell, and unbind sets
 * those fields back to null. Every lookup is required, so a layout lacking any of these ids fails
 * during bind.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class SelectDealConfigTemperatureCell$$ViewBinder<T extends com.belnerex.launchpad.ui.views.cells.SelectDealConfigTemperatureCell> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.temperature_seek_bar, "field 'temperatureSeekBar'");
    target.temperatureSeekBar = finder.castView(view, R.id.temperature_seek_bar, "field 'temperatureSeekBar'");
    view = finder.findRequiredView(source, R.id.selected_temperature, "field 'selectedTemperature'");
    target.selectedTemperature = finder.castView(view, R.id.selected_temperature, "field 'selectedTemperature'");
    view = finder.findRequiredView(source, R.id.minimum_temperature, "field 'minimumTemperature'");
    target.minimumTemperature = finder.castView(view, R.id.minimum_temperature, "field 'minimumTemperature'");
    view = finder.findRequiredView(source, R.id.middle_temperature, "field 'middleTemperature'");
    target.middleTemperature = finder.castView(view, R.id.middle_temperature, "field 'middleTemperature'");
    view = finder.findRequiredView(source, R.id.maximum_temperature, "field 'maximumTemperature'");
    target.maximumTemperature = finder.castView(view, R.id.maximum_temperature, "field 'maximumTemperature'");
  }

  /**
   * getTemperature and setTemperature dereference temperatureSeekBar, so after this runs they
   * throw until bind is called again.
   */
  @Override public void unbind(T target) {
    target.temperatureSeekBar = null;
    target.selectedTemperature = null;
    target.minimumTemperature = null;
    target.middleTemperature = null;
    target.maximumTemperature = null;
  }
}
