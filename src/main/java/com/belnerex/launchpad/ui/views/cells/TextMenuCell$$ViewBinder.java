/*
 * Binds the menu cell's text view on top of what the overflowed cell binder binds, running the
 * parent first in bind and unbind. The cell_text view is required, so binding fails with the given
 * description if the layout lacks it.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.launchpad.ui.views.cells.base.OverflowedCell$$ViewBinder;
import com.belnerex.pelando.R;

public class TextMenuCell$$ViewBinder<T extends com.belnerex.launchpad.ui.views.cells.TextMenuCell>
        extends OverflowedCell$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.cell_text, "field 'cellText'");
        target.cellText = finder.castView(view, R.id.cell_text, "field 'cellText'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.cellText = null;
    }
}
