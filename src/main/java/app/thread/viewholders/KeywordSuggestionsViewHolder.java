package app.thread.viewholders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.widget.layoutmanager.HorizontalLinearLayoutManager;
import com.belnerex.pelando.R;

import adapters.KeywordListAdapter;
import app.ui.decoration.EdgeSpacingDecoration;

public class KeywordSuggestionsViewHolder extends RecyclerView.ViewHolder {

    /**
     * Kept as a field so callers can reach the layout manager after creation.
     */
    public final HorizontalLinearLayoutManager layoutManager;

    public KeywordSuggestionsViewHolder(View itemView, KeywordListAdapter adapter) {
        super(itemView);

        final Context context = itemView.getContext();

        final RecyclerView recyclerView = itemView.findViewById(R.id.row_thread_keyword_suggestions_recycler_view);
        // With a fixed size and nested scrolling off, this horizontal row neither relayouts itself
        // when its contents change nor joins the outer list's scrolling.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        layoutManager = new HorizontalLinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new EdgeSpacingDecoration(context, R.dimen.thread_detail_thread_keyword_suggestions_recycler_view_offset, R.dimen.thread_detail_thread_keyword_suggestions_recycler_view_inner_offset));
        recyclerView.setAdapter(adapter);
    }
}
