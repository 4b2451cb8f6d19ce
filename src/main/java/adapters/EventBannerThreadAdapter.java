/*
 * Adapter for one event deal's detail screen, adding an event banner row to the rows
 * BaseThreadsAdapter provides. The constructor builds its helpers once, and they share the
 * superclass's icon sources, builders and image loader. Creating the thread, metadata and banner
 * holders is routed to those helpers. Binding reads threadCursor at its current row without moving
 * it, so the cursor must already be positioned when the bind methods run.
 */
package adapters;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.richtext.span.SmileyResolver;
import app.thread.viewholders.DealDetailViewHolder;
import app.thread.viewholders.ThreadDetailInfoViewHolder;
import app.thread.deal.adapters.DealThreadBinder;
import app.thread.deal.adapters.EventBannerBinder;
import app.thread.deal.adapters.EventDescriptionBinder;
import app.thread.deal.adapters.GroupCountAdapter;
import app.thread.deal.adapters.ThreadMetadataHelper;
import app.core.client.android.ui.lists.holders.adapters.cards.TextCardAdapter;
import app.main.format.AbsoluteTimeFormatter;
import app.main.format.config.FormatOptions;
import com.bumptech.glide.RequestManager;

public class EventBannerThreadAdapter extends BaseThreadsAdapter {

    /**
     * One object must satisfy every helper's listener. The same callbacks instance goes to the
     * thread, metadata and banner helpers and, after a cast, to the description binder.
     */
    public interface EventBannerCallbacks extends ThreadDetailAdapter.ThreadDetailCallbacks,
            DealThreadBinder.Listener,
            GroupCountAdapter.Listener,
            EventBannerBinder.Listener,
            EventDescriptionBinder.Callbacks {
        /** Opens the post screen to edit the deal shown. */
        void startPostThread();
    }

    public final ThreadMetadataHelper metadataHelper;
    public final DealThreadBinder threadHelper;

    public final EventBannerBinder eventBannerHelper;

    public EventBannerThreadAdapter(
        Context context,
        Cursor cursor,
        EventBannerCallbacks callbacks,
        RequestManager imageLoader,
        SmileyResolver smileyProvider)
    {
        super(context, null, callbacks, imageLoader, smileyProvider);
        // The thread and metadata helpers share the superclass's reusableBuilder and
        // commentIconSource, so both format with the same builder and icons.
        threadHelper = new DealThreadBinder(context, callbacks, spannableBuilder, this.imageLoader, commentIconSource, reusableBuilder);
        metadataHelper = new ThreadMetadataHelper(callbacks, commentIconSource, additionalIconSource, reusableBuilder);

        Resources res = context.getResources();
        // Time formatter for the banner, built from the screen's resources.
        AbsoluteTimeFormatter richText = new AbsoluteTimeFormatter(res, new FormatOptions(false, false, true));

        // The last flag is read from a boolean resource, so the choice of tablet logo images
        // follows the resource configuration.
        eventBannerHelper = new EventBannerBinder(richText,
                callbacks, this.imageLoader, false, res.getBoolean(R.bool.event_use_tablet_logo_images));
    }

    @Override
    public RecyclerView.ViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        // Only the banner type is handled here; every other type goes to the superclass.
        if (viewType == R.id.view_type_event_banner) {
            return eventBannerHelper.createHolder(parent);
        } else {
            return super.createBaseViewHolder(parent, viewType);
        }
    }

    @Override
    public TextCardAdapter createDescriptionBinder(Context context, SmileyResolver smileyProvider, ThreadDetailAdapter.ThreadDetailCallbacks viewCallback) {
        // Precondition: viewCallback must implement EventBannerCallbacks, or this cast throws
        // ClassCastException.
        EventBannerCallbacks callbacks = (EventBannerCallbacks) viewCallback;
        return new EventDescriptionBinder(context, spannableBuilder, smileyProvider, imageLoader, callbacks);
    }

    @Override
    public void bindThreadHolder(RecyclerView.ViewHolder holder, int adapterPosition) {
        DealDetailViewHolder threadHolder = (DealDetailViewHolder) holder;
        // Stores the comment count in the shared header state before binding. The count is read
        // from threadCursor's current row.
        headerState.commentCount = threadCursor.getInt(threadCursor.getColumnIndex("threads_comment_count"));
        threadHelper.bind(threadHolder, threadCursor, adapterPosition);
    }

    @Override
    public void bindMetadataHolder(RecyclerView.ViewHolder holder, int adapterPosition) {
        ThreadDetailInfoViewHolder metadataHolder = (ThreadDetailInfoViewHolder) holder;
        metadataHelper.bind(metadataHolder, threadCursor, adapterPosition);
    }

    @Override
    public RecyclerView.ViewHolder createThreadHolder(ViewGroup parent) {
        return threadHelper.createViewHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder createMetadataHolder(ViewGroup parent) {
        ThreadDetailInfoViewHolder metadataHolder = new ThreadDetailInfoViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_deal_thread_metadata, parent, false));
        // The holder is stored as the view's tag, so the click handler can work from the view
        // alone.
        metadataHolder.itemView.setTag(metadataHolder);
        metadataHolder.itemView.setOnClickListener(view -> metadataHelper.handleClick(view));
        return metadataHolder;
    }
}
