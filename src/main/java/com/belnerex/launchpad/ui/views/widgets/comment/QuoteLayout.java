/*
 * Vertical container for one quoted block, whose quote background fades with nesting depth. It
 * also holds a click listener base class that carries a quote's position in its parent, so the
 * quote can be rebuilt in place.
 */
package com.belnerex.launchpad.ui.views.widgets.comment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belnerex.launchpad.ui.util.RichTextUtils;
import com.belnerex.pelando.R;

public class QuoteLayout extends LinearLayout {
    /**
     * Holds the parent, child index, quote node and level given at construction and forwards them
     * to onExpandCollapseClicked on every click; onClick casts the clicked view, so the listener
     * may be attached only to an ExpandCollapseTextView.
     */
    public abstract static class ExpandCollapseQuoteOnClickListener implements OnClickListener {
        ViewGroup parent;
        int index;
        RichTextUtils.QuoteRichTextNode node;
        int level;

        public ExpandCollapseQuoteOnClickListener(ViewGroup parent, int index, RichTextUtils.QuoteRichTextNode node, int level) {
            this.parent = parent;
            this.index = index;
            this.node = node;
            this.level = level;
        }

        @Override
        public void onClick(View view) {
            ExpandCollapseTextView expandCollapseTextView = (ExpandCollapseTextView)view;
            onExpandCollapseClicked(expandCollapseTextView, parent, index, node, level);
        }

        public abstract void onExpandCollapseClicked(ExpandCollapseTextView view, ViewGroup parent, int index, RichTextUtils.QuoteRichTextNode node, int level);
    }

    public QuoteLayout(Context context, int level) {
        super(context);

        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.quote_layout_background);

        if (getBackground() != null && getBackground() instanceof LayerDrawable) {
            // mutate gives this view its own drawable state, so the alpha change does not reach
            // other views that use the same background resource.
            LayerDrawable layerDrawable = (LayerDrawable)getBackground().mutate();

            Drawable colorLayer = layerDrawable.findDrawableByLayerId(R.id.quote_layout_layer);
            if (colorLayer != null) {
                // Each level lowers alpha by 0x40, with a floor of 0x3f: level 1 gives 0xbf, level
                // 2 gives 0x7f, and level 3 or deeper gives 0x3f.
                int alpha = 0xff - level * 0x40;
                if (alpha < 0x3f) {
                    alpha = 0x3f;
                }

                colorLayer.setAlpha(alpha);
            }
        }
    }
}
