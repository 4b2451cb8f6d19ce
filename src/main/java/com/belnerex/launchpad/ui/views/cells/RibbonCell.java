/*
 * A ribbon label on a white container, inflated from cell_ribbon. The text view holds the label,
 * its colour and an optional checkmark icon on its right, and the container takes one of four
 * background shapes. Both constructors call applyAttributes after super, which applies any
 * RibbonCell XML attributes and then sets the text-to-icon padding. Public setters change the same
 * properties at run time.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.joanzapata.iconify.IconDrawable;
import com.belnerex.launchpad.ui.font.FontIcons;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedRelativeLayout;
import com.belnerex.pelando.R;

public class RibbonCell extends BaseXmlBackedRelativeLayout {
    @Bind(R.id.ribbon_text)
    protected TextView ribbon;

    @Bind(R.id.ribbon_container)
    protected View ribbonContainer;

    public RibbonCell(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public RibbonCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cell_ribbon;
    }

    /**
     * Dereferences ribbon, so the views must be bound by the time the constructor reaches this.
     * attrs is null from the one-argument constructor, which leaves only the padding step.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        if (context.getTheme() != null && attrs != null) {
            TypedArray typedArray = context.getTheme()
                    .obtainStyledAttributes(attrs, com.belnerex.launchpad.R.styleable.RibbonCell,
                            0, 0);
            if (typedArray != null) {
                try {
                    // Indexes: 0 text, 1 color, 2 checkmark, 3 container style
                    if (typedArray.hasValue(0)) {
                        ribbon.setText(typedArray.getString(0));
                    }
                    if (typedArray.hasValue(1)) {
                        setRibbonColor(typedArray.getColor(1,
                                getResources().getColor(R.color.ribbon_primary_normal)));
                    }
                    if (typedArray.hasValue(2) && typedArray.getBoolean(2, false)) {
                        setCheckmark(true);
                    }
                    if (typedArray.hasValue(3)) {
                        // The integer is used as an ordinal into ContainerStyle, so 2 selects
                        // FULL_ROUNDED. The XML values must follow the enum's declaration order,
                        // and any value outside 0 to 3 throws ArrayIndexOutOfBoundsException.
                        int style = typedArray.getInteger(3, ContainerStyle.TOP_ROUNDED.ordinal());
                        setContainerBackground(ContainerStyle.values()[style]);
                    }
                } finally {
                    // In finally so the array is recycled even when a read throws.
                    typedArray.recycle();
                }
            }
        }
        // Runs with or without attributes, so the gap before any right-hand drawable is always
        // padding_l.
        ribbon.setCompoundDrawablePadding(
                getResources().getDimensionPixelSize(R.dimen.padding_l));
    }

    /**
     * A GradientDrawable background is recoloured in place, keeping its shape. mutate() gives this
     * view its own drawable state, so other users of the same resource keep their colour. Any
     * other background, or none, is replaced by a flat colour.
     */
    public void setRibbonColor(int color) {
        if (ribbon.getBackground() != null
                && ribbon.getBackground() instanceof GradientDrawable) {
            GradientDrawable gDrawable = (GradientDrawable) ribbon.getBackground().mutate();
            gDrawable.setColor(color);
        } else {
            ribbon.setBackgroundColor(color);
        }
    }

    public void setRibbonText(String text) {
        ribbon.setText(text);
    }

    /**
     * false clears the right-hand drawable, including one set through setRibbonCompoundDrawable,
     * since both write the same slot.
     */
    public void setCheckmark(boolean showCheckmark) {
        Drawable checkmark = null;
        if (showCheckmark) {
            checkmark = new IconDrawable(getContext(), FontIcons.icon_checkmark).sizeRes(
                    R.dimen.text_small_caps).colorRes(R.color.white);
        }
        ribbon.setCompoundDrawablesWithIntrinsicBounds(null, null, checkmark, null);
    }

    public void setRibbonCompoundDrawable(Drawable compoundDrawable) {
        ribbon.setCompoundDrawablesWithIntrinsicBounds(null, null, compoundDrawable, null);
    }

    /**
     * Every ContainerStyle value has a case; a null style throws NullPointerException at the
     * switch.
     */
    public void setContainerBackground(ContainerStyle containerStyle) {
        switch (containerStyle) {
            case TOP_ROUNDED:
                ribbonContainer.setBackgroundResource(R.drawable.white_top_rounded_container);
                break;
            case BOTTOM_ROUNDED:
                ribbonContainer.setBackgroundResource(R.drawable.white_bottom_rounded_container);
                break;
            case FULL_ROUNDED:
                ribbonContainer.setBackgroundResource(R.drawable.white_rounded_container);
                break;
            case RECT:
                ribbonContainer.setBackgroundResource(R.drawable.white_rect_container);
                break;
        }
    }

    /**
     * Declaration order is part of the contract, because applyAttributes maps attribute integers
     * to these values by ordinal.
     */
    public enum ContainerStyle {
        TOP_ROUNDED,
        BOTTOM_ROUNDED,
        FULL_ROUNDED,
        RECT
    }
}
