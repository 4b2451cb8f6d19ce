/*
 * Binds activity rows whose holders carry a date line and a top-left icon, building on the row
 * binding in ActivityItemAdapter. The base bindRow calls bindItem, which here loads the row's icon
 * URL through Glide with one shared set of placeholder options. Subclasses call bindDate to fill
 * the date text from the row's creation timestamp, using the shared formatter and builder.
 */
package app.core.client.android.ui.lists.holders.adapters.cards;

import android.content.Context;
import android.database.Cursor;

import app.thread.viewholders.BaseActivityDateViewHolder;
import app.main.format.TimeFormatter;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.belnerex.pelando.R;

public abstract class ActivityCardAdapter<VH extends BaseActivityDateViewHolder> extends
        ActivityItemAdapter<VH> {

    public interface ActivityCallbacks extends ActivityItemAdapter.ActivityHost {

    }

    public final TimeFormatter formatter;
    public final RequestOptions requestOptions;

    public ActivityCardAdapter(
            final Context context, final ActivityCallbacks callbacks,
            final RequestManager glide, final TimeFormatter formatter,
            final StringBuilder builder) {
        super(context, callbacks, glide, builder);
        this.formatter = formatter;
        // The options are built once and reused for every row. The same placeholder resource is
        // passed as placeholder and as error image.
        this.requestOptions = new RequestOptions()
                .placeholder(R.drawable.placeholder_pepper_activity_icon_24dp)
                .error(R.drawable.placeholder_pepper_activity_icon_24dp);
    }

    /**
     * Replaces the base placeholder load. The icon comes from the activities_icon column, and the
     * shared options cover both the wait and a failed load.
     */
    @Override
    public void bindItem(final VH holder, final Cursor cursor) {
        final BaseActivityDateViewHolder dateHolder = (BaseActivityDateViewHolder) holder;
        glide.load(cursor.getString(cursor.getColumnIndex(
                "activities_icon")))
                .apply(requestOptions)
                .into(dateHolder.topLeftIcon);
    }

    public void bindDate(
            final BaseActivityDateViewHolder holder, final Cursor cursor) {
        // The builder is shared with the base adapter, so its text is turned into a String right
        // after formatting, before any other binding writes to it.
        formatter.format(builder, cursor.getLong(cursor.getColumnIndex(
                "activities_created")));
        holder.dateText.setText(builder.toString());
    }
}
