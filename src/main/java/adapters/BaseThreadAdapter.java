/*
 * Abstract base for thread detail adapters. It passes construction unchanged to BaseThreadsAdapter
 * and supplies the description row binder. Header and metadata holders are left to subclasses
 * through the ThreadVH and MetadataVH type parameters.
 */
package adapters;

import android.content.Context;
import android.database.Cursor;

import app.richtext.span.SmileyResolver;
import app.thread.viewholders.DateViewHolder;
import app.thread.viewholders.ThreadHeaderViewHolder;
import app.thread.deal.adapters.ThreadDescriptionBinder;
import app.core.client.android.ui.lists.holders.adapters.cards.TextCardAdapter;
import com.bumptech.glide.RequestManager;

public abstract class BaseThreadAdapter<
        ThreadVH extends ThreadHeaderViewHolder,
        MetadataVH extends DateViewHolder>
        extends BaseThreadsAdapter {

    /**
     * Gives subclasses a callback type to extend; it adds nothing to ThreadDetailCallbacks.
     */
    public interface BaseThreadCallbacks extends ThreadDetailAdapter.ThreadDetailCallbacks {
    }

    public BaseThreadAdapter(Context context,
                             Cursor cursor,
                             BaseThreadCallbacks viewCallback,
                             RequestManager imageLoader,
                             SmileyResolver smileyProvider) {
        super(context, cursor, viewCallback, imageLoader, smileyProvider);
    }

    @Override
    public TextCardAdapter createDescriptionBinder(Context context, SmileyResolver smileyProvider,
                                                   ThreadDetailAdapter.ThreadDetailCallbacks viewCallback) {
        // Builds the description row binder from the superclass's shared spannableBuilder and
        // imageLoader, plus the smiley resolver passed in.
        return new ThreadDescriptionBinder(context, spannableBuilder, smileyProvider, imageLoader);
    }
}
