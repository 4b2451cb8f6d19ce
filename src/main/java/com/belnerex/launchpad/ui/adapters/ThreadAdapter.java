/*
 * Lays out a cursor of threads with advertisements, promo rows, an optional pinned thread and one
 * optional inline prompt widget placed between them. getContentViewType, bindContentViewHolder and
 * getContentItemId classify every content position with the same ordered checks: advertisement,
 * pinned, promo, inline prompt, then thread. Each check subtracts the extra rows that come before
 * it, and getThreadPosition maps the remaining positions back to cursor rows. getContentCount adds
 * the extra rows to the cursor count. The setters change display type, sort order, pinned thread
 * or prompt visibility and then trigger a full refresh.
 */
package com.belnerex.launchpad.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.temporary.PinnedThreadModel;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.core.repositories.AppPreferencesRepository;
import com.belnerex.launchpad.ui.adapters.base.BaseRecyclerCursorAdapter;
import com.belnerex.launchpad.ui.util.AdvertisementHelper;
import com.belnerex.launchpad.ui.util.InlinePeriodicPrompt;
import com.belnerex.launchpad.ui.util.WidgetStyle;
import com.belnerex.launchpad.ui.views.cells.NewsletterWidgetCell;
import com.belnerex.launchpad.ui.views.cells.PushNotificationWidgetCell;
import com.belnerex.launchpad.ui.views.cells.SmartRateWidgetCell;
import com.belnerex.launchpad.ui.views.cells.ThreadCell;
import com.belnerex.launchpad.ui.views.widgets.button.ConsumeThreadButton;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.recyclerviewhelpers.CustomViewHolder;
import com.belnerex.recyclerviewhelpers.HeaderFooterAdapter;

public class ThreadAdapter<T extends ThreadModel> extends BaseRecyclerCursorAdapter<T> {
	/**
	 * Passed to every thread cell on bind. It stays null until setSortOrder is called.
	 */
	protected SortOrder sortOrder;
	/**
	 * Lead and alternate advertisement view types for list and grid layouts.
	 * createContentViewHolder turns the Alt types into the alternate-style flag.
	 */
	final int adTypeStart = -2147481646, adTypeStartAlt = -2147481645;
	final int adTypeGrid = -2147481644, adTypeGridAlt = -2147481643;
	/**
	 * Bases for the synthetic item ids of promo rows and the pinned thread. Only getContentItemId
	 * uses them.
	 */
	final int adInlineTypeBase = -2147481542;
	final int pinnedTypeBase = -2147481541;
	/**
	 * The three widget view types are consecutive values, and createContentViewHolder matches each
	 * one by equality.
	 */
	final int smartRateViewType = -2147481540 + InlinePeriodicPrompt.SMART_RATE.getIndex(),
	newsletterViewType = smartRateViewType + 1,
	pushNotificationViewType = newsletterViewType + 1;
	protected boolean adsEnabled;
	protected boolean inlinePromptsEnabled;
	/**
	 * Set from whether an inline prompt was supplied, and changed later by setHasInlinePrompt. It
	 * decides whether adjusted position 10 becomes the prompt widget.
	 */
	protected boolean hasInlinePrompt;
	protected InlinePeriodicPrompt inlinePrompt;
	protected AppPreferencesRepository.DisplayType displayType;
	protected AppRouter.Screens screen;
	/**
	 * Supplied through setPinnedThread. It occupies position 9 once ads are subtracted.
	 */
	private PinnedThreadModel pinnedThread;
	protected ConsumeThreadButton.OnThreadConsumedListener threadConsumedListener;

	public ThreadAdapter(AppRouter.Screens screen,
						 HeaderFooterAdapter.LayoutType layoutType,
						 AppPreferencesRepository.DisplayType displayType,
						 boolean adsEnabled,
						 boolean inlinePromptsEnabled,
						 InlinePeriodicPrompt inlinePrompt,
						 Class<T> itemClass,
						 ConsumeThreadButton.OnThreadConsumedListener threadConsumedListener) {
		super(layoutType, itemClass);

		this.adsEnabled = adsEnabled;
		this.displayType = displayType;
		this.screen = screen;
		this.inlinePromptsEnabled = inlinePromptsEnabled;
		this.hasInlinePrompt = inlinePrompt != null;
		this.inlinePrompt = inlinePrompt;
		this.threadConsumedListener = threadConsumedListener;
	}

