package app.core.client.android.ui.lists.holders.adapters.cards;

import android.content.Context;
import android.database.Cursor;
import android.view.ViewGroup;

import app.thread.viewholders.ActivityPreviewViewHolder;
import app.thread.viewholders.ViewWrapperViewHolder;
import app.main.format.TimeFormatter;
import com.bumptech.glide.RequestManager;

/**
 * Activity card that hosts an inner preview. The preview holder is stored as contentPreview's tag,
 * and the PVHM binder fills it.
 */
public abstract class ThreadedCardAdapter<
        VH extends ActivityPreviewViewHolder,
        PVHM extends CardViewHolder<PVH>,
        PVH extends ViewWrapperViewHolder>
        extends ActivityCardAdapter<VH> {

    public final PVHM holder;

    public ThreadedCardAdapter(
            final Context context, final PVHM holder,
            final ActivityCallbacks callbacks, final RequestManager glide,
            final TimeFormatter formatter, final StringBuilder builder) {
        super(context, callbacks, glide, formatter, builder);
        this.holder = holder;
    }

    @Override
    public void bindItemDetails(
            final VH holder, final Cursor cursor, final int position) {
        // In this method, this.holder is the preview binder and the parameter named holder is the
        // row. The preview background follows the row's rule: selected means read.
        super.bindDate(holder, cursor);
        holder.contentPreview.setCardBackgroundColor(
                holder.selected ? readColor : unreadColor);
        //noinspection unchecked
        this.holder.bindHolder(
                holder.itemView.getContext(),
                (PVH) holder.contentPreview.getTag(), cursor, position);
    }

    /**
     * Final so the preview tag is always attached. bindItemDetails casts that tag back to PVH and
     * depends on it being there.
     */
    @Override
    public final VH createViewHolder(final ViewGroup parent) {
        final ActivityPreviewViewHolder holder = (ActivityPreviewViewHolder)
                super.createViewHolder(parent);
        final PVH pvh = this.holder.wrapView(holder.itemView);
        holder.contentPreview.setTag(pvh);
        //noinspection unchecked
        return (VH) holder;
    }

}
