/*
 * Fills a suggested-thread card from the current row of the suggestions cursor. It records the
 * thread id on the holder, sets the title and loads the suggestion image, then shows price and
 * temperature only when showPrice is set. bind does not move the cursor; DealSuggestionHelper
 * positions it before calling.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.belnerex.pelando.R;
import com.bumptech.glide.RequestManager;

import app.thread.viewholders.SuggestionDealHolder;

/**
 * Binds a suggested thread's card from the suggestions cursor, whose rows carry the thread's
 * columns. Deals show their price and temperature.
 */
public class DealSuggestionBinder {
    public final Context context;
    public final RequestManager imageLoader;
    public final StringBuilder builder;
    public final SpannableStringBuilder titleBuilder;
    public final boolean showPrice;

    public DealSuggestionBinder(Context context, RequestManager imageLoader, StringBuilder builder, SpannableStringBuilder titleBuilder, boolean showPrice) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.builder = builder;
        this.titleBuilder = titleBuilder;
        this.showPrice = showPrice;
    }

    public void bind(SuggestionDealHolder holder, Cursor c) {
        // The id is stored on the holder so code that has only the holder, such as a click
        // handler, can read which thread the card shows.
        holder.threadId = c.getLong(c.getColumnIndex("threads_id"));
        holder.titleText.setText(c.getString(c.getColumnIndex("threads_title")));
        imageLoader.load(c.getString(c.getColumnIndex("thread_suggestions_image_url"))).into(holder.image);
        // Price and temperature views may be missing from the card layout; when present, their
        // text is set even if showPrice then hides them.
        if (holder.price != null) {
            holder.price.setText(c.getString(c.getColumnIndex("threads_price")));
            holder.price.setVisibility(showPrice ? View.VISIBLE : View.GONE);
        }
        if (holder.temperature != null) {
            // The raw rating string is inserted into the temperature format resource rather than
            // shown as is.
            holder.temperature.setText(context.getString(R.string.temperature, c.getString(c.getColumnIndex("threads_temperature_rating"))));
            holder.temperature.setVisibility(showPrice ? View.VISIBLE : View.GONE);
        }
    }
}
