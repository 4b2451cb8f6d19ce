package com.belnerex.launchpad.ui.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link span that hands its clicks to a listener and draws in its own colour, without underline.
 */
public class ClickableString extends ClickableSpan {

    private final View.OnClickListener listener;
    private Integer color;

    public ClickableString(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        listener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        if (color != null) {
            paint.setColor(color);
        }
        paint.setUnderlineText(false);
    }
}
