/*
 * At construction, builds one EventBannerBinder from the context's TimeFormatter, the caller's
 * listener, the Glide RequestManager and a tablet flag read from resources. That binder creates
 * every holder and binds each row from the cursor that the superclass keeps.
 */
package app.feed.delegates;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.threads.adapter.base.CursorSectionAdapter;
import app.thread.viewholders.EventHolder;
import app.common.coroutine.CoroutineUtils;
import app.main.format.TimeFormatter;
import app.thread.deal.adapters.EventBannerBinder;
import com.bumptech.glide.RequestManager;

/**
 * Event rows read from a cursor through one EventBannerBinder. Subclasses such as OffsetEventDelegate
 * decide placement.
 */
public abstract class EventDelegate extends CursorSectionAdapter {
    public final EventBannerBinder eventRenderer;

    public EventDelegate(Context context, Cursor cursor, Listener listener, RequestManager requestManager) {
        super(cursor);
        final TimeFormatter eventImageLoader = CoroutineUtils.getTimeFormatter(context);
        // A boolean resource, so its value can differ by device configuration; it chooses whether
        // the binder uses tablet logo images.
        final boolean tabletDimensions = context.getResources().getBoolean(R.bool.event_use_tablet_logo_images);
        this.eventRenderer = new EventBannerBinder(eventImageLoader, listener, requestManager, true, tabletDimensions);
    }

    @Override public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final EventHolder eventHolder = (EventHolder)holder;
        // Passes the shared cursor field with the position, so a bind uses whatever cursor the
        // superclass holds at that moment.
        eventRenderer.bind(eventHolder, cursor, position);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return eventRenderer.createHolder(parent);
    }

    @Override public int getItemViewType(int position) { return R.id.view_type_delegate_event_item; }

    @Override public int getViewTypeCount() { return 0; }

    @Override public boolean isViewTypeOwned(int viewType) { return viewType == R.id.view_type_delegate_event_item; }

    /**
     * An alias of EventBannerBinder.Listener, passed to the binder in the constructor.
     */
    public interface Listener extends EventBannerBinder.Listener {}
}
