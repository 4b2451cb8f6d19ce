/*
 * Adds saved-state binding on top of ActionRowAdapter. bindSavedState runs the parent bind and
 * then sets the holder's saved flag; only a threads_saved value of 1 counts as saved.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import app.main.format.TimeFormatter;
import app.thread.viewholders.BaseThreadHolder;
import app.core.client.android.ui.lists.holders.adapters.cards.ThreadActionHandler;
import com.bumptech.glide.RequestManager;

public abstract class SavedActionRowAdapter<L extends SavedActionRowAdapter.Listener, VH extends BaseThreadHolder> extends ActionRowAdapter<L, VH> {

    public SavedActionRowAdapter(Context context, L listener, RequestManager requestManager, TimeFormatter timeFormatter, StringBuilder stringBuilder) {
        super(context, listener, requestManager, timeFormatter, stringBuilder);
    }

    public void bindSavedState(Context context, VH holder, Cursor c) {
        super.bind(context, holder, c);
        holder.saved = 1 == c.getInt(c.getColumnIndex("threads_saved"));
    }

    /**
     * Adds a save-toggle callback to the thread action and action-row listener types.
     */
    public interface Listener extends ThreadActionHandler, ActionRowAdapter.ActionListener {
        void onSavedToggled(View view, BaseThreadHolder baseThreadHolder);
    }
}
