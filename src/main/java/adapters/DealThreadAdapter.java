/*
 * Binds a cursor of deal threads into a mixed list and chooses between two row styles with one
 * flag. The constructor reads settings once and builds only the binder that useAltLayout selects.
 * newBaseViewHolder and bindBaseViewHolder then dispatch on the same flag, so while the flag is
 * unchanged each holder is bound by the binder that created it. Tail and gap rows come from
 * factory overrides that use deal-specific strings and the ordering column that places gaps.
 */
package adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.preferences.SettingsPreferences;
import app.list.cursor.GapCursorAdapter;
import app.list.cursor.TailCursorAdapter;
import app.thread.viewholders.DealThreadViewHolder;
import app.thread.viewholders.ThreadBaseHolder;
import app.thread.viewholders.BaseDealThreadViewHolder;
import app.thread.viewholders.BaseThreadHolder;
import app.thread.viewholders.DealCardHolder;
import app.thread.deal.adapters.DealCardAdapter;
import app.thread.deal.adapters.SimpleDealAdapter;
import app.thread.deal.adapters.GapHelper;
import app.thread.deal.adapters.TailEndViewHolder;
import app.thread.deal.adapters.ThreadGapHelper;
import com.bumptech.glide.RequestManager;

public class DealThreadAdapter extends MixedCursorAdapter {

    /**
     * Row actions reported to the screen. The interface also extends both binders' listener types,
     * because the same object is handed to whichever binder gets built.
     */
    public interface DealThreadCallbacks extends MixedCursorAdapter.Callbacks, SimpleDealAdapter.Listener,
        DealCardAdapter.Listener {
        void onUpvote(View view, BaseDealThreadViewHolder holder);

        void onDownvote(View view, BaseDealThreadViewHolder holder);

        void onSaveThread(View view, BaseThreadHolder holder);
    }

    public final SimpleDealAdapter dealBinder;

    /**
     * Selects the binder. It must not change after construction: the binder it does not select is
     * null, and both dispatch methods dereference the selected one.
     */
    public boolean useAltLayout = false;
    /**
     * Holds the showNsfwImages setting and is passed as the last argument to whichever binder is
     * built.
     */
    public boolean altLayoutEnabled = false;
    public final DealCardAdapter altBinder;

    public DealThreadAdapter(Context context, Cursor cursor,
                             DealThreadCallbacks callbacks,
                             RequestManager imageLoader) {
        super(context.getResources(), cursor, callbacks, imageLoader);
        SettingsPreferences prefs = new SettingsPreferences(context);
        // Reset to false just before the branch below, so construction builds dealBinder and
        // leaves altBinder null.
        useAltLayout = false;
        altLayoutEnabled = prefs.showNsfwImages(context);

        if (useAltLayout) {
            altBinder = new DealCardAdapter(
                    context, callbacks, imageLoader, formatter, builder, false, altLayoutEnabled);
            dealBinder = null;
        } else {
            dealBinder = new SimpleDealAdapter(
                    context, callbacks, imageLoader, formatter, builder, false, altLayoutEnabled);
            altBinder = null;
        }
    }

    @Override
    public void bindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The concrete holder type depends on the flag; with useAltLayout false it must be a
        // DealThreadViewHolder, or the cast below throws.
        ThreadBaseHolder baseHolder = (ThreadBaseHolder) holder;
        if (useAltLayout) {
            altBinder.bind((DealCardHolder) baseHolder, cursor, position);
        } else {
            dealBinder.bind((DealThreadViewHolder) baseHolder, cursor, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder newBaseViewHolder(ViewGroup parent) {
        if (useAltLayout) {
            return altBinder.createViewHolder(parent);
        } else {
            return dealBinder.createViewHolder(parent);
        }
    }

    @Override
    public TailEndViewHolder createTailState(TailCursorAdapter.TailCallbacks callbacks) {
        return new TailEndViewHolder(callbacks, R.string.tail_end_deal_threads, true);
    }

    @Override
    public GapHelper createGapHelper(GapCursorAdapter.GapCallbacks callbacks) {
        // The callbacks given here must also implement MixedCursorAdapter.Callbacks, or this cast
        // throws ClassCastException.
        return new ThreadGapHelper((MixedCursorAdapter.Callbacks) callbacks, R.string.gap_thread_deals, "thread_lists_order");
    }
}
