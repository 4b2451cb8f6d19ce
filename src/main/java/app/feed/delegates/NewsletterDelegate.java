/*
 * Newsletter card with two buttons, a FixedSectionAdapter given 10. Creating the holder tags each
 * button with it and attaches an OfCourseClickListener or a NoThanksClickListener. Both listeners
 * wrap the same NewsletterActions built from the caller's listener. Binding is empty, so a
 * recycled holder is shown exactly as it was created.
 */
package app.feed.delegates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.threads.adapter.base.FixedSectionAdapter;
import app.thread.viewholders.ConfirmActionHolder;
import app.main.client.core.ui.list.holders.binders.NewsletterActions;
import app.main.client.core.ui.list.holders.binders.NoThanksClickListener;
import app.main.client.core.ui.list.holders.binders.OfCourseClickListener;

/**
 * Unlike the other FixedSectionAdapter subclasses here, this one gives RecyclerView.ViewHolder as
 * the type argument.
 */
public class NewsletterDelegate extends FixedSectionAdapter<RecyclerView.ViewHolder> {
    public final NewsletterActions newsletterActions;

    public NewsletterDelegate(Listener listener) {
        super(10);
        this.newsletterActions = new NewsletterActions(listener);
    }

    @Override public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {}

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_delegate_newsletter, parent, false);
        final ConfirmActionHolder confirmHolder = new ConfirmActionHolder(view);
        confirmHolder.ofCourseButton.setTag(confirmHolder);
        confirmHolder.ofCourseButton.setOnClickListener(new OfCourseClickListener(newsletterActions));
        confirmHolder.noThanksButton.setTag(confirmHolder);
        confirmHolder.noThanksButton.setOnClickListener(new NoThanksClickListener(newsletterActions));
        return confirmHolder;
    }

    @Override public int getItemViewType(int position) { return R.id.view_type_delegate_newsletter; }

    @Override public boolean isViewTypeOwned(int viewType) { return viewType == R.id.view_type_delegate_newsletter; }

    @Override public int getViewTypeCount() { return 1; }

    /**
     * An alias of NewsletterActions.Listener, passed to the actions object that both button
     * listeners share.
     */
    public interface Listener extends NewsletterActions.Listener {}
}
