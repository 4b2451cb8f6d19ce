/*
 * Round, clickable relative layout: setup gives it a white circle background and registers the
 * view as its own click listener, and a fixed layout resource supplies its content.
 */
package com.belnerex.launchpad.ui.views.widgets.user_account;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.belnerex.launchpad.ui.views.base.BaseXmlBackedRelativeLayout;
import com.belnerex.pelando.R;

public class AddAvatarWidget extends BaseXmlBackedRelativeLayout implements View.OnClickListener {

    public AddAvatarWidget(Context context) {
        super(context);
    }

    public AddAvatarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddAvatarWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setup(Context context) {
        // The base setup runs first, then the background and listener are applied on top of it.
        super.setup(context);
        setBackgroundResource(R.drawable.white_solid_circle);
        // Because the view itself is the listener, a click anywhere on the widget reaches onClick
        // below.
        setOnClickListener(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.add_avatar_widget;
    }

    @Override
    public void onClick(View view) {

    }
}
