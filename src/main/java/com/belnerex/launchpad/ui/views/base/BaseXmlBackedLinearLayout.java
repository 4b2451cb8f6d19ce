/*
 * Abstract linear layout that inflates a subclass-chosen layout into itself, sets orientation from
 * the subclass, and binds ButterKnife fields. A subclass can pass false to the boolean constructor
 * to postpone this and call setup later.
 */
package com.belnerex.launchpad.ui.views.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

public abstract class BaseXmlBackedLinearLayout extends LinearLayout {

    public BaseXmlBackedLinearLayout(Context context) {
        this(context, true);
    }

    /**
     * Passing false skips inflation so a subclass can call setup after its own fields are ready,
     * since setup calls the abstract methods.
     */
    protected BaseXmlBackedLinearLayout(Context context, boolean setup) {
        super(context);

        if (setup) setup(context);
    }

    protected void setup(Context context) {
        final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(getLayoutResource(), this, true);
        // Set after inflation; any value other than HORIZONTAL, including null, gives vertical.
        if (getViewOrientation() == Orientation.HORIZONTAL) {
            setOrientation(LinearLayout.HORIZONTAL);
        } else {
            setOrientation(LinearLayout.VERTICAL);
        }
        ButterKnife.bind(this);
    }

    protected BaseXmlBackedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setup(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected BaseXmlBackedLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setup(context);
    }

    protected abstract int getLayoutResource();

    /**
     * Read only inside setup, which happens during construction unless postponed.
     */
    protected abstract Orientation getViewOrientation();

    public enum Orientation {
        VERTICAL,
        HORIZONTAL
    }
}
