/*
 * Binds a badge activity row. The superclass is handed a BadgePreviewBinder for the badge card,
 * along with the callbacks. This class picks the layout and wraps each inflated row in a
 * MinimalHolder.
 */
package com.app.client.main.ui.adapters.holders.binders;

import android.content.Context;
import android.view.View;

import com.belnerex.pelando.R;
import com.bumptech.glide.RequestManager;

import app.core.client.android.ui.lists.holders.adapters.cards.ThreadedCardAdapter;
import app.main.format.TimeFormatter;
import app.thread.viewholders.BadgePreviewHolder;
import app.thread.viewholders.MinimalHolder;

/**
 * A badge activity: its second line above the badge preview.
 */
public class BadgeBinder extends ThreadedCardAdapter<MinimalHolder, BadgePreviewBinder, BadgePreviewHolder> {

    public BadgeBinder(Context context, ActivityCallbacks callbacks, RequestManager glide, TimeFormatter formatter, StringBuilder builder) {
        // The preview binder gets the same RequestManager and StringBuilder instances as this
        // binder, so both work with one shared builder.
        super(context, new BadgePreviewBinder(glide, builder), callbacks, glide, formatter, builder);
    }

    @Override
    public int layoutId() {
        return R.layout.row_pepper_activity_badge_with_preview;
    }

    @Override
    public MinimalHolder wrapView(View itemView) {
        return new MinimalHolder(itemView);
    }
}
