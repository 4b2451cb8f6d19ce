/*
 * Repeats a section every interval positions, starting at offset, up to maxSections sections. Each
 * query works out its answer by integer arithmetic on the position, with no stored index.
 */
package app.threads.adapter.base;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ids.IdCache;

public abstract class IntervalSectionAdapter<VH extends RecyclerView.ViewHolder> extends SectionedAdapter<VH> {
    public final int offset;
    public final int interval;
    public int maxSections;

    public IdCache resolver;
    public int resolverKey;

    public IntervalSectionAdapter(int offset, int interval, int maxSections) {
        this.offset = offset;
        this.interval = interval;
        this.maxSections = maxSections;
    }

    @Override
    public boolean isSectionPosition(int position, int max) {
        // Example with offset 2, interval 5, maxSections 3: positions 2, 7 and 12 match, while 17
        // fails because (17+5-2)/5 = 4 exceeds 3.
        return (position + this.interval - this.offset) / this.interval <= this.maxSections && (position - this.offset) % this.interval == 0;
    }

    @Override
    public int getSpanSize(int position, int spanCount) {
        // Counts the sections strictly before a position: with offset 2 and interval 5, position 8
        // gives (8+4-2)/5 = 2, for the sections at 2 and 7.
        int size = (position + this.interval - 1 - this.offset) / this.interval;
        return size > this.maxSections ? this.maxSections : size;
    }

    @Override
    public int getSpanCountAt(int currentSize) {
        int size = (currentSize + this.interval - 1 - this.offset) / (this.interval - 1);
        return size > this.maxSections ? this.maxSections : size;
    }

    @Override
    public int getSpanIndex(int position) {
        // Gives the 1-based number of the section at or before a position: with offset 2 and
        // interval 5, position 7 gives (7+5-2)/5 = 2.
        int span = (position + interval - offset) / interval;
        return span > maxSections ? maxSections : span;
    }

    @Override
    public void attachResolver(IdCache resolver) {
        this.resolver = resolver;
        this.resolverKey = resolver.newKey();
    }
}
