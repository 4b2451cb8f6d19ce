/*
 * Binds the spinner cell's text view to its field and clears it on unbind. A layout without the
 * spinner_text id fails at bind time with the given description.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class SpinnerCell$$ViewBinder<T extends com.belnerex.launchpad.ui.views.cells.SpinnerCell> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.spinner_text, "field 'spinnerText'");
        target.spinnerText = finder.castView(view, R.id.spinner_text, "field 'spinnerText'");
    }

    @Override
    public void unbind(T target) {

        target.spinnerText = null;
    }
}
