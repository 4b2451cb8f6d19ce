/*
 * Wires CompetitionErrorPrizeWidget's title, subtitle, mascot and close fields to their views. All
 * four are required, so a layout missing any of them fails at bind time with an error naming the
 * field.
 */
package com.belnerex.launchpad.ui.views.widgets.competition;

import android.view.View;

import butterknife.ButterKnife;

public class CompetitionErrorPrizeWidget$$ViewBinder<T extends com.belnerex.launchpad.ui.views.widgets.competition.CompetitionErrorPrizeWidget> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // This variable is reused for each lookup; only the cast result is kept.
        View view;
        view = finder.findRequiredView(source, com.daimajia.easing.R.id.title, "field 'title'");
        target.title = finder.castView(view, com.daimajia.easing.R.id.title, "field 'title'");
        view = finder.findRequiredView(source, com.belnerex.pelando.R.id.subtitle, "field 'subtitle'");
        target.subtitle = finder.castView(view, com.belnerex.pelando.R.id.subtitle, "field 'subtitle'");
        view = finder.findRequiredView(source, com.belnerex.pelando.R.id.mascot, "field 'mascot'");
        target.mascot = finder.castView(view, com.belnerex.pelando.R.id.mascot, "field 'mascot'");
        view = finder.findRequiredView(source, com.belnerex.pelando.R.id.close, "field 'close'");
        target.close = finder.castView(view, com.belnerex.pelando.R.id.close, "field 'close'");
    }

    /**
     * Nulling the fields on unbind drops the widget's references to the released view tree.
     */
    @Override public void unbind(T target) {
        target.title = null;
        target.subtitle = null;
        target.mascot = null;
        target.close = null;
    }
}
