/*
 * Sets up a horizontal nested list of keyword suggestions inside one row. The given adapter is
 * wired to it once, when the holder is built.
 */
package app.thread.viewholders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearLayoutManager;
import com.belnerex.pelando.R;

import adapters.KeywordListAdapter;
import app.ui.decoration.EdgeSpacingDecoration;

public class KeywordSuggestionsViewHolder extends RecyclerView.ViewHolder {

    /**
     * Kept so callers can reach the inner list's layout and scroll position; the RecyclerView
     * itself is not stored.
     */
    public final LinearLayoutManager layoutManager;
    /** Whether the row has keywords to show, as the list last saw. */
    public boolean hasSuggestions;

    public KeywordSuggestionsViewHolder(View itemView, KeywordListAdapter adapter) {
        super(itemView);

        final Context context = itemView.getContext();

        final RecyclerView recyclerView = itemView.findViewById(R.id.row_thread_keyword_suggestions_recycler_view);
        // Fixed size tells the inner list that adapter changes never alter its own size. Nested
        // scrolling and focus are turned off so it neither passes scroll events to the outer list
        // nor takes focus from it.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new EdgeSpacingDecoration(context, R.dimen.thread_detail_thread_keyword_suggestions_recycler_view_offset, R.dimen.thread_detail_thread_keyword_suggestions_recycler_view_inner_offset));
        // The adapter is set last, after the layout manager and the spacing decoration are in
        // place.
        recyclerView.setAdapter(adapter);
    }
}
