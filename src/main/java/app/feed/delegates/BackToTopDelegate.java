/*
 * Single-row section for the back-to-top card that places itself through the span callbacks rather
 * than a fixed offset. The injected BackToTopViewFactory creates the holder, and binding only
 * casts it. attachResolver must run before getItemId, because it stores the IdCache and takes the
 * key that ids are drawn under.
 */
package app.feed.delegates;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.common.ids.IdCache;
import app.threads.adapter.base.SectionedAdapter;
import app.thread.viewholders.SuggestionCardHolder;
import app.main.client.core.ui.list.holders.binders.BackToTopViewFactory;

public class BackToTopDelegate extends SectionedAdapter {
    public final BackToTopViewFactory viewFactory;

    public IdCache state;

    /**
     * Holds the key returned by state.newKey(), not a count of rows.
     */
    public int itemCount;

    public BackToTopDelegate(BackToTopViewFactory viewFactory) {
        this.viewFactory = viewFactory;
    }


    @Override public void attachResolver(IdCache state) {
        this.state = state;
        this.itemCount = state.newKey();
    }

    @Override public long getItemId(int position) { return state.getStableId(itemCount, position); }

    @Override public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SuggestionCardHolder suggestionCardHolder = (SuggestionCardHolder)holder;
    }

    @Override public int getItemViewType(int position) { return R.id.view_type_delegate_back_to_top_tutorial; }

    @Override public int getViewTypeCount() { return 1; }

    @Override public boolean isViewTypeOwned(int viewType) { return viewType == R.id.view_type_delegate_back_to_top_tutorial; }

    @Override public boolean isSectionPosition(int adapterPosition, int viewType) {
        // True only when viewType exceeds 25 and equals adapterPosition + 2; viewType 30 matches
        // adapterPosition 28, and viewType 20 matches nothing.
        return viewType > 25 && viewType == adapterPosition + 2;
    }

    @Override public int getSpanSize(int basePosition, int viewType) {
        // Returns 1 when viewType exceeds 25 and equals basePosition + 1, else 0; viewType 30
        // gives 1 at basePosition 29.
        return viewType > 25 && viewType == basePosition + 1 ? 1 : 0;
    }

    @Override public int getSpanIndex(int adapterPosition) { return 0; }

    @Override public int getSpanCountAt(int position) {
        // One row once position passes 25: position 26 gives 1, position 25 gives 0.
        return position > 25 ? 1 : 0;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewFactory.createViewHolder(parent);
    }
}
