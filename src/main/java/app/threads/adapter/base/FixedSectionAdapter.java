/*
 * Claims a single list position for a section. isSectionPosition matches only fixedPosition,
 * positions after it count one section before them, and ids map the raw position under this
 * adapter's key, so attachResolver must run before getItemId.
 */
package app.threads.adapter.base;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ids.IdCache;

public abstract class FixedSectionAdapter<VH extends RecyclerView.ViewHolder> extends SectionedAdapter<VH> {
    public int fixedPosition;
    public IdCache idResolver;
    public int resolverKey;

    public FixedSectionAdapter(int fixedPosition) {
        this.fixedPosition = fixedPosition;
    }

    public final long getItemId(int position) {
        return idResolver.resolve(resolverKey, position);
    }

    public final boolean isSectionPosition(int position, int max) {
        return position == fixedPosition;
    }

    @Override
    public final int getSpanSize(int position, int spanCount) {
        return position > fixedPosition ? 1 : 0;
    }

    @Override
    public final int getSpanCountAt(int currentSize) {
        // With fixedPosition 3, sizes up to 3 give 0 and size 4 gives 1.
        return currentSize - 1 < fixedPosition ? 0 : 1;
    }

    @Override
    public final void attachResolver(IdCache resolver) {
        this.idResolver = resolver;
        this.resolverKey = resolver.newKey();
    }

    @Override
    public final int getSpanIndex(int position) {
        return 0;
    }
}
