/*
 * Binds the smart-rate cell's image, prompt text and three buttons from its inflated layout onto
 * the cell's fields, and routes each button's click to the matching handler on the cell. The
 * parent binder runs first in bind and in unbind. Each lookup is required, so a layout missing any
 * of these ids fails at bind time with the given field description rather than later with a null
 * field.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class SmartRateWidgetCell$$ViewBinder<T extends com.belnerex.launchpad.ui.views.cells.SmartRateWidgetCell>
extends InlinePeriodicPromptCell$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.smart_rate_image, "field 'image'");
        target.image = finder.castView(view, R.id.smart_rate_image, "field 'image'");
        view = finder.findRequiredView(source, R.id.smart_rate_prompt, "field 'prompt'");
        target.prompt = finder.castView(view, R.id.smart_rate_prompt, "field 'prompt'");
        // The same view found here is stored in the field and also given the click listener. The
        // debouncing listener ignores repeat taps in quick succession, so a double tap does not
        // advance the prompt twice.
        view = finder.findRequiredView(source, R.id.positive_button, "field 'positiveButton' and method 'onPositiveButtonClicked'");
        target.positiveButton = finder.castView(view, R.id.positive_button, "field 'positiveButton'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.onPositiveButtonClicked();
                    }
                });
        view = finder.findRequiredView(source, R.id.negative_button, "field 'negativeButton' and method 'onNegativeButtonClicked'");
        target.negativeButton = finder.castView(view, R.id.negative_button, "field 'negativeButton'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.onNegativeButtonClicked();
                    }
                });
        view = finder.findRequiredView(source, R.id.dismiss_button, "field 'dismissButton' and method 'dismiss'");
        target.dismissButton = finder.castView(view, R.id.dismiss_button, "field 'dismissButton'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.dismiss();
                    }
                });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Nulling the fields drops the cell's view references after unbinding; the click listeners
        // set above are not removed from the views.
        target.image = null;
        target.prompt = null;
        target.positiveButton = null;
        target.negativeButton = null;
        target.dismissButton = null;
    }
}
