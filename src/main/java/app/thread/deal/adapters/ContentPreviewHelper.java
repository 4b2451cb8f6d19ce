/*
 * Builds and binds the two-line image cards of suggestions. createViewHolder inflates the card
 * through the SuggestionRowHelper base, which receives the card width limits. bind fills a holder
 * from the cursor row at its position and loads the image through the shared RequestManager with
 * the given options.
 */
package app.thread.deal.adapters;

import android.database.Cursor;
import android.view.ViewGroup;

import com.belnerex.pelando.R;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import app.thread.viewholders.TwoLinesImageHolder;

/**
 * The cards of suggested content that is no thread: an image and two lines, the thread's title and
 * the suggestion's destination.
 */
public class ContentPreviewHelper extends SuggestionRowHelper {
    public final RequestManager imageLoader;
    public final RequestOptions imageOptions;
    public final SuggestionState state;

    public ContentPreviewHelper(RequestManager imageLoader, RequestOptions imageOptions, SuggestionState state, int minCardWidth, int maxCardWidth) {
        super(minCardWidth, maxCardWidth);
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
        this.state = state;
    }

    public TwoLinesImageHolder createViewHolder(ViewGroup parent) {
        return new TwoLinesImageHolder(inflateCard(parent, R.layout.row_suggestion_two_lines_and_an_image));
    }

    public void bind(TwoLinesImageHolder holder, Cursor c, int position) {
        // If the cursor cannot reach the position, the holder keeps whatever it showed before.
        if (c.moveToPosition(position)) {
            // The title column may be absent from this cursor; getColumnIndex then returns -1 and
            // the first line is cleared instead of read.
            int title = c.getColumnIndex("threads_title");
            holder.line1.setText(title < 0 ? null : c.getString(title));
            holder.line2.setText(c.getString(c.getColumnIndex("thread_suggestions_destination_hash")));
            imageLoader.load(c.getString(c.getColumnIndex("thread_suggestions_image_url"))).apply(imageOptions).into(holder.image);
        }
    }
}
