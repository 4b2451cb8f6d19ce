/*
 * Abstract scroll view that inflates a subclass-chosen layout into itself and binds ButterKnife
 * fields from its only constructor.
 */
package com.belnerex.launchpad.ui.views.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ScrollView;

import butterknife.ButterKnife;

public abstract class BaseXmlBackedScrollView extends ScrollView {

    protected BaseXmlBackedScrollView(Context context) {
        super(context);

        setup(context);
    }

    protected void setup(Context context) {
        final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // ScrollView accepts a single direct child, so the layout must inflate to exactly one
        // view.
        inflater.inflate(getLayoutResource(), this, true);
        ButterKnife.bind(this);
    }

    protected abstract int getLayoutResource();
}
