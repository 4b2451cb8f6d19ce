/*
 * Lays out a keyword screen as one RecyclerView list built from three cursors: subscribedCursor,
 * popularCursor and the main cursor. recomputeOffsets turns the two section counts into start
 * positions. getCursorItemId and getBaseItemViewType then walk the same chain of position checks
 * against those fields, so the two methods must stay in step. Each kind of row is drawn by its own
 * delegate, chosen by view type in createBaseViewHolder and bindViewHolderForType.
 * newBaseViewHolder and bindBaseViewHolder use the popular keyword delegate with the main cursor.
 */
package adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.list.cursor.CursorListAdapter;
import app.thread.deal.adapters.AlertsHeaderDelegate;
import app.thread.deal.adapters.GroupsHeaderDelegate;
import app.thread.deal.adapters.NewKeywordDelegate;
import app.thread.deal.adapters.NoResultsDelegate;
import app.thread.deal.adapters.PopularKeywordDelegate;
import app.thread.deal.adapters.SubscribedKeywordDelegate;
import app.thread.viewholders.HeaderViewHolder;
import app.thread.viewholders.KeywordInputHolder;
import app.thread.viewholders.KeywordProgressViewHolder;
import app.thread.viewholders.SpacerHolder;
import app.thread.viewholders.ThreadTagViewHolder;

public class KeywordsAdapter extends CursorListAdapter {

    public NewKeywordDelegate newKeywordDelegate;
    public final AlertsHeaderDelegate alertsHeaderDelegate;
    public final SubscribedKeywordDelegate subscribedDelegate;
    public final PopularKeywordDelegate popularDelegate;
    public final GroupsHeaderDelegate groupsHeaderDelegate;
    public final NoResultsDelegate noResultsDelegate;

    /**
     * Each id base is a separate key from idCache. Ids are taken as (base, position within the
     * section), so rows from different sections are looked up under different keys.
     */
    public final int staticIdBase = idCache.newKey();
    public final int subscribedIdBase = idCache.newKey();
    public final int popularIdBase = idCache.newKey();
    public final int noResultsIdBase = idCache.newKey();

    /**
     * Section positions in list coordinates, written only by recomputeOffsets. A position of -1
     * marks a row that is not present.
     */
    public int subscribedStart;
    public int popularStart;
    public int subscribedCount;
    public int popularCount;
    public int noResultsPos;
    public int groupsHeaderPos;
    public int noResultsTailPos;

    /**
     * These cursors are assigned from outside. Their counts are read only in recomputeOffsets, so
     * it must run after either cursor changes; swapCursor runs it.
     */
    public Cursor subscribedCursor;
    public Cursor popularCursor;
    /**
     * Number of rows before the first main cursor row. Subtracting it turns a list position into a
     * main cursor position.
     */
    public int itemOffset;

    public KeywordsAdapter(Context context, Cursor cursor, Listener listener, boolean firstItem) {
        super(null);
        newKeywordDelegate = new NewKeywordDelegate(listener, firstItem, context.getResources().getDimensionPixelSize(R.dimen.row_keywords_new_keyword_text_input_layout_margin_bottom));
        alertsHeaderDelegate = new AlertsHeaderDelegate();
        subscribedDelegate = new SubscribedKeywordDelegate(listener, false);
        popularDelegate = new PopularKeywordDelegate(context, listener, false);
        groupsHeaderDelegate = new GroupsHeaderDelegate();
        noResultsDelegate = new NoResultsDelegate();
    }

    @Override
    public int getBaseItemCount() {
        // The list stays empty until all three cursors are set. With an empty main cursor, one
        // slot is still kept for the trailing no-results row: with itemOffset 8 and no rows, the
        // count is 9.
        if (subscribedCursor != null && popularCursor != null && cursor != null) {
            int dataCount = getCursorCount();
            return itemOffset + (dataCount <= 0 ? 1 : dataCount);
        }
        return 0;
    }

