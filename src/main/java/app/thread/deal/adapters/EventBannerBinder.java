/*
 * Creates event banner rows and fills each one from the events cursor row at its adapter position.
 * createHolder inflates the banner and tags it with its holder, so the single click listener can
 * report which event was tapped. bind then sets the title, the formatted start date, the icon and
 * the banner image. The date goes through a StringBuilder owned by this binder, which is state
 * shared by every bind.
 */
package app.thread.deal.adapters;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;
import com.bumptech.glide.RequestManager;

import app.main.format.TimeFormatter;
import app.thread.viewholders.EventHolder;

/**
 * Event banner rows from an events cursor: the event's title, icon, banner image (the tablet one
 * where the device takes tablet logos) and start date. A click on a banner goes to
 * Listener.onEventClick.
 */
public class EventBannerBinder {
    public interface Listener {
        void onEventClick(View view, EventHolder holder);
    }

    public final TimeFormatter dateFormatter;
    public final Listener listener;
    public final RequestManager imageLoader;
    public final boolean compact;
    public final boolean tabletImages;
    /**
     * Reused on every bind to format the start date, instead of making a new builder per row.
     */
    public final StringBuilder dateBuilder = new StringBuilder();

    public EventBannerBinder(TimeFormatter dateFormatter, Listener listener, RequestManager imageLoader, boolean compact, boolean tabletImages) {
        this.dateFormatter = dateFormatter;
        this.listener = listener;
        this.imageLoader = imageLoader;
        this.compact = compact;
        this.tabletImages = tabletImages;
    }

    public EventHolder createHolder(ViewGroup parent) {
        EventHolder holder = new EventHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_event_banner, parent, false));
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEventClick(v, (EventHolder) v.getTag());
            }
        });
        return holder;
    }

    public void bind(EventHolder holder, Cursor cursor, int position) {
        // A position past the cursor's end leaves the holder as it was.
        if (!cursor.moveToPosition(position)) {
            return;
        }
        // The title is also kept on the holder, where code that receives the holder after a click
        // can read it.
        holder.eventLabel = cursor.getString(cursor.getColumnIndex("events_title"));
        holder.eventTitle.setText(holder.eventLabel);
        dateFormatter.format(dateBuilder, cursor.getLong(cursor.getColumnIndex("events_start_date")));
        // toString copies the builder's text, so the next bind that reuses dateBuilder does not
        // change this row.
        holder.countdownText.setText(dateBuilder.toString());
        imageLoader.load(cursor.getString(cursor.getColumnIndex("events_icon_list_url")))
                .placeholder(holder.placeholderColor).into(holder.eventIcon);
        // tabletImages picks the banner column: true reads the tablet banner url, false reads the
        // smartphone one.
        String banner = tabletImages ? "events_hero_banner_table_url" : "events_hero_banner_smartphone_url";
        imageLoader.load(cursor.getString(cursor.getColumnIndex(banner)))
                .placeholder(holder.placeholderColor).into(holder.eventBackground);
    }
}
