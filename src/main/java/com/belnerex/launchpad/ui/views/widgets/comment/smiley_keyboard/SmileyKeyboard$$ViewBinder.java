/*
 * Connects SmileyKeyboard's grid field to the view with id smileys_grid in the source, and clears
 * it again on unbind.
 */
package com.belnerex.launchpad.ui.views.widgets.comment.smiley_keyboard;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class SmileyKeyboard$$ViewBinder<T extends com.belnerex.launchpad.ui.views.widgets.comment.smiley_keyboard.SmileyKeyboard> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // This is a required lookup: a missing view raises an error naming the field instead of
        // leaving it null.
        view = finder.findRequiredView(source, R.id.smileys_grid, "field 'smileysGrid'");
        target.smileysGrid = finder.castView(view, R.id.smileys_grid, "field 'smileysGrid'");
    }

    @Override public void unbind(T target) {
        target.smileysGrid = null;
    }
}
