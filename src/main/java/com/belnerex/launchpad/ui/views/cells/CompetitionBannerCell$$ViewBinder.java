/*
 * Wires CompetitionBannerCell's four view fields to views from its inflated layout and clears them
 * again. bind looks up each view by id, raising an error when the id is absent, then casts it to
 * the field's type. unbind nulls the same fields so the cell stops holding its views.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class CompetitionBannerCell$$ViewBinder<T extends CompetitionBannerCell> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error message raised when this id cannot be
    // found in source.
    view = finder.findRequiredView(source, R.id.event_icon, "field 'competitionIcon'");
    target.competitionIcon = finder.castView(view, R.id.event_icon, "field 'competitionIcon'");
    view = finder.findRequiredView(source, R.id.event_title, "field 'competitionTitle'");
    target.competitionTitle = finder.castView(view, R.id.event_title, "field 'competitionTitle'");
    view = finder.findRequiredView(source, R.id.event_cell_image, "field 'competitionCellImage'");
    target.competitionCellImage = finder.castView(view, R.id.event_cell_image, "field 'competitionCellImage'");
    view = finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    target.contentContainer = finder.castView(view, R.id.content_container, "field 'contentContainer'");
  }

  @Override public void unbind(T target) {
    target.competitionIcon = null;
    target.competitionTitle = null;
    target.competitionCellImage = null;
    target.contentContainer = null;
  }
}
