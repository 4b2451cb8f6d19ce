/*
 * Shows one thread's detail page as a fixed block of rows followed by the thread's comments from
 * the comment adapter base. The fixed block holds the thread itself, any event banners, an
 * optional advertisement, and either a comment-count or a no-comments row. getRowType decides
 * which fixed row a position is, and both view creation and binding switch on that type. setThread
 * stores the thread, resets the comment record count and the fixed row count, then refreshes.
 * Until a thread arrives, the page is in a loading state with no comments.
 */
package com.belnerex.launchpad.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belnerex.launchpad.core.models.Comment;
import com.belnerex.launchpad.core.models.EventModel;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.repositories.AppPreferencesRepository;
import com.belnerex.launchpad.ui.fragments.LoginSplashFragment;
import com.belnerex.launchpad.ui.util.AdvertisementHelper;
import com.belnerex.launchpad.ui.views.cells.CommentCell;
import com.belnerex.launchpad.ui.views.cells.CommentsNoResultsCell;
import com.belnerex.launchpad.ui.views.cells.EventBannerCell;
import com.belnerex.launchpad.ui.views.cells.ThreadDetailCell;
import com.belnerex.launchpad.ui.views.listeners.ReplyToCommentListener;
import com.belnerex.launchpad.ui.views.widgets.button.ConsumeThreadButton;
import com.belnerex.launchpad.ui.views.widgets.comment.CommentCountCell;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.launchpad.web.LaunchpadJavaScriptInterface;
import com.belnerex.recyclerviewhelpers.CustomViewHolder;

public class ThreadDetailAdapter extends CommentAdapter implements LaunchpadJavaScriptInterface.OnWebViewHeightRecalculatedListener {
	/**
	 * Fixed at construction. When true, one ad row follows the events.
	 */
	protected boolean showAdvertisement;
	protected ConsumeThreadButton.OnThreadConsumedListener threadConsumedListener;
	private ThreadModel thread;
	/**
	 * loading is true while no thread is set. noComments chooses the no-results row over the count
	 * row.
	 */
	private boolean loading = false, noComments = false;
	/**
	 * Height given to each newly created description web view. It starts at 0.
	 */
	private int descriptionWebViewHeight = 0;

	public ThreadDetailAdapter(ReplyToCommentListener replyListener,
							   LoginSplashFragment.OnShowDialogFragmentListener showDialogListener,
							   ConsumeThreadButton.OnThreadConsumedListener threadConsumedListener,
							   boolean showAdvertisement) {
		super(replyListener, showDialogListener);

		this.threadConsumedListener = threadConsumedListener;
		this.showAdvertisement = showAdvertisement;

		// Sets the fixed row count before any thread exists, so the first layout already includes
		// the detail and count rows.
		setFooterCount(getFixedItemCount());
	}

	protected int getFixedItemCount() {
		// Two rows always exist: the thread detail and the comment count. The ad and each event
		// add one more, so an ad plus two events gives 5.
		int count = 2;

		if (showAdvertisement) {
			count += 1;
		}

		if (thread != null && thread.getEvents(true) != null) {
			count += thread.getEvents(true).size();
		}

		return count;
	}

	/**
	 * Binds each comment with the thread's poster, or null while loading, and with its adapter
	 * position less the fixed row count.
	 */
	@Override
	public void bindModelToHolder(RecyclerView.ViewHolder holder, Comment model) {
		((CommentCell) ((CustomViewHolder) holder).getView()).bindCommentForUser(thread != null ? thread.getPoster() : null, model, holder.getAdapterPosition() - getFooterCount(), replyListener, showDialogListener);
	}

	@Override
	public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;

