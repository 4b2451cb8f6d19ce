/*
 * Binds a MainThreadListFragment's submit button after the parent binder has bound its inherited
 * views. It hooks up a debounced click that calls openSubmitPage, and unbind clears the field
 * again after the parent's unbind.
 */
package com.belnerex.launchpad.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerex.pelando.R;

public class MainThreadListFragment$$ViewBinder<T extends MainThreadListFragment>
        extends FilteredThreadListFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with this description text if the inflated layout has no
        // submit_button view.
        view = finder.findRequiredView(source, R.id.submit_button, "field 'submitButton' and method 'openSubmitPage'");
        target.submitButton = finder.castView(view, R.id.submit_button, "field 'submitButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.openSubmitPage();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.submitButton = null;
    }
}
