/*
 * A ribbon label without a container view, inflated from cell_ribbon_no_background. It styles only
 * the text view, from XML attributes 0 to 2 or through the setters, with an optional white
 * checkmark on its right. Both constructors run applyAttributes after super, and setup also makes
 * sure the view carries RelativeLayout params.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.joanzapata.iconify.IconDrawable;
import com.belnerex.launchpad.ui.font.FontIcons;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedRelativeLayout;
import com.belnerex.pelando.R;

public class RibbonCellNoBackground extends BaseXmlBackedRelativeLayout {
    @Bind(R.id.ribbon_text)
    protected TextView ribbon;

    public RibbonCellNoBackground(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public RibbonCellNoBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    /**
     * Same steps as RibbonCell's version minus the container style; with no attributes only the
     * padding is set.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        if (context.getTheme() != null && attrs != null) {
            TypedArray typedArray = context.getTheme()
                    .obtainStyledAttributes(attrs, com.belnerex.launchpad.R.styleable.RibbonCellNoBackground, 0, 0);
            if (typedArray != null) {
                try {
                    // Indexes: 0 text, 1 color, 2 checkmark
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
                } finally {
                    // Recycled in finally so it is released even if reading an attribute throws.
                    typedArray.recycle();
                }
            }
        }
        ribbon.setCompoundDrawablePadding(
                getResources().getDimensionPixelSize(R.dimen.padding_l));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cell_ribbon_no_background;
    }

    /**
     * Recolours a GradientDrawable background in place after mutate(), so other views sharing that
     * drawable keep their colour; any other background is swapped for a flat colour.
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
     * The checkmark is built at text_small_caps size in white; false clears the right-hand
     * drawable slot, which setRibbonCompoundDrawable also writes.
     */
    protected void setCheckmark(boolean showCheckmark) {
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

    @Override
    protected void setup(Context context) {
        super.setup(context);
        // Any params already set must be RelativeLayout.LayoutParams, or this cast throws
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        // There are no params yet, as before the view is added to a parent, so it falls back to
        // full width and wrap-content height.
        if (params == null) {
            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        // Set even when unchanged, so the view always ends this step holding params and a layout
        // pass is requested.
        setLayoutParams(params);
    }
}
