/*
 * Wires CompetitionClaimedPrizeWidget's seven view fields to their views in the inflated layout.
 * On unbind it nulls all of them, so the widget stops holding its views.
 */
package com.belnerex.launchpad.ui.views.widgets.competition;

import android.view.View;

import butterknife.ButterKnife;

public class CompetitionClaimedPrizeWidget$$ViewBinder<T extends com.belnerex.launchpad.ui.views.widgets.competition.CompetitionClaimedPrizeWidget> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each required lookup fails with an error naming the field when its id is absent from the
        // layout.
        view = finder.findRequiredView(source, com.daimajia.easing.R.id.title, "field 'title'");
        target.title = finder.castView(view, com.daimajia.easing.R.id.title, "field 'title'");
        view = finder.findRequiredView(source, com.belnerex.pelando.R.id.subtitle, "field 'subtitle'");
        target.subtitle = finder.castView(view, com.belnerex.pelando.R.id.subtitle, "field 'subtitle'");
        view = finder.findRequiredView(source, com.facebook.R.id.button, "field 'button'");
        target.button = finder.castView(view, com.facebook.R.id.button, "field 'button'");
        // Instructions is the only optional lookup. With no matching view the field is left null,
        // which lets a layout that has no instructions view bind too; the widget checks for null
        // before using it.
        view = finder.findOptionalView(source, com.belnerex.pelando.R.id.instructions, null);
        target.instructions = finder.castView(view, com.belnerex.pelando.R.id.instructions, "field 'instructions'");
        view = finder.findRequiredView(source, com.belnerex.pelando.R.id.mascot, "field 'mascot'");
        target.mascot = finder.castView(view, com.belnerex.pelando.R.id.mascot, "field 'mascot'");
        view = finder.findRequiredView(source, com.belnerex.pelando.R.id.content_container, "field 'contentContainer'");
        target.contentContainer = finder.castView(view, com.belnerex.pelando.R.id.content_container, "field 'contentContainer'");
        view = finder.findRequiredView(source, com.belnerex.pelando.R.id.close, "field 'close'");
        target.close = finder.castView(view, com.belnerex.pelando.R.id.close, "field 'close'");
    }

    /**
     * Clearing every field, including the optional one, leaves no reference from the widget to the
     * old view tree.
     */
    @Override public void unbind(T target) {
        target.title = null;
        target.subtitle = null;
        target.button = null;
        target.instructions = null;
        target.mascot = null;
        target.contentContainer = null;
        target.close = null;
    }
}
