/*
 * Lists keywords from a cursor, mixing subscribed keywords, other keywords and placeholder rows.
 * getBaseItemViewType chooses the row kind from the cursor: a reachable row with a subscribed
 * label becomes a subscribed row, any other reachable row gets the base type bound by
 * PopularKeywordDelegate, and an unreachable position becomes a placeholder. Placeholders bind no
 * data; their placeholderManager is started on attach and stopped on detach.
 */
package adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.list.cursor.CursorListAdapter;
import app.thread.viewholders.KeywordProgressViewHolder;
import app.thread.viewholders.KeywordTagViewHolder;
import app.thread.viewholders.ThreadTagViewHolder;
import app.thread.deal.adapters.PopularKeywordDelegate;
import app.thread.deal.adapters.SubscribedKeywordDelegate;

public class KeywordListAdapter extends CursorListAdapter<RecyclerView.ViewHolder> {

    public interface KeywordCallbacks extends
            SubscribedKeywordDelegate.Listener,
            PopularKeywordDelegate.Listener {}

    public final SubscribedKeywordDelegate subscribedKeywordHelper;
    public final PopularKeywordDelegate keywordHelper;

    public KeywordListAdapter(Context context, Cursor cursor, KeywordCallbacks callbacks) {
        super(null);
        subscribedKeywordHelper = new SubscribedKeywordDelegate(callbacks, false);
        keywordHelper = new PopularKeywordDelegate(context, callbacks, false);
    }

    @Override
    public int getBaseItemCount() {
        int cursorCount = getCursorCount();
        // Example: an empty cursor reports 10 rows, and all are placeholders because
        // moveToPosition fails; a cursor with 3 rows reports 3.
        return cursorCount == 0
                ? 10
                : cursorCount;
    }

    @Override
    public long getCursorItemId(int position) {
        if (cursor != null && cursor.moveToPosition(position)) {
            // Item ids come from the keyword_lists_order column, passed through the shared id
            // cache under cacheKey.
            return idCache.getId(cacheKey,
                    cursor.getLong(cursor.getColumnIndex("keyword_lists_order")));
        }
        return super.getCursorItemId(position);
    }

    @Override
    public int getBaseItemViewType(int position) {
        if (cursor != null && cursor.moveToPosition(position)) {
            if (cursor.moveToPosition(position)
                    && !cursor.isNull(cursor.getColumnIndex("subscribed_keywords_label"))) {
                // A non-null subscribed_keywords_label marks a subscribed keyword; rows without
                // one get the base type below.
                return R.id.view_type_subscribed_keyword;
            }
            return getBaseViewType();
        }
        // Reached for a null cursor and for positions past the cursor's end, such as the ten rows
        // counted when the cursor is empty.
        return R.id.view_type_keyword_placeholder;
    }

    @Override
    public void bindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Base-type holders come from newBaseViewHolder, which delegates to keywordHelper; that is
        // what makes this cast hold.
        keywordHelper.bind((KeywordProgressViewHolder) holder, cursor, position);
    }

    @Override
    public void bindViewHolderForType(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case R.id.view_type_keyword_placeholder:
                // Placeholders carry no cursor data, so there is nothing to bind.
                break;
            case R.id.view_type_subscribed_keyword:
                subscribedKeywordHelper.bind((ThreadTagViewHolder) holder, cursor, position);
                break;
            default:
                super.bindViewHolderForType(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder newBaseViewHolder(ViewGroup parent) {
        return keywordHelper.createViewHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            default:
                return super.createBaseViewHolder(parent, viewType);
            case R.id.view_type_keyword_placeholder:
                return new KeywordTagViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_keyword_tag_placeholder, parent, false));
            case R.id.view_type_subscribed_keyword:
                return subscribedKeywordHelper.createViewHolder(parent);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        switch (holder.getItemViewType()) {
            // Paired with the stop in onViewDetachedFromWindow: a placeholder's manager is started
            // on attach and stopped on detach.
            case R.id.view_type_keyword_placeholder:
                ((KeywordTagViewHolder) holder).placeholderManager.start();
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        switch (holder.getItemViewType()) {
            case R.id.view_type_keyword_placeholder:
                ((KeywordTagViewHolder) holder).placeholderManager.stop();
                break;
            default:
                break;
        }
    }

}
