/*
 * Looks up each child view of a ThreadCell by resource id and stores it in the matching field,
 * then sets all of those fields back to null in unbind. Four ids are required: cell content,
 * topic, title and unread indicator. The others are optional, so a layout without one of them
 * leaves that field null. This is why ThreadCell null-checks those widgets: each WidgetStyle
 * inflates a different layout holding a different subset of them.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class ThreadCell$$ViewBinder<T extends ThreadCell> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup fails with this field description when the inflated layout lacks the
        // id, so these four ids must exist in every cell layout.
        view = finder.findRequiredView(source, R.id.cell_content, "field 'cellContent'");
        target.cellContent = finder.castView(view, R.id.cell_content, "field 'cellContent'");
        // Optional lookups pass no description; when the id is absent the view and the assigned
        // field are null.
        view = finder.findOptionalView(source, R.id.temperature_and_voting_widget, null);
        target.temperatureAndVotingWidget = finder.castView(view, R.id.temperature_and_voting_widget, "field 'temperatureAndVotingWidget'");
        view = finder.findOptionalView(source, R.id.temperature_and_voting_widget_alt, null);
        target.temperatureAndVotingWidgetAlt = finder.castView(view, R.id.temperature_and_voting_widget_alt, "field 'temperatureAndVotingWidgetAlt'");
        view = finder.findRequiredView(source, R.id.topic, "field 'topicLabel'");
        target.topicLabel = finder.castView(view, R.id.topic, "field 'topicLabel'");
        view = finder.findRequiredView(source, R.id.thread_title, "field 'titleLabel'");
        target.titleLabel = finder.castView(view, R.id.thread_title, "field 'titleLabel'");
        view = finder.findOptionalView(source, R.id.thread_description, null);
        target.descriptionLabel = finder.castView(view, R.id.thread_description, "field 'descriptionLabel'");
        view = finder.findOptionalView(source, R.id.thread_voucher_code_widget, null);
        target.voucherCodeWidget = finder.castView(view, R.id.thread_voucher_code_widget, "field 'voucherCodeWidget'");
        view = finder.findOptionalView(source, R.id.thread_info_widget_wrapper, null);
        // The wrapper and the info widget are plain View fields, so they are stored without a
        // cast.
        target.infoWidgetWrapper = view;
        view = finder.findOptionalView(source, R.id.thread_info_widget, null);
        target.infoWidget = view;
        view = finder.findOptionalView(source, R.id.thread_cell_meta, null);
        target.threadCellMeta = finder.castView(view, R.id.thread_cell_meta, "field 'threadCellMeta'");
        view = finder.findOptionalView(source, R.id.thread_cell_meta_grid, null);
        target.threadCellMetaGrid = finder.castView(view, R.id.thread_cell_meta_grid, "field 'threadCellMetaGrid'");
        view = finder.findOptionalView(source, R.id.type, null);
        target.typeLabel = finder.castView(view, R.id.type, "field 'typeLabel'");
        view = finder.findRequiredView(source, R.id.unread_indicator, "field 'unreadIndicator'");
        target.unreadIndicator = finder.castView(view, R.id.unread_indicator, "field 'unreadIndicator'");
    }

    /**
     * Clears every bound field so the cell holds no references to the views bound in bind.
     */
    @Override public void unbind(T target) {
        target.cellContent = null;
        target.temperatureAndVotingWidget = null;
        target.temperatureAndVotingWidgetAlt = null;
        target.topicLabel = null;
        target.titleLabel = null;
        target.descriptionLabel = null;
        target.voucherCodeWidget = null;
        target.infoWidgetWrapper = null;
        target.infoWidget = null;
        target.threadCellMeta = null;
        target.threadCellMetaGrid = null;
        target.typeLabel = null;
        target.unreadIndicator = null;
    }
}
