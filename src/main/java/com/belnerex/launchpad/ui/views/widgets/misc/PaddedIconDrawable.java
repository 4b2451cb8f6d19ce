/*
 * An Iconify IconDrawable with extra room on each side. getIntrinsicWidth and getIntrinsicHeight
 * add the padding to the glyph size, and draw shrinks the bounds by the padding for the parent's
 * drawing, then puts them back. Every size call runs padding again, so size and padding can be set
 * in either order and the bounds always equal the padded intrinsic size. Colour and alpha calls
 * only return this, so the calls chain with the subclass type.
 */
package com.belnerex.launchpad.ui.views.widgets.misc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.joanzapata.iconify.Icon;
import com.joanzapata.iconify.IconDrawable;

/**
 * An Iconify icon drawable with room around its glyph: padding (or margins, the same room) widens
 * its intrinsic size, and the glyph is drawn inside what is left of its bounds. Its builder calls
 * return PaddedIconDrawable, so padding can follow them.
 */
public class PaddedIconDrawable extends IconDrawable {

    /**
     * Padding in pixels on each side; zero until padding or margins is called.
     */
    private int left, top, right, bottom;

    public PaddedIconDrawable(Context context, Icon icon) {
        super(context, icon);
    }

    public PaddedIconDrawable padding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        // The bounds are reset to the new padded size, so the next draw uses the new room.
        // Example: sizePx(48) then padding(8, 8, 8, 8) gives bounds of 64×64, with the glyph drawn
        // in 48×48.
        setBounds(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
        invalidateSelf();
        return this;
    }

    public PaddedIconDrawable margins(int left, int top, int right, int bottom) {
        return padding(left, top, right, bottom);
    }

    @Override
    public PaddedIconDrawable actionBarSize() {
        // Each size override runs the parent's size change and then padding with the stored
        // values, so the bounds again include the padding. Without this, the bounds would match
        // the bare glyph and the padding would eat into it.
        super.actionBarSize();
        return padding(left, top, right, bottom);
    }

    @Override
    public PaddedIconDrawable sizeRes(int dimenRes) {
        super.sizeRes(dimenRes);
        return padding(left, top, right, bottom);
    }

    @Override
    public PaddedIconDrawable sizeDp(int size) {
        super.sizeDp(size);
        return padding(left, top, right, bottom);
    }

    @Override
    public PaddedIconDrawable sizePx(int size) {
        super.sizePx(size);
        return padding(left, top, right, bottom);
    }

    @Override
    public PaddedIconDrawable color(int color) {
        // Colour and alpha do not change the size, so no new bounds are needed; returning this
        // keeps the chain typed as PaddedIconDrawable.
        super.color(color);
        return this;
    }

    @Override
    public PaddedIconDrawable colorRes(int colorRes) {
        super.colorRes(colorRes);
        return this;
    }

    @Override
    public PaddedIconDrawable alpha(int alpha) {
        super.alpha(alpha);
        return this;
    }

    @Override
    public int getIntrinsicWidth() {
        return super.getIntrinsicWidth() + left + right;
    }

    @Override
    public int getIntrinsicHeight() {
        return super.getIntrinsicHeight() + top + bottom;
    }

    @Override
    public void draw(Canvas canvas) {
        // The outer bounds are copied first so they can be put back after drawing, and getBounds
        // keeps reporting the padded rectangle. Example: bounds (0, 0, 64, 64) with 8 on each side
        // draw the glyph in (8, 8, 56, 56).
        Rect bounds = new Rect(getBounds());
        setBounds(bounds.left + left, bounds.top + top, bounds.right - right, bounds.bottom - bottom);
        super.draw(canvas);
        setBounds(bounds);
    }
}
