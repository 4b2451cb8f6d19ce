/*
 * Binds UserThreadsNoResultsCell's title to the title id from com.daimajia.easing.R and its
 * subtitle to the subtitle id from com.belnerex.pelando.R, casting both to the field type; unbind
 * nulls both fields.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.view.View;

import butterknife.ButterKnife;

import com.daimajia.easing.R;

public class UserThreadsNoResultsCell$$ViewBinder<T extends UserThreadsNoResultsCell> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, com.belnerex.pelando.R.id.subtitle, "field 'subtitle'");
        target.subtitle = finder.castView(view, com.belnerex.pelando.R.id.subtitle, "field 'subtitle'");
    }

    @Override public void unbind(T target) {
        target.title = null;
        target.subtitle = null;
    }
}
