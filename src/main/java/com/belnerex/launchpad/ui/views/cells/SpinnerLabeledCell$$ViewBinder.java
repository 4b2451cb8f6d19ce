/*
 * Adds the floating label and the error text view to the spinner binder, which binds spinner_text
 * first and clears it first on unbind. Both added ids are required, so the labeled layout must
 * contain all three views or binding fails with the given field description.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class SpinnerLabeledCell$$ViewBinder<T extends com.belnerex.launchpad.ui.views.cells.SpinnerLabeledCell>
        extends SpinnerCell$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.spinner_label, "field 'spinnerLabel'");
        target.spinnerLabel = finder.castView(view, R.id.spinner_label, "field 'spinnerLabel'");
        view = finder.findRequiredView(source, R.id.spinner_error_text, "field 'spinnerErrorText'");
        target.spinnerErrorText = finder.castView(view, R.id.spinner_error_text, "field 'spinnerErrorText'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.spinnerLabel = null;
        target.spinnerErrorText = null;
    }
}
