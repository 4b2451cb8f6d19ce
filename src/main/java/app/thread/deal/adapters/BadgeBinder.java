package app.thread.deal.adapters;

import android.database.Cursor;
import android.widget.ImageView;

import com.belnerex.pelando.R;
import com.bumptech.glide.RequestManager;

import app.main.format.TimeFormatter;

/**
 * What badge rows are bound with: the formatter of the date a badge was earned, and the builder it
 * writes into.
 */
public class BadgeBinder {
    public final TimeFormatter formatter;
    public final StringBuilder builder;

    public BadgeBinder(TimeFormatter formatter, StringBuilder builder) {
        this.formatter = formatter;
        this.builder = builder;
    }

    /** Loads the badge's image, in color once it is earned and in grey before. */
    public static void loadImage(RequestManager requestManager, ImageView view, long badgeId, boolean earned, Cursor cursor) {
        String column = earned ? "badges_uri_large_large" : "badges_image_greyscale_uri_large";
        requestManager.load(cursor.getString(cursor.getColumnIndex(column)))
                .placeholder(R.drawable.ic_badge_32dp)
                .into(view);
    }
}
