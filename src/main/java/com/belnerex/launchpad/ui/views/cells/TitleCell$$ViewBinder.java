/*
 * Binds TitleCell's title field to the view with the title id from com.daimajia.easing.R, cast to
 * the field's type, and nulls it again in unbind.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.view.View;

import butterknife.ButterKnife;

import com.daimajia.easing.R;

public class TitleCell$$ViewBinder<T extends TitleCell> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
    }

    @Override public void unbind(T target) {
        target.title = null;
    }
}
