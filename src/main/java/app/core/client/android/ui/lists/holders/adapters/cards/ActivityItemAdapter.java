/*
 * Base for activity feed rows read from a Cursor. createViewHolder inflates the subclass's layout,
 * stores the holder as the item view's tag and wires click and long-click handlers that read that
 * tag back. bindRow moves the cursor to the row and loads the holder's tracker, read flag and id.
 * It then colours the background by read state and calls bindItem and bindItemDetails before
 * firing the tracking pixel. The click handlers depend on the fields bindRow stored, so a holder
 * has to be bound before a click does anything meaningful.
 */
package app.core.client.android.ui.lists.holders.adapters.cards;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnono.apps.android.app.service.PostPepperActivityMarkReadService;
import com.belnerex.pelando.R;

import app.di.providers.AppUtils;
import app.domain.model.JsonPayload;
import app.feed.model.Destination;
import app.threads.list.PepperActivitiesFragment;
import app.thread.viewholders.BaseActivityDateViewHolder;
import app.thread.viewholders.BaseActivityViewHolder;
import app.threads.menu.ContextMenuBottomSheet;
import app.core.client.android.util.UiUtils;
import com.bumptech.glide.RequestManager;

import androidx.core.content.ContextCompat;

public abstract class ActivityItemAdapter<VH extends BaseActivityViewHolder> {

    public interface ActivityHost {

    }

    public final RequestManager glide;
    public final StringBuilder builder;
    public final ActivityHost host;
    /**
     * Background colours are resolved once from resources: readColor for rows whose
     * activities_read is 1, unreadColor otherwise.
     */
    public final int unreadColor;
    public final int readColor;

    public ActivityItemAdapter(
            final Context context, final ActivityHost host,
            final RequestManager glide, final StringBuilder builder) {
        this.host = host;
        this.glide = glide;
        this.builder = builder;
        this.unreadColor = ContextCompat.getColor(context, R.color.pepper_activities_item_background_unread);
        this.readColor = context.getColor(R.color.pepper_activities_item_background_read);
    }

    public abstract void bindItemDetails(
            final VH holder, final Cursor cursor, final int position);

    public abstract int layoutId();

    public abstract VH wrapView(final View itemView);

    /**
     * The default icon binding loads the placeholder drawable. ActivityCardAdapter replaces it
     * with the row's icon URL.
     */
    public void bindItem(final VH holder, final Cursor cursor) {
        glide.load(R.drawable.placeholder_pepper_activity_icon_24dp)
                .into(holder.topLeftIcon);
    }

    public void bindRow(final VH holder, final Cursor cursor, final int position) {
        // If the position is outside the cursor, moveToPosition returns false and the holder keeps
        // whatever a previous row bound into it.
        if (cursor.moveToPosition(position)) {
            holder.tracker.loadFromCursor(cursor, cursor.getString(cursor.getColumnIndex(
                    "activities_destination_hash")));
            // The selected flag means the activity is read (a column value of exactly 1); any
            // other value counts as unread.
            holder.selected = 1 == cursor.getInt(cursor.getColumnIndex(
                    "activities_read"));
            holder.lastId = cursor.getLong(cursor.getColumnIndex(
                    "activities_id"));
            holder.secondLine.setText(cursor.getString(cursor.getColumnIndex("activities_line2")));
            holder.itemView.setBackgroundColor(holder.selected ? readColor : unreadColor);
            // Long press is enabled only on unread rows. This runs after createViewHolder has set
            // the long-click listener, which would otherwise leave every row long-clickable.
            holder.itemView.setLongClickable(!holder.selected);
            // The subclass hooks run after the shared fields are set, so bindItemDetails can read
            // holder.selected, lastId and tracker.
            bindItem(holder, cursor);
            bindItemDetails(holder, cursor, position);
            final String pixelUrl = cursor.getString(cursor.getColumnIndex(
                    "threads_tracking_pixel_url"));
            UiUtils.trackPixel(glide, pixelUrl);
        }
    }

    /**
     * The handlers below need host to be a PepperActivitiesFragment and the tag to be a
     * BaseActivityDateViewHolder. Any other type throws ClassCastException on click.
     */
    public VH createViewHolder(final ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final VH holder = wrapView(inflater.inflate(layoutId(), parent, false));
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The holder comes from the tag set at creation, so the click sees whichever row
                // was bound into it last.
                final BaseActivityViewHolder item = (BaseActivityDateViewHolder) v.getTag();
                final PepperActivitiesFragment fragment = (PepperActivitiesFragment) host;
                // Opening an unread activity queues a mark-read request for its id; read
                // activities skip this step.
                if (!item.selected) {
                    PostPepperActivityMarkReadService.enqueueMarkRead(fragment.requireContext(), item.lastId);
                }
                final Context context = fragment.requireContext();
                // The fragment's payload gets destination_source added before it is built, so the
                // opened destination receives user_activity as its source.
                final JsonPayload.Builder sourceBuilder = fragment.getInformation();
                sourceBuilder.put("destination_source", "user_activity");
                final JsonPayload source = sourceBuilder.build();
                // Every navigation argument comes from the tracker that bindRow loaded from the
                // row's cursor data and destination hash.
                final Destination destination = item.tracker;
                AppUtils.startActivityFromDestination(context, source, false, true,
                        destination.canonicalUrl, destination.destinationType, destination.tab,
                        destination.section, destination.fieldType, destination.fieldName,
                        destination.groupId, destination.groupName, destination.merchantId,
                        destination.eventId, destination.query, destination.threadId,
                        destination.commentId, destination.additionalInfoId, destination.updateId,
                        destination.userId, destination.username, destination.threadType,
                        destination.hashCode, destination.url, destination.bririniaCampaignId,
                        destination.bririniaCampaignUrl, destination.recipient, destination.subject,
                        destination.body, destination.appendDebugInfoToBody,
                        destination.explorationDefinition);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final BaseActivityDateViewHolder item = (BaseActivityDateViewHolder) v.getTag();
                // Opens the context menu for the holder's adapter position and the activity id
                // that bindRow stored.
                ContextMenuBottomSheet.showForPosition(
                        ((PepperActivitiesFragment) host).getChildFragmentManager(),
                        item.getPosition(),
                        item.lastId);
                return true;
            }
        });
        return holder;
    }
}