    @Override
    public long getCursorItemId(int index) {
        if (index == 0) {
            return idCache.getId(staticIdBase, 0);
        } else if (index == 1) {
            return idCache.getId(staticIdBase, 1);
        } else if (index - subscribedStart < subscribedCount) {
            // Asking for the id also moves the section cursor to this row.
            subscribedCursor.moveToPosition(index - subscribedStart);
            return idCache.getId(subscribedIdBase, index - subscribedStart);
        } else if (index - popularStart < popularCount) {
            popularCursor.moveToPosition(index - popularStart);
            return idCache.getId(popularIdBase, index - popularStart);
        } else if (index - noResultsPos < 1) {
            return idCache.getId(noResultsIdBase, 3);
        } else if (index - groupsHeaderPos < 1) {
            return idCache.getId(staticIdBase, 2);
        } else if (index - noResultsTailPos < 1) {
            return idCache.getId(noResultsIdBase, 4);
        } else {
            return super.getCursorItemId(index - itemOffset);
        }
    }

    @Override
    public int getBaseItemViewType(int baseIndex) {
        // Uses the same order of checks as getCursorItemId. The middle and trailing no-results
        // rows share one view type.
        if (baseIndex == 0) {
            return R.id.view_type_new_keyword_button;
        } else if (baseIndex == 1) {
            return R.id.view_type_keyword_alerts_header;
        } else if (baseIndex - subscribedStart < subscribedCount) {
            return R.id.view_type_subscribed_keyword;
        } else if (baseIndex - popularStart < popularCount) {
            return R.id.view_type_popular_keyword;
        } else if (baseIndex - noResultsPos < 1) {
            return R.id.view_type_no_results_tag;
        } else if (baseIndex - groupsHeaderPos < 1) {
            return R.id.view_type_groups_header;
        } else if (baseIndex - noResultsTailPos < 1) {
            return R.id.view_type_no_results_tag;
        } else {
            return getBaseViewType();
        }
    }

    @Override
    public void bindBaseViewHolder(RecyclerView.ViewHolder holder, int index) {
        // Main cursor rows are drawn by the popular keyword delegate, using the main cursor and
        // the index this method is given.
        KeywordProgressViewHolder progressHolder = (KeywordProgressViewHolder) holder;
        Cursor cursor = this.cursor;
        popularDelegate.bind(progressHolder, cursor, index);
    }

    @Override
    public void bindViewHolderForType(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case R.id.view_type_new_keyword_button:
                KeywordInputHolder inputHolder = (KeywordInputHolder) holder;

                NewKeywordDelegate newKeywordDelegate = this.newKeywordDelegate;
                // The row is a container whose child 1, when present, is the keyword input. The
                // input is added and removed here so that a recycled row follows showInput.
                ViewGroup itemView = (ViewGroup) inputHolder.itemView;
                View inputView = itemView.getChildAt(1);

                if (newKeywordDelegate.showInput) {
                    if (inputView == null) {
                        // The input delegate is created once, on first use, and kept on
                        // newKeywordDelegate for later binds.
                        if (newKeywordDelegate.inputDelegate == null) {
                            newKeywordDelegate.inputDelegate = new NewKeywordDelegate.InputDelegate(inputHolder.itemView.getContext(), newKeywordDelegate.listener);
                        }

                        RecyclerView.ViewHolder viewHolder = newKeywordDelegate.inputDelegate.createViewHolder(itemView);
                        itemView.addView(viewHolder.itemView, 1);

                        // The margins are replaced so the input has only inputTopMargin above it.
                        // The cast needs the container to give the child LinearLayout params.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.itemView.getLayoutParams();

                        layoutParams.leftMargin = 0;
                        layoutParams.rightMargin = 0;
                        layoutParams.topMargin = newKeywordDelegate.inputTopMargin;
                        layoutParams.bottomMargin = 0;

                        viewHolder.itemView.setLayoutParams(layoutParams);
                    }
                } else if (inputView != null) {
                    itemView.removeViewAt(1);
                }
                break;
            case R.id.view_type_keyword_alerts_header:
                HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                AlertsHeaderDelegate alertsDelegate = alertsHeaderDelegate;
                if (alertsDelegate == null) {
                    throw null;
                }
                headerHolder.title.setText(R.string.keywords_keyword_alerts_header);
                break;
            case R.id.view_type_subscribed_keyword:
                ThreadTagViewHolder threadTagHolder = (ThreadTagViewHolder) holder;
                Cursor subscribedCursor = this.subscribedCursor;
                int index = position - subscribedStart;
                subscribedDelegate.bind(threadTagHolder, subscribedCursor, index);
                break;
            case R.id.view_type_popular_keyword:
                Cursor popularCursor = this.popularCursor;
                index = position - popularStart;
                KeywordProgressViewHolder progressHolder = (KeywordProgressViewHolder) holder;
                popularDelegate.bind(progressHolder, popularCursor, index);
                break;
            case R.id.view_type_groups_header:
                HeaderViewHolder vhHeader = (HeaderViewHolder) holder;
                GroupsHeaderDelegate groupsHeaderDelegate = this.groupsHeaderDelegate;
                if (groupsHeaderDelegate == null) {
                    throw null;
                }
                vhHeader.title.setText(R.string.keywords_groups_header);
                break;
            case R.id.view_type_no_results_tag:
                // Nothing is bound here for either no-results row.
                SpacerHolder vhSpacer = (SpacerHolder) holder;
                if (noResultsDelegate == null) {
                    throw null;
                }
                break;
            default:
                // Rows past the fixed sections belong to the main cursor, so the list position is
                // shifted back by itemOffset.
                super.bindViewHolderForType(holder, position - itemOffset);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder newBaseViewHolder(ViewGroup parent) {
        return popularDelegate.createViewHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case R.id.view_type_new_keyword_button:
                return newKeywordDelegate.createViewHolder(parent);
            case R.id.view_type_keyword_alerts_header:
                return alertsHeaderDelegate.createViewHolder(parent);
            case R.id.view_type_subscribed_keyword:
                SubscribedKeywordDelegate subscribedKeywordDelegate = subscribedDelegate;
                return subscribedKeywordDelegate.createViewHolder(parent);
            case R.id.view_type_popular_keyword:
                return popularDelegate.createViewHolder(parent);
            case R.id.view_type_groups_header:
                return groupsHeaderDelegate.createViewHolder(parent);
            case R.id.view_type_no_results_tag:
                return noResultsDelegate.createViewHolder(parent);
            default:
                return super.createBaseViewHolder(parent, viewType);
        }
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        Cursor oldCursor = this.cursor;
        // Passing the current cursor again changes nothing and returns null. Otherwise the old
        // cursor is returned, and it is not closed here.
        if (newCursor == oldCursor) {
            return null;
        }
        this.cursor = newCursor;
        // Offsets are recomputed before notifying, so the counts and positions read on rebinding
        // already match the new cursor.
        recomputeOffsets();
        notifyDataSetChanged();
        return oldCursor;
    }

