/*
 * Binds badge rows from a cursor into BadgeHolder views, showing each badge in one of three
 * states: earned with its formatted time, in progress with a bar and a count, or neither, with a
 * lock marker when a locked description exists. A single BadgeBinder, holding the time formatter
 * and a StringBuilder, is shared by all rows. Each state sets the visibility of every optional
 * view, because a recycled holder would otherwise keep views shown for a previous badge.
 */
package adapters;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.main.format.AbsoluteTimeFormatter;
import app.main.format.config.FormatOptions;
import app.list.cursor.CursorListAdapter;
import app.thread.viewholders.BadgeHolder;
import app.thread.deal.adapters.BadgeBinder;

public class BadgesAdapter extends CursorListAdapter {

    public final BadgeBinder badgeBinder;

    public BadgesAdapter(final Resources resources, final Cursor cursor) {
        super(null);

        // Set the formatters
        final FormatOptions options = new FormatOptions(true, false, false);
        final AbsoluteTimeFormatter formatter = new AbsoluteTimeFormatter(resources, options);
        final StringBuilder builder = new StringBuilder();
        // The builder is reused for every row's text, so each use must reset or overwrite it
        // before reading, as the progress branch does with setLength(0).
        this.badgeBinder = new BadgeBinder(formatter, builder);
    }

    @Override
    public RecyclerView.ViewHolder newBaseViewHolder(final ViewGroup parent) {
        return new BadgeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_user_badges, parent, false));
    }

    @Override
    public void bindBaseViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final BadgeHolder badgeHolder = (BadgeHolder) viewHolder;

        // Bind the badge
        final BadgeBinder badgeBinder = this.badgeBinder;
        final Cursor c = this.cursor;
        // A position the cursor cannot reach leaves the holder unbound, still showing whatever it
        // last displayed.
        if (c.moveToPosition(position)) {
            final Context context = badgeHolder.itemView.getContext();

            // Obtain the badge ID
            final long id = c.getLong(c.getColumnIndex("badges_id"));

            // Bind the name
            badgeHolder.nameText.setText(c.getString(c.getColumnIndex("badges_name")));

            // Check if it has been earned or not
            boolean earned;
            final long earnedOn = c.getLong(c.getColumnIndex("users_badges_earned"));
            // A stored earn time of 0 means not earned; any other value counts as earned and is
            // formatted as an absolute time, and the resulting flag is also passed to loadImage
            // below.
            if ((earned = (0 != earnedOn))) {
                // Bind the earned time
                badgeBinder.formatter.format(badgeBinder.builder, earnedOn);
                badgeHolder.earnedText.setText(badgeBinder.builder.toString());
                badgeHolder.earnedText.setVisibility(View.VISIBLE);

                // Hide the progress stuff
                badgeHolder.progressBar.setVisibility(View.GONE);
                badgeHolder.progressText.setVisibility(View.GONE);
                badgeHolder.lockedView.setVisibility(View.GONE);

                // Bind the description
                badgeHolder.descriptionText.setText(c.getString(c.getColumnIndex("badges_description")));
            } else {
                badgeHolder.earnedText.setVisibility(View.GONE);

                // Check if it's in progress
                final int needed = c.getInt(c.getColumnIndex("users_badges_needed_progress"));
                // Only a positive needed count shows progress; 0 or a negative value falls through
                // to the locked or plain description.
                if (needed > 0) {
                    // Progress bar
                    final int progress = c.getInt(c.getColumnIndex("users_badges_current_progress"));
                    // Float division keeps the fraction before scaling to a percentage: 3 of 4
                    // gives 0.75 × 100 = 75, and 1 of 3 gives 33 after the int cast truncates.
                    badgeHolder.progressBar.setProgress((int)((((float)progress)/((float)needed))*100));
                    badgeHolder.progressBar.setVisibility(View.VISIBLE);

                    // Progress text
                    badgeBinder.builder.setLength(0);
                    // The cleared builder produces text such as 3/4.
                    badgeHolder.progressText.setText(badgeBinder.builder.append(progress).append("/").append(needed).toString());
                    badgeHolder.progressText.setVisibility(View.VISIBLE);

                    // Hide locked
                    badgeHolder.lockedView.setVisibility(View.GONE);

                    // Bind the description
                    badgeHolder.descriptionText.setText(c.getString(c.getColumnIndex("badges_description")));
                } else {
                    // Hide progress stuff
                    badgeHolder.progressBar.setVisibility(View.GONE);
                    badgeHolder.progressText.setVisibility(View.GONE);

                    // Check the locked description first
                    int descriptionIndex = c.getColumnIndex("badges_locked_description");
                    // When a locked description exists, descriptionIndex still points to it, so
                    // that text is shown next to the lock view; only a null locked description
                    // switches the index to badges_description.
                    if (!c.isNull(descriptionIndex)) {
                        badgeHolder.lockedView.setVisibility(View.VISIBLE);
                    } else {
                        // Normal description
                        badgeHolder.lockedView.setVisibility(View.GONE);
                        descriptionIndex = c.getColumnIndex("badges_description");
                    }

                    // Bind the description now
                    badgeHolder.descriptionText.setText(c.getString(descriptionIndex));
                }
            }

            // Bind the image
            BadgeBinder.loadImage(com.bumptech.glide.Glide.with(context), badgeHolder.badgeImage, id, earned, c);
        }
    }

}
