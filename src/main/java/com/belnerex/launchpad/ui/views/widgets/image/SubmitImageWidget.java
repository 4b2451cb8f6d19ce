/*
 * Wraps a single ImageWidget in a bordered frame. Every constructor runs setup, which sets the
 * outline background, inflates widget_submit_image into this frame and binds the inner image view.
 * Callers reach that view through getImageWidget to load images into it.
 */
package com.belnerex.launchpad.ui.views.widgets.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class SubmitImageWidget extends FrameLayout {

    @Bind(R.id.encapsulated_image)
    ImageWidget imageWidget;

    public SubmitImageWidget(Context context) {
        super(context);
        setup(context);
    }

    protected void setup(Context context) {
        setBackgroundResource(R.drawable.submit_image_border_outline);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this frame makes the inflated views its own children, where the binding
        // step looks for them.
        inflater.inflate(R.layout.widget_submit_image, this, true);

        // Must come after inflation, because the required encapsulated_image view exists only once
        // the layout is inflated.
        ButterKnife.bind(this);
    }

    public SubmitImageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public SubmitImageWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    @TargetApi(21)
    public SubmitImageWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context);
    }

    public ImageWidget getImageWidget() {
        return imageWidget;
    }
}
