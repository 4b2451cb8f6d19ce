package app.content.editor;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.list.cursor.PositionAdapter;

import com.google.android.flexbox.FlexboxLayoutManager;

/**
 * List fragment laying out its items with a {@link FlexboxLayoutManager}.
 */
@SuppressWarnings({"nullness", "unchecked"})
public abstract class FlexboxListFragment<RV extends RecyclerView, A extends PositionAdapter>
        extends RecyclerListFragment<RV, RecyclerView.LayoutManager, A> {

    /**
     * Creates the layout manager of the list.
     * @param context Context.
     */
    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        // Items wrap into rows instead of one column; the context comes from the list in
        // RecyclerListFragment.onViewCreated.
        return new FlexboxLayoutManager(context);
    }

}
