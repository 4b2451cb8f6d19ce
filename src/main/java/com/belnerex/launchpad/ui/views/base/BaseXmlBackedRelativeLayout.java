/*
 * Abstract relative layout that inflates a subclass-chosen layout into itself and binds
 * ButterKnife fields, immediately or after a subclass calls setup itself when it passed false to
 * the boolean constructor.
 */
package com.belnerex.launchpad.ui.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

public abstract class BaseXmlBackedRelativeLayout extends RelativeLayout {

    public BaseXmlBackedRelativeLayout(Context context) {
        this(context, true);
    }

    /**
     * With setup false, nothing is inflated or bound until the subclass calls setup.
     */
    protected BaseXmlBackedRelativeLayout(Context context, boolean setup) {
        super(context);

        if (setup) setup(context);
    }

    protected void setup(Context context) {
        final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(getLayoutResource(), this, true);
        ButterKnife.bind(this);
    }

    public BaseXmlBackedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public BaseXmlBackedRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    protected abstract int getLayoutResource();
}