    // Rows: new keyword button, alerts header, subscribed, popular (or a no-results row), groups header, then cursor rows.
    public final void recomputeOffsets() {
        int subscriptionCount;
        if (subscribedCursor != null) {
            subscriptionCount = subscribedCursor.getCount();
        } else {
            subscriptionCount = 0;
        }
        subscribedCount = subscriptionCount;

        int popularCount;
        if (popularCursor != null) {
            popularCount = popularCursor.getCount();
        } else {
            popularCount = 0;
        }
        this.popularCount = popularCount;

        // Rows 0 and 1 are the new keyword button and the alerts header, so subscribed keywords
        // start at 2.
        int subscribedBase = 2;
        subscribedStart = subscribedBase;

        int popularStart = subscribedBase + this.subscribedCount;
        this.popularStart = popularStart;

        // Example: 3 subscribed and 2 popular give popularStart 5, groupsHeaderPos 7, itemOffset 8
        // and noResultsPos -1. With neither, noResultsPos is 2, the groups header is at 3 and
        // itemOffset is 4.
        boolean isSKPEmpty = (this.subscribedCount + popularCount) == 0;

        int noResultsPos = -1;
        if (isSKPEmpty) {
            noResultsPos = this.subscribedStart;
        }
        this.noResultsPos = noResultsPos;

        int groupsHeaderPos;
        if (isSKPEmpty) {
            groupsHeaderPos = noResultsPos + 1;
        } else {
            popularStart = this.popularStart;
            groupsHeaderPos = popularStart + popularCount;
        }
        this.groupsHeaderPos = groupsHeaderPos;

        itemOffset = groupsHeaderPos + 1;
        // The trailing no-results row takes the first main cursor slot only when the main cursor
        // has no rows. This matches the extra slot counted in getBaseItemCount.
        noResultsTailPos = getCursorCount() <= 0 ? itemOffset : -1;
    }

    /** Binds the row at the position again. */
    public void updateItemAt(int position) {
        notifyItemChanged(position);
    }

    /**
     * One listener serves the subscribed, popular and new keyword delegates, which all receive the
     * listener passed to the constructor.
     */
    public interface Listener
            extends SubscribedKeywordDelegate.Listener, PopularKeywordDelegate.Listener, NewKeywordDelegate.Listener {
    }
}
