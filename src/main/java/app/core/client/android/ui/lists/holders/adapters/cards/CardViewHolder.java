/*
 * Base for card binders that keep a Glide request manager. Subclasses supply wrapView to turn an
 * inflated view into their holder type, and bindHolder to fill that holder from a cursor row.
 */
package app.core.client.android.ui.lists.holders.adapters.cards;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import app.thread.viewholders.ViewWrapperViewHolder;
import com.bumptech.glide.RequestManager;

public abstract class CardViewHolder<VH extends ViewWrapperViewHolder> {

    public final RequestManager glide;

    public CardViewHolder(final RequestManager glide, final StringBuilder builder) {
        this.glide = glide;
    }

    public abstract VH wrapView(View itemView);

    public abstract void bindHolder(
            final Context context, final VH holder,
            final Cursor cursor, final int position);
}