		// View types come from getRowType: 0 detail, 1 comment count, 2 no comments, 3
		// advertisement, 4 event banner. Any other type yields a null holder.
		switch (viewType) {
			case 0:
				ThreadDetailCell threadDetailCell = new ThreadDetailCell(parent.getContext());
				// start the description web view at the last known height
				threadDetailCell.getThreadDetailsWidget().setDescriptionWebViewHeight(descriptionWebViewHeight);
				holder = new CustomViewHolder<>(threadDetailCell);
				break;
			case 1:
				holder = new CustomViewHolder<>(new CommentCountCell(parent.getContext()));
				break;
			case 2:
				holder = new CustomViewHolder<>(new CommentsNoResultsCell(parent.getContext()));
				break;
			case 3:
				holder = new CustomViewHolder<>(AdvertisementHelper.createAdView(AppRouter.Screens.THREAD_DETAILS, AppPreferencesRepository.DisplayType.LIST, parent.getContext(), false));
				break;
			case 4:
				holder = new CustomViewHolder<>(new EventBannerCell(parent.getContext(), AppRouter.Screens.THREAD_DETAILS));
				break;
		}

		return holder;
	}

	@Override
	public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (getRowType(position)) {
			case 0:
				ThreadDetailCell cell = (ThreadDetailCell) holder.itemView;
				cell.populate(thread, this.threadConsumedListener, AppRouter.Screens.THREAD_DETAILS);
				// While loading, the detail cell is populated with a null thread and then shows
				// its error state.
				if (loading) {
					cell.showError();
				}
				break;
			// A missing comment count shows as 0.
			case 1:
				((CommentCountCell) holder.itemView).setCommentCount(thread != null && thread.getCommentCount() != null ? thread.getCommentCount() : 0);
				break;
			case 4:
				// Event rows start at position 1, so position - 1 indexes the event list.
				// Positions outside that range are skipped.
				if (thread != null && thread.getEvents(true) != null && (position - 1) >= 0 && (position - 1) < thread.getEvents(true).size()) {
					((EventBannerCell) ((CustomViewHolder) holder).getView()).setEvent((EventModel) thread.getEvents(true).get(position - 1));
				}
				break;
		}
	}

	@Override
	public int getHeaderViewType(int headerPosition) {
		return getRowType(headerPosition);
	}

	/**
	 * Utility methods
	 */
	protected int getRowType(int position) {
		int rowType;
		// Row order is detail at 0, events from 1 to eventCount, then the ad, then the count row.
		// With two events and an ad, events sit at 1 and 2, the ad at 3 and the count at 4.
		// Without events, the ad is at 1 and the count at 2.
		boolean eventsExist = getEventCount() > 0;

		if (position == 0) {
			rowType = 0;
		} else if (eventsExist && (position - 1) >= 0 && (position - 1) < getEventCount()) {
			rowType = 4;
		} else if (showAdvertisement && position == getEventsEndPosition()) {
			rowType = 3;
		} else if (position == getCommentCountPosition()) {
			rowType = noComments ? 2 : 1;
		} else {
			// -1 marks a position outside the fixed rows.
			rowType = -1;
		}

		return rowType;
	}

	public int getEventCount() {
		return thread != null && thread.getEvents(true) != null ? thread.getEvents(true).size() : 0;
	}

	public int getEventsEndPosition() {
		// The position just past the events, where the ad goes: eventCount + 1, which is 1 when
		// there are no events.
		return getEventCount() > 0 ? getEventCount() + 1 : 1;
	}

	public int getCommentCountPosition() {
		return showAdvertisement ? getEventsEndPosition() + 1 : getEventCount() + 1;
	}

	/** Takes a deleted comment out of the pages that count it. */
	public void removeComment(long commentId) {
		// Scans content positions for the first record with this id. Only that first match is
		// removed, and an unknown id changes nothing.
		for (int i = 0; i < getContentCount(); i++) {
			if (getRecordId(i) == commentId) {
				shrinkPages(i);
				notifyDataSetChanged();
				return;
			}
		}
	}

	public ThreadModel getThread() {
		return thread;
	}

	public void setThread(ThreadModel thread) {
		this.thread = thread;
		// A null thread means loading, with no comments and zero records.
		this.loading = thread == null;

		if (!this.loading) {
			this.noComments = thread.getCommentCount() == null || thread.getCommentCount() == 0;
			setRecordCount(thread.getCommentCount() != null ? thread.getCommentCount() : 0);
		} else {
			this.noComments = true;
			this.setRecordCount(0);
		}

		// The new thread may bring different events, so the fixed row count is recomputed before
		// the refresh.
		setFooterCount(getFixedItemCount());

		notifyDataSetChanged();
	}
}