	public ThreadAdapter(AppRouter.Screens screen,
						 AppPreferencesRepository.DisplayType displayType,
						 boolean adsEnabled,
						 boolean inlinePromptsEnabled,
						 InlinePeriodicPrompt inlinePrompt,
						 Class<T> itemClass,
						 ConsumeThreadButton.OnThreadConsumedListener threadConsumedListener) {
		// Defaults to a staggered grid layout.
		this(screen, HeaderFooterAdapter.LayoutType.STAGGERED_GRID, displayType, adsEnabled, inlinePromptsEnabled, inlinePrompt, itemClass, threadConsumedListener);
	}

	protected int getHeaderCount2() {
		return 0;
	}

	@Override
	public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
		return null;
	}

	@Override
	public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
		return null;
	}

	@Override
	public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;

		// All four ad types share one view factory. The boolean asks for the alternate style when
		// the type is one of the Alt values.
		if (viewType == adTypeStart || viewType == adTypeStartAlt || viewType == adTypeGrid || viewType == adTypeGridAlt) {
			holder = new CustomViewHolder<>(AdvertisementHelper.createAdView(this.screen, this.displayType, parent.getContext(), viewType == adTypeStartAlt || viewType == adTypeGridAlt));
		} else if (viewType == smartRateViewType) {
			holder = new CustomViewHolder<>(new SmartRateWidgetCell(parent.getContext()));
		} else if (viewType == newsletterViewType) {
			holder = new CustomViewHolder<>(new NewsletterWidgetCell(parent.getContext()));
		} else if (viewType == pushNotificationViewType) {
			holder = new CustomViewHolder<>(new PushNotificationWidgetCell(parent.getContext()));
		} else {
			// Any other view type is a thread row, styled from the current display type.
			// Unrecognised display types fall back to LIST.
			ThreadCell threadCell = null;
			if (displayType == AppPreferencesRepository.DisplayType.GRID) {
				threadCell = new ThreadCell(parent.getContext(), WidgetStyle.GRID);
			} else if (displayType == AppPreferencesRepository.DisplayType.SLIM) {
				threadCell = new ThreadCell(parent.getContext(), WidgetStyle.SLIM);
			} else if (displayType == AppPreferencesRepository.DisplayType.LIST_ALT) {
				threadCell = new ThreadCell(parent.getContext(), WidgetStyle.LIST_ALT);
			} else {
				threadCell = new ThreadCell(parent.getContext(), WidgetStyle.LIST);
			}

			holder = new CustomViewHolder<>(threadCell);
		}

		return holder;
	}

	@Override
	public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
	}

	@Override
	public void bindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
	}

	@Override
	public int getContentViewType(int position) {
		int viewType;

		// The checks run in a fixed order, and each later check subtracts the extra rows counted
		// so far. bindContentViewHolder and getContentItemId repeat this exact order, so all three
		// must change together.
		if (isAdvertisementPosition(position)) {
			if (isLeadAdvertisement(position)) {
				viewType = displayType == AppPreferencesRepository.DisplayType.GRID ? adTypeGrid : adTypeStart;
			} else {
				viewType = displayType == AppPreferencesRepository.DisplayType.GRID ? adTypeGridAlt : adTypeStartAlt;
			}
		} else if (isPinnedPosition(position - getAdvertisementCount(position))) {
			// Pinned and promo rows reuse the thread cell's view type because ThreadCell draws
			// them.
			viewType = displayType.getCode();
		} else if (isPromptPosition(position - (getPinnedOffset(position) + getAdvertisementCount(position)))) {
			viewType = displayType.getCode();
		} else if (isInlinePromptPosition(position - (getInlinePromptCount(position) + getPinnedOffset(position) + getAdvertisementCount(position)))) {
			// inlinePrompt must be non-null here. The widget type is offset by the prompt's index.
			viewType = smartRateViewType + inlinePrompt.getIndex();
		} else {
			viewType = displayType.getCode();
		}

		return viewType;
	}

	@Override
	public int getHeaderViewType(int headerPosition) {
		return -1;
	}

	@Override
	public int getFooterViewType(int footerPosition) {
		return footerPosition;
	}

	@Override
	public boolean isHeaderFullSpan(ViewGroup parent, int headerPosition) {
		return false;
	}

	@Override
	public boolean isFooterFullSpan(ViewGroup parent, int footerPosition) {
		return false;
	}

	@Override
	public boolean isContentFullSpan(ViewGroup parent, int contentPosition) {
		return contentPosition >= smartRateViewType && contentPosition <= pushNotificationViewType;
	}

	@Override
	public boolean isLeadingFullSpan(ViewGroup parent) {
		return true;
	}

	/**
	 * Application advertisement positioning rules
	 */

	public boolean isAdvertisementPosition(int position) {
		// In GRID only position 0 is an ad. Otherwise every 15th position from 15 on is an ad
		// while fewer than 100 ads precede it. For example, position 15 has 0 earlier ads and
		// position 30 has floor(29/15) = 1, so both qualify.
		boolean advertisementPosition = false;

		if (adsEnabled) {
			if (displayType == AppPreferencesRepository.DisplayType.GRID) {
				advertisementPosition = position == 0;
			} else {
				advertisementPosition = position != 0 && getAdvertisementCount(position) < 100 && position % 15 == 0;
			}
		}

		return advertisementPosition;
	}

	public boolean isLeadAdvertisement(int position) {
		boolean leadAdvertisement = false;

		if (adsEnabled) {
			if (displayType == AppPreferencesRepository.DisplayType.GRID) {
				leadAdvertisement = position == 0;
			} else {
				// Only the first list ad, at position 15, is the lead. Later ones at 30, 45 and so
				// on use the alternate type.
				leadAdvertisement = position == 15;
			}
		}

		return leadAdvertisement;
	}

	public boolean isPinnedPosition(int position) {
		boolean pinnedPosition = false;

		// The caller has already subtracted ads. In list mode no ad precedes raw position 9, so
		// the pinned thread sits there. In GRID with ads, the ad at 0 pushes it to raw position
		// 10.
		if (pinnedThread != null && position == 9) {
			pinnedPosition = true;
		}

		return pinnedPosition;
	}

	protected int getAdvertisementCount(int position) {
		// not relative to actual piece of content, but rather total count
		int advertisementCount = 0;

		if (adsEnabled) {
			if (displayType == AppPreferencesRepository.DisplayType.GRID) {
				advertisementCount = 1;
			} else {
				// Counts list ads strictly before the position, capped at 100. For example, 15
				// gives 0, 16 gives 1 and 31 gives 2. In GRID the single ad at 0 is always
				// counted.
				advertisementCount = position == 0 ? 0 : Math.min(100, (int) Math.floor((float) (position - 1) / 15f));
			}
		}

		return advertisementCount;
	}

	/**
	 * In-line app promotion rules
	 */
	public boolean isPromptPosition(int position) {
		boolean promptPosition = false;

		// getInlinePromptCount is below 2 only for positions up to 23, so promo rows fall exactly
		// at 3 and 23 and at most two ever appear.
		if (inlinePromptsEnabled && position >= 3 && getInlinePromptCount(position) < 2) {
			promptPosition = ((position - 3) % 20) == 0;
		}

		return promptPosition;
	}

	protected int getPinnedOffset(int position) {
		int offset = 0;

		// Uses the raw position, unlike isPinnedPosition, so every row from 9 onward shifts by
		// one.
		if (pinnedThread != null && position >= 9) {
			offset = 1;
		}

		return offset;
	}

	public boolean isInlinePromptPosition(int position) {
		boolean inlinePromptPosition = false;

		if (hasInlinePrompt) {
			// Only one inline prompt widget exists, and it sits at adjusted position 10.
			inlinePromptPosition = position == 10;
		}

		return inlinePromptPosition;
	}

	protected int getInlinePromptCount(int position) {
		int promptCount = 0;

		if (inlinePromptsEnabled && position > 3) {
			// Counts the promo rows up to this position: 0 up to 3, 1 for 4 through 23, and 2 from
			// 24 on. For example, 24 gives floor(20/20) = 1, clamped to 1, plus 1, which is 2.
			promptCount = Math.max(0, Math.min(1, (int) Math.floor((float) (position - 3 - 1) / 20f))) + 1;
		}

		return promptCount;
	}

	/**
	 * Adapter logic
	 */
	@Override
	public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
		// advertisement holders don't get bound
		if (isAdvertisementPosition(position)) {
		} else if (isPinnedPosition(position - getAdvertisementCount(position))) {
			// The pinned thread comes from setPinnedThread rather than the cursor and is bound as
			// T.
			bindModelToHolder(holder, (T) pinnedThread);
		} else if (isPromptPosition(position - (getPinnedOffset(position) + getAdvertisementCount(position)))) {
			((ThreadCell) ((CustomViewHolder) holder).getView()).showPiratePromo();
		} else if (!isInlinePromptPosition(position - (getInlinePromptCount(position) + getPinnedOffset(position) + getAdvertisementCount(position)))) {
			// Promo rows call showPiratePromo on the thread cell, and the inline prompt widget
			// stays unbound. Only the remaining rows bind a cursor record at their mapped thread
			// position.
			super.bindContentViewHolder(holder, getThreadPosition(position));
		}
	}

	@Override
	public void bindModelToHolder(RecyclerView.ViewHolder holder, T model) {
		ThreadCell threadCell = (ThreadCell) ((CustomViewHolder) holder).getView();
		threadCell.bind(model, sortOrder, this.threadConsumedListener, this.screen);
	}

	protected int getThreadPosition(int position) {
		// Removes the extra rows before the position, then the inline prompt if it lies earlier.
		// Example in list mode with ads and promos only: raw 16 minus 1 ad and 1 promo gives
		// thread 14.
		int basePosition = position - (getAdvertisementCount(position) + getInlinePromptCount(position) + getPinnedOffset(position));
		return basePosition - getInlinePromptOffset(basePosition);
	}

	protected int getInlinePromptOffset(int position) {
		return hasInlinePrompt && position > 10 ? 1 : 0;
	}

	@Override
	public long getContentItemId(int position) {
		long itemId;

		if (isAdvertisementPosition(position)) {
			// Non-thread rows get ids built from the constant bases plus a count, such as
			// adTypeStart for the first list ad and adTypeStart + 1 for the second. Thread rows
			// use the base adapter's id for the mapped cursor row.
			itemId = adTypeStart + getAdvertisementCount(position);
		} else if (isPinnedPosition(position - getAdvertisementCount(position))) {
			itemId = pinnedTypeBase + getPinnedOffset(position);
		} else if (isPromptPosition(position - (getPinnedOffset(position) + getAdvertisementCount(position)))) {
			itemId = adInlineTypeBase + getInlinePromptCount(position);
		} else if (isInlinePromptPosition(position - (getInlinePromptCount(position) + getPinnedOffset(position) + getAdvertisementCount(position)))) {
			itemId = smartRateViewType + inlinePrompt.getIndex() + getInlinePromptOffset(position);
		} else {
			itemId = super.getContentItemId(getThreadPosition(position));
		}

		return itemId;
	}

	@Override
	public int getContentCount() {
		int count = super.getContentCount();

		// include ads, prompts and the pinned thread
		return count == 0 ? 0 : count + getAdvertisementCount(count) + getInlinePromptCount(count) + getPinnedOffset(count) + getInlinePromptOffset(count);
	}

	public void setPinnedThread(PinnedThreadModel pinnedThread) {
		// A null current value always triggers a refresh, even when null is set again. An equal
		// thread skips the refresh.
		if (this.pinnedThread == null || !this.pinnedThread.equals(pinnedThread)) {
			this.pinnedThread = pinnedThread;
			notifyDataSetChanged();
		}
	}

	public void setHasInlinePrompt(boolean hasInlinePrompt) {
		// Refreshes only when the flag actually changes, since it shifts the positions of later
		// rows.
		if (this.hasInlinePrompt != hasInlinePrompt) {
			this.hasInlinePrompt = hasInlinePrompt;
			notifyDataSetChanged();
		}
	}

	public void setSortOrder(SortOrder sortOrder) {
		// Always refreshes, because every bound thread cell receives the sort order.
		this.sortOrder = sortOrder;
		notifyDataSetChanged();
	}

	public void setDisplayType(AppPreferencesRepository.DisplayType displayType) {
		// The display type drives view types, cell style and ad placement, so all rows are
		// refreshed.
		this.displayType = displayType;
		notifyDataSetChanged();
	}
}
