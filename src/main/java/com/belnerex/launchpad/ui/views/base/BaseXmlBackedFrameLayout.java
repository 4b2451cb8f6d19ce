/*
 * Abstract frame layout whose constructors each inflate a subclass-chosen layout resource into the
 * view itself and then bind ButterKnife fields.
 */
package com.belnerex.launchpad.ui.views.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

public abstract class BaseXmlBackedFrameLayout extends FrameLayout {

    public BaseXmlBackedFrameLayout(Context context) {
        super(context);

        // setup runs inside the superclass constructor, before subclass field initializers, so
        // getLayoutResource must not depend on subclass state and bound fields must not have
        // initializers that would replace the bound views.
        setup(context);
    }

    protected void setup(Context context) {
        final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to root makes the inflated views children of this layout.
        inflater.inflate(getLayoutResource(), this, true);
        ButterKnife.bind(this);
    }

    public BaseXmlBackedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setup(context);
    }

    public BaseXmlBackedFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setup(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseXmlBackedFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        setup(context);
    }

    protected abstract int getLayoutResource();
}
