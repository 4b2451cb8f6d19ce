/*
 * Binds the four view fields of ThreadDetailCell to the views with matching ids, and releases them
 * again. bind looks up each id as a required view and casts it to the field's type, while unbind
 * nulls the same four fields so the cell stops referencing those views.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class ThreadDetailCell$$ViewBinder<T extends ThreadDetailCell> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.thread_detail_banner, "field 'banner'");
        // The banner field is a plain View, so the found view is assigned directly without
        // castView.
        target.banner = view;
        view = finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
        target.errorView = finder.castView(view, R.id.error_view, "field 'errorView'");
        view = finder.findRequiredView(source, R.id.thread_detail_temperature_voting_widget, "field 'temperatureAndVoteWidget'");
        target.temperatureAndVoteWidget = finder.castView(view, R.id.thread_detail_temperature_voting_widget, "field 'temperatureAndVoteWidget'");
        view = finder.findRequiredView(source, R.id.thread_detail_info_container, "field 'threadDetailInfoContainer'");
        target.threadDetailInfoContainer = finder.castView(view, R.id.thread_detail_info_container, "field 'threadDetailInfoContainer'");
    }

    @Override public void unbind(T target) {
        target.banner = null;
        target.errorView = null;
        target.temperatureAndVoteWidget = null;
        target.threadDetailInfoContainer = null;
    }
}
