/*
 * Cursor-backed adapter for choosing deal topics. Header rows are a temperature cell, then a
 * ribbon titled with the topics-in-feed string. Each ThreadTopic row is a SelectCategoryCell that
 * is told whether it sits at the last position. The constructor sets the footer count to two.
 * Headers use types 1 and 2, content uses type 3 and footers use type 0.
 */
package com.belnerex.launchpad.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.ui.adapters.base.BaseRecyclerCursorAdapter;
import com.belnerex.launchpad.ui.views.cells.RibbonCell;
import com.belnerex.launchpad.ui.views.cells.SelectCategoryCell;
import com.belnerex.launchpad.ui.views.cells.SelectDealConfigTemperatureCell;
import com.belnerex.pelando.R;
import com.belnerex.recyclerviewhelpers.CustomViewHolder;
import com.belnerex.recyclerviewhelpers.HeaderFooterAdapter;

/**
 * An adapter for selecting deal topics
 */
public class DealConfigurationsAdapter extends BaseRecyclerCursorAdapter<ThreadTopic> {

    /**
     * Number of footer rows reported to the base through setFooterCount.
     */
    private static final int FOOTER_COUNT = 2;
    /**
     * View type for header number 0; any other header number maps to HEADER_VIEW_CATEGORY.
     */
    private static final int HEADER_VIEW_TITLE = 1;
    private static final int HEADER_VIEW_CATEGORY = 2;

    public DealConfigurationsAdapter() {
        super(HeaderFooterAdapter.LayoutType.OTHER, ThreadTopic.class);

        // Add the footer count
        setFooterCount(FOOTER_COUNT);
    }

    @Override
    public void bindModelToHolder(RecyclerView.ViewHolder holder, ThreadTopic item) {
        CustomViewHolder<SelectCategoryCell> customViewHolder = (CustomViewHolder<SelectCategoryCell>) holder;

        // Compares against getItemCount() - 1, the final adapter position. For example, with 10
        // rows in total, only the holder at adapter position 9 gets true.
        boolean isLastItem = holder.getAdapterPosition() == (getItemCount() - 1);
        customViewHolder.getView().bindTopic(item, isLastItem);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        // Header type 1 gets the temperature cell; any other header type, in practice 2, gets the
        // ribbon cell.
        if (viewType == HEADER_VIEW_TITLE) {
         SelectDealConfigTemperatureCell header = new SelectDealConfigTemperatureCell(parent.getContext());
            holder = new CustomViewHolder<SelectDealConfigTemperatureCell>(header);
        }
        else {
            RibbonCell ribbonCell = new RibbonCell(parent.getContext());
            ribbonCell.setContainerBackground(RibbonCell.ContainerStyle.RECT);
            ribbonCell.setRibbonText(parent.getContext().getString(R.string.topics_included_in_feed));
            holder = new CustomViewHolder<RibbonCell>(ribbonCell);
        }

        return holder;
    }

    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        return holder;
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        SelectCategoryCell cell = new SelectCategoryCell(parent.getContext());
        return new CustomViewHolder<>(cell);
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {}

    @Override
    public void bindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {}

    @Override
    public int getContentViewType(int itemNumber) {
        // Content type 3 differs from header types 1 and 2 and from footer type 0, so topic rows
        // never share a holder type with header rows.
        return 3;
    }

    @Override
    public int getHeaderViewType(int headerNumber) {
        // For example, header 0 maps to type 1 and header 1 maps to type 2.
        return headerNumber == 0? HEADER_VIEW_TITLE: HEADER_VIEW_CATEGORY;
    }

    @Override
    public int getFooterViewType(int footerNumber) {
        return 0;
    }

    @Override
    public boolean isHeaderFullSpan(ViewGroup parent, int viewType) {
        return false;
    }

    @Override
    public boolean isFooterFullSpan(ViewGroup parent, int viewType) {
        return false;
    }

    @Override
    public boolean isContentFullSpan(ViewGroup parent, int viewType) {
        return false;
    }

    @Override
    public boolean isLeadingFullSpan(ViewGroup parent) {
        return false;
    }
}
