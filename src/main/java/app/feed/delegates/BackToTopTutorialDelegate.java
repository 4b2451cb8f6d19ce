/*
 * Back-to-top tutorial row, a FixedSectionAdapter given 30. Its views come from a
 * BackToTopTutorialViewFactory built from the context and the caller's listener. Binding only
 * casts the holder, so whatever the row shows is set up when the factory creates the holder.
 */
package app.feed.delegates;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.threads.adapter.base.FixedSectionAdapter;
import app.thread.viewholders.SuggestionCardHolder;
import app.main.client.core.ui.list.holders.binders.BackToTopTutorialViewFactory;

public class BackToTopTutorialDelegate extends FixedSectionAdapter {
    public final BackToTopTutorialViewFactory viewFactory;

    public BackToTopTutorialDelegate(Context context, Listener listener) {
        super(30);
        viewFactory = new BackToTopTutorialViewFactory(context, listener);
    }

    @Override public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SuggestionCardHolder suggestionCardHolder = (SuggestionCardHolder)holder;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewFactory.createViewHolder(parent);
    }

    @Override public int getItemViewType(int position) { return R.id.view_type_delegate_back_to_top_tutorial; }

    @Override public boolean isViewTypeOwned(int viewType) { return viewType == R.id.view_type_delegate_back_to_top_tutorial; }

    @Override public int getViewTypeCount() { return 1; }

    /**
     * An alias for the factory's listener, so callers can name it from this delegate; the
     * constructor passes it to the factory.
     */
    public interface Listener extends BackToTopTutorialViewFactory.Listener {}
}
