package com.belnerex.launchpad.ui.views.widgets.thread_info.primary_secondary.base;

import android.content.Context;
import android.widget.TextView;

import butterknife.Bind;

import com.belnerex.launchpad.ui.views.base.BaseXmlBackedLinearLayout;
import com.belnerex.pelando.R;

/**
 * Base class for custom views for content where there is a primary and secondary text to
 * show.
 */
public abstract class BasePrimarySecondaryWidget extends BaseXmlBackedLinearLayout {

    /**
     * Primary thread information text view.
     */
    @Bind(R.id.thread_info_primary)
    protected TextView primaryText;


    /**
     * Secondary thread information text view.
     */
    @Bind(R.id.thread_info_secondary)
    protected TextView secondaryText;


    /**
     * Adds nothing to the base setup.
     */
    @Override
    protected void setup(Context context) {
        super.setup(context);
    }


    /**
     * Every subclass shares this layout, and it must hold both thread_info ids because the binder
     * requires them.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.widget_thread_info_primary_secondary;
    }


    protected BasePrimarySecondaryWidget(Context context) {
        super(context);
    }
}
