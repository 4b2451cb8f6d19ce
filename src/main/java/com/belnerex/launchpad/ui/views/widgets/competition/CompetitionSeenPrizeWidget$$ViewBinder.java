/*
 * Wires CompetitionSeenPrizeWidget's mascot, button, close and contentContainer fields to their
 * views and nulls them on unbind. All are required lookups that fail with an error naming the
 * field when the view is absent.
 */
package com.belnerex.launchpad.ui.views.widgets.competition;

import android.view.View;

import butterknife.ButterKnife;

public class CompetitionSeenPrizeWidget$$ViewBinder<T extends com.belnerex.launchpad.ui.views.widgets.competition.CompetitionSeenPrizeWidget> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, com.belnerex.pelando.R.id.mascot, "field 'mascot'");
        target.mascot = finder.castView(view, com.belnerex.pelando.R.id.mascot, "field 'mascot'");
        view = finder.findRequiredView(source, com.facebook.R.id.button, "field 'button'");
        // The widget sets button to null itself after a claim tap, so this field may already be
        // null when unbind runs.
        target.button = finder.castView(view, com.facebook.R.id.button, "field 'button'");
        view = finder.findRequiredView(source, com.belnerex.pelando.R.id.close, "field 'close'");
        target.close = finder.castView(view, com.belnerex.pelando.R.id.close, "field 'close'");
        view = finder.findRequiredView(source, com.belnerex.pelando.R.id.content_container, "field 'contentContainer'");
        target.contentContainer = finder.castView(view, com.belnerex.pelando.R.id.content_container, "field 'contentContainer'");
    }

    /**
     * Clearing the fields leaves the widget holding none of the released views.
     */
    @Override public void unbind(T target) {
        target.mascot = null;
        target.button = null;
        target.close = null;
        target.contentContainer = null;
    }
}
