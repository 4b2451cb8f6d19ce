/*
 * Connects the fields of a ThreadDetailsWidget to views in its inflated layout, and later releases
 * them. bind finds each required view by resource id through the ButterKnife Finder and then casts
 * it to the field's declared type. unbind clears the same eight fields, so the widget keeps no
 * view references after teardown.
 */
package com.belnerex.launchpad.ui.views.widgets.thread_info;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class ThreadDetailsWidget$$ViewBinder<T extends com.belnerex.launchpad.ui.views.widgets.thread_info.ThreadDetailsWidget> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls looks a view up and then casts it. The quoted field description is used in
   * the error ButterKnife raises if the view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.thread_detail_image_container, "field 'threadImageContainer'");
    target.threadImageContainer = finder.castView(view, R.id.thread_detail_image_container, "field 'threadImageContainer'");
    view = finder.findRequiredView(source, R.id.thread_detail_category, "field 'category'");
    target.category = finder.castView(view, R.id.thread_detail_category, "field 'category'");
    view = finder.findRequiredView(source, R.id.thread_detail_title, "field 'title'");
    target.title = finder.castView(view, R.id.thread_detail_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.thread_detail_poster_widget, "field 'posterWidget'");
    target.posterWidget = finder.castView(view, R.id.thread_detail_poster_widget, "field 'posterWidget'");
    view = finder.findRequiredView(source, R.id.thread_detail_voucher_code_widget, "field 'voucherCodeWidget'");
    target.voucherCodeWidget = finder.castView(view, R.id.thread_detail_voucher_code_widget, "field 'voucherCodeWidget'");
    view = finder.findRequiredView(source, R.id.thread_detail_fields_container, "field 'threadDetailFieldsContainer'");
    target.threadDetailFieldsContainer = finder.castView(view, R.id.thread_detail_fields_container, "field 'threadDetailFieldsContainer'");
    view = finder.findRequiredView(source, R.id.thread_detail_link_to_competition_rules, "field 'linkToCompetitionRules'");
    target.linkToCompetitionRules = finder.castView(view, R.id.thread_detail_link_to_competition_rules, "field 'linkToCompetitionRules'");
    view = finder.findRequiredView(source, R.id.share_widget_cell, "field 'shareWidgetCell'");
    target.shareWidgetCell = finder.castView(view, R.id.share_widget_cell, "field 'shareWidgetCell'");
  }

  /**
   * This must clear exactly the fields that bind sets. A field added to bind also needs a null
   * assignment here.
   */
  @Override public void unbind(T target) {
    target.threadImageContainer = null;
    target.category = null;
    target.title = null;
    target.posterWidget = null;
    target.voucherCodeWidget = null;
    target.threadDetailFieldsContainer = null;
    target.linkToCompetitionRules = null;
    target.shareWidgetCell = null;
  }
}
