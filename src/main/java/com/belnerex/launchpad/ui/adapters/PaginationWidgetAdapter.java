/*
 * Shows one numbered cell per page in a RecyclerView used as a pagination bar.
 * createPageViewHolder builds each page as a fixed-width TextView, and bindPage labels it with its
 * 1-based number. setPageCount changes the count, redraws the list and then asks the paging view
 * to refresh its pages.
 */
package com.belnerex.launchpad.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnerex.dewey.Dewey;
import com.belnerex.pelando.R;

public class PaginationWidgetAdapter extends RecyclerView.Adapter {

    /**
     * Also the item count, so zero shows an empty bar.
     */
    int pageCount;

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPageViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPage((ViewHolder) holder, position);
    }

    public PaginationWidgetAdapter(int pageCount) {
        this.pageCount = pageCount;
    }

    public ViewHolder createPageViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Width is the fixed cell width; height fills the bar.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(parent.getContext().getResources().getDimensionPixelSize(R.dimen.pagination_bar_cell_width), ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        // The dimension is already in pixels, so the size is set in pixel units to avoid scaling
        // it a second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.getContext().getResources().getDimensionPixelSize(R.dimen.text_basic));
        view.setTextColor(parent.getContext().getResources().getColor(R.color.text_basic));
        view.setGravity(Gravity.CENTER_HORIZONTAL);

        int padding = parent.getContext().getResources().getDimensionPixelSize(R.dimen.padding_xl);
        view.setPadding(0, padding, 0, padding);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void bindPage(ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        // Positions are 0-based, so position 0 reads "1" and position 9 reads "10".
        view.setText((position + 1) + "");
    }

    @Override
    public int getItemCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount, RecyclerView pagingView) {
        this.pageCount = pageCount;
        // The adapter reports the new count before the paging view is told to refresh. The paging
        // view must be a Dewey instance, or the cast throws ClassCastException.
        notifyDataSetChanged();
        ((Dewey)pagingView).refreshPages();
    }
}
