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
import app.shared.mobile.core.ui.adapters.viewholders.DetailRowHolder;
import app.thread.viewholders.ThreadDetailInfoViewHolder;
import app.shared.mobile.core.ui.adapters.viewholders.binders.DealThreadBinder;
import app.shared.mobile.core.ui.adapters.viewholders.binders.EventBannerHelper;
import app.shared.mobile.core.ui.adapters.viewholders.binders.EventDescriptionBinder;
import app.thread.deal.adapters.GroupCountAdapter;
import app.shared.mobile.core.ui.adapters.viewholders.binders.ThreadMetadataHelper;
import app.core.client.android.ui.lists.holders.adapters.cards.TextCardAdapter;
import app.shared.text.TextRenderer;
import app.shared.text.spans.ThemedSpanFactory;
import com.bumptech.glide.RequestManager;

/**
 * Thread detail adapter that adds an event banner row and swaps in a description binder that takes
 * the event callbacks.
 */
public class EventBannerThreadAdapter extends BaseThreadsAdapter {

    public interface EventBannerCallbacks extends ThreadDetailAdapter.ThreadDetailCallbacks,
            DealThreadBinder.Listener,
            GroupCountAdapter.Listener,
            EventBannerHelper.Callbacks,
            EventDescriptionBinder.Callbacks {
    }

    public final ThreadMetadataHelper metadataHelper;
    public final DealThreadBinder threadHelper;

    public final EventBannerHelper eventBannerHelper;

    public EventBannerThreadAdapter(
        Context context,
        Cursor cursor,
        EventBannerCallbacks callbacks,
        RequestManager imageLoader,
        SmileyResolver smileyProvider)
    {
        super(context, null, callbacks, imageLoader, smileyProvider);
        // The helpers share spannableBuilder, reusableBuilder and the formatters held by the base
        // adapter, so all rows bound here write into the same builders.
        threadHelper = new DealThreadBinder(context, callbacks, spannableBuilder, this.imageLoader, relativeFormatter, reusableBuilder);
        metadataHelper = new ThreadMetadataHelper(callbacks, timeFormatter, dateFormatter, reusableBuilder);

        Resources res = context.getResources();
        TextRenderer richText = new TextRenderer(res, new ThemedSpanFactory());

        // The tablet logo choice comes from a resource boolean, so it follows the device's
        // resource configuration.
        eventBannerHelper = new EventBannerHelper(richText,
                callbacks, this.imageLoader, false, res.getBoolean(R.bool.event_use_tablet_logo_images));
    }

    @Override
    public RecyclerView.ViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.id.view_type_event_banner) {
            return eventBannerHelper.createViewHolder(parent);
        } else {
            return super.createBaseViewHolder(parent, viewType);
        }
    }

    @Override
    public TextCardAdapter createDescriptionBinder(Context context, SmileyResolver smileyProvider, ThreadDetailAdapter.ThreadDetailCallbacks viewCallback) {
        // The cast throws ClassCastException unless the callback passed in implements
        // EventBannerCallbacks.
        EventBannerCallbacks callbacks = (EventBannerCallbacks) viewCallback;
        return new EventDescriptionBinder(context, spannableBuilder, smileyProvider, imageLoader, callbacks);
    }

    @Override
    public void bindThreadHolder(RecyclerView.ViewHolder holder, int adapterPosition) {
        DealDetailViewHolder threadHolder = (DealDetailViewHolder) holder;
        // The comment count is copied into headerState from the same threadCursor row before the
        // thread row is bound.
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
        DetailRowHolder metadataHolder = new ThreadDetailInfoViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_deal_thread_metadata, parent, false));
        // The holder is stored as the view's tag. The click lambda hands only the view to
        // metadataHelper.
        metadataHolder.view.setTag(metadataHolder);
        metadataHolder.view.setOnClickListener(view -> metadataHelper.handleClick(view));
        return metadataHolder;
    }
}
