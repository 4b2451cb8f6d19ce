/*
 * Turns one row into a horizontal, snapping carousel of thread suggestions backed by the given
 * adapter. No view or layout manager is kept as a field, so all setup happens here, once.
 */
package app.thread.viewholders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import adapters.ThreadSuggestionAdapter;
import app.ui.decoration.EdgeSpacingDecoration;

public class SuggestionsViewHolder extends RecyclerView.ViewHolder {
    public SuggestionsViewHolder(View itemView, ThreadSuggestionAdapter adapter) {
        super(itemView);

        final Context context = itemView.getContext();

        final RecyclerView recyclerView = itemView.findViewById(R.id.row_suggestions_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // LinearSnapHelper settles the list so that the item nearest the center is centered once a
        // scroll or fling ends.
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new EdgeSpacingDecoration(context, R.dimen.thread_detail_suggestions_recycler_view_offset, R.dimen.thread_detail_suggestions_recycler_view_inner_offset));
        // The adapter is attached last, once the layout manager, snap helper and spacing
        // decoration are set.
        recyclerView.setAdapter(adapter);
    }
}
