/*
 * Binds a deal activity row that shows one line above a deal preview. The superclass takes the
 * DealPreviewBinder built here. The OneLineThreadHolder from wrapView hides the first and third
 * lines as each row is wrapped.
 */
package com.app.client.main.ui.adapters.holders.binders;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.belnerex.pelando.R;
import com.bumptech.glide.RequestManager;

import app.core.client.android.ui.lists.holders.adapters.cards.ThreadedCardAdapter;
import app.main.format.TimeFormatter;
import app.thread.deal.adapters.DealPreviewBinder;
import app.thread.viewholders.DealPreviewViewHolder;
import com.app.client.main.ui.adapters.holders.OneLineThreadHolder;

/**
 * A deal activity: its second line above the deal preview.
 */
public class OneLineDealBinder extends ThreadedCardAdapter<OneLineThreadHolder, DealPreviewBinder, DealPreviewViewHolder> {

    public OneLineDealBinder(Context context, ActivityCallbacks callbacks, RequestManager glide, TimeFormatter formatter, StringBuilder builder, SpannableStringBuilder titleBuilder, boolean showNsfw) {
        // The preview binder gets the same Context, RequestManager and StringBuilder as the
        // superclass. The title builder and the showNsfw flag are passed on only to the preview
        // binder.
        super(context, new DealPreviewBinder(context, glide, builder, titleBuilder, showNsfw), callbacks, glide, formatter, builder);
    }

    @Override
    public int layoutId() {
        return R.layout.row_pepper_activity_deal_with_preview;
    }

    @Override
    public OneLineThreadHolder wrapView(View itemView) {
        return new OneLineThreadHolder(itemView);
    }
}
