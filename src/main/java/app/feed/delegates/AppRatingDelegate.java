/*
 * In-feed app-rating card, a FixedSectionAdapter given 30, that steps the user through a short
 * question flow. One FeelingsPresenter holds the current step, and the caller's listener is handed
 * to it. Creating the holder wires six buttons, each tagged with the holder and given a listener
 * that wraps that presenter. Binding reads the presenter's state to choose which of three layouts
 * shows.
 */
package app.feed.delegates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.threads.adapter.base.FixedSectionAdapter;
import app.thread.viewholders.FeelingsHolder;
import app.thread.deal.adapters.FeelingsPresenter;
import app.thread.deal.adapters.LikeNoClickListener;
import app.thread.deal.adapters.LikeYesClickListener;
import app.thread.deal.adapters.RateYesClickListener;
import app.main.client.core.ui.list.holders.binders.NegativeNoClickListener;
import app.main.client.core.ui.list.holders.binders.NegativeYesClickListener;
import app.main.client.core.ui.list.holders.binders.PositiveNoClickListener;

public class AppRatingDelegate extends FixedSectionAdapter {
    /**
     * Public and final so the six click listeners and bindViewHolder all read one instance; its
     * state field decides the visible layout.
     */
    public final FeelingsPresenter ratingState;

    public AppRatingDelegate(Listener listener) {
        super(30);
        // One FeelingsPresenter is shared by all six button listeners, so a tap in any step moves the
        // same state.
        ratingState = new FeelingsPresenter(listener);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_delegate_app_rating, parent, false);
        final FeelingsHolder feelingsHolder = new FeelingsHolder(view);
        // Every button stores the holder as its tag before its listener is set, and each listener
        // class wraps ratingState, so a click in any layout acts on the same presenter.
        feelingsHolder.requestYesButton.setTag(feelingsHolder);
        feelingsHolder.requestYesButton.setOnClickListener(new LikeYesClickListener(ratingState));
        feelingsHolder.requestNoButton.setTag(feelingsHolder);
        feelingsHolder.requestNoButton.setOnClickListener(new LikeNoClickListener(ratingState));
        feelingsHolder.positiveYesButton.setTag(feelingsHolder);
        feelingsHolder.positiveYesButton.setOnClickListener(new RateYesClickListener(ratingState));
        feelingsHolder.negativeYesButton.setTag(feelingsHolder);
        feelingsHolder.negativeYesButton.setOnClickListener(new NegativeYesClickListener(ratingState));
        feelingsHolder.positiveNoButton.setTag(feelingsHolder);
        feelingsHolder.positiveNoButton.setOnClickListener(new PositiveNoClickListener(ratingState));
        feelingsHolder.negativeNoButton.setTag(feelingsHolder);
        feelingsHolder.negativeNoButton.setOnClickListener(new NegativeNoClickListener(ratingState));
        return feelingsHolder;
    }

    @Override public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FeelingsHolder feelingsHolder = (FeelingsHolder)holder;
        // Only the container of the current rating step is visible.
        feelingsHolder.requestLayout.setVisibility(ratingState.state == 0 ? View.VISIBLE : View.INVISIBLE);
        feelingsHolder.positiveLayout.setVisibility(ratingState.state == 1 ? View.VISIBLE : View.INVISIBLE);
        // Written with != but it matches the other two checks: negativeLayout shows only for state
        // 2. Any state outside 0 to 2 leaves all three layouts invisible. INVISIBLE rather than
        // GONE keeps each layout's space, so the card's height does not change between steps.
        feelingsHolder.negativeLayout.setVisibility(ratingState.state != 2 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override public int getItemViewType(int position) { return R.id.view_type_delegate_app_rating; }

    @Override public boolean isViewTypeOwned(int viewType) { return viewType == R.id.view_type_delegate_app_rating; }

    @Override public int getViewTypeCount() { return 8; }

    /**
     * An alias that adds nothing to FeelingsPresenter.Listener; the constructor passes it straight
     * to the presenter.
     */
    public interface Listener extends FeelingsPresenter.Listener {}
}
