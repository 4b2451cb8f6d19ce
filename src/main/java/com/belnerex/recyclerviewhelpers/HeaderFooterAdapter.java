/*
 * Splits one RecyclerView list into four sections in position order: headerCount positions, then
 * footerCount positions, then getContentCount() content positions, then extra positions. The
 * is*Position tests and getContentPosition map an adapter position to its section and to an index
 * inside that section. getItemViewType, onCreateViewHolder, onBindViewHolder and getItemId all
 * route through them to the abstract create, bind and id methods. View types are packed into bands
 * at the bottom of the int range, so the section survives the round trip through RecyclerView's
 * view-type handling.
 */
package com.belnerex.recyclerviewhelpers;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

/**
 * Custom Recycler View Adapter that supports headers and footers and calculates all the crap that makes your
 * head pound and eyes hurt.   Use getContentPosition/isHeaderPosition/isFooterPosition/isContentPosition
 * to help determine whether you need to do adapter->view for a header, footer or your content.
 * <p/>
 * This adapter uses ViewTypes - so implement your getHeaderViewType/getFooterViewType/getContentViewType in nice
 * short switch() statements and make use of your position parameter in createXViewHolder/bindXViewHolder
 * which will make it nice and clear whether you are adapting a header, footer or content.
 */
public abstract class HeaderFooterAdapter extends RecyclerView.Adapter
{
    /**
     * Each view-type band holds 1000 values. A header view type of 1000 or more lands in the
     * footer band.
     */
    private final int maxHeaderCount = 1000;
    private final int maxFooterCount = 1000;
    /**
     * HEADER_TYPE equals Integer.MIN_VALUE. It is the single view type for every position where
     * isHeaderPosition holds.
     */
    private final int HEADER_TYPE = -Integer.MAX_VALUE - 1;
    private final int HEADER_TYPE_BASE = -Integer.MAX_VALUE;
    /**
     * The bands start at MIN_VALUE + 1 for header types, MIN_VALUE + 1001 for footer types and
     * MIN_VALUE + 2001 for content (contentTypeBase).
     */
    private final int FOOTER_TYPE_BASE = -Integer.MAX_VALUE + maxHeaderCount;
    /**
     * Values from getContentViewType are used unchanged. They must be at least contentTypeBase, or
     * onCreateViewHolder sends them to a header or footer creator.
     */
    public final int contentTypeBase = -Integer.MAX_VALUE + maxFooterCount + maxHeaderCount;
    private int headerCount;
    private int footerCount;
    /**
     * Only the constructor assigns extraCount, setting it to 0, so getItemCount adds no extra
     * positions.
     */
    private int extraCount; // copy and paste this one if more than just a header and footer
    /**
     * Only STAGGERED_GRID lets onCreateViewHolder apply full-span layout params.
     */
    private LayoutType layoutType;

    protected HeaderFooterAdapter(LayoutType layoutType)
    {
        this.layoutType = layoutType;
        headerCount = 0;
        footerCount = 0;
        extraCount = 0;
    }

    public int getFooterCount()
    {
        return footerCount;
    }

    public void setFooterCount(int footerCount)
    {
        // Rejects counts above maxFooterCount (1000). Zero and negative values are not checked.
        if (footerCount > maxFooterCount)
        {
            throw new IllegalArgumentException("Cannot add more than " + maxFooterCount + " headers.");
        }

        int oldCount = this.footerCount;
        int position = getHeaderCount() + getExtraCount() + getContentCount();
        // Only the field changes. RecyclerView sees the new count only after a notify call such as
        // notifyLayoutChanged.
        this.footerCount = footerCount;
    }

    public void notifyLayoutChanged(int position)
    {
        // Always performs a full notifyDataSetChanged refresh.
        notifyDataSetChanged();
    }

    public int getExtraCount()
    {
        return extraCount;
    }

    public int getHeaderCount()
    {
        return headerCount;
    }

    public void setHeaderCount(int headerCount)
    {
        // Like setFooterCount, this sends no notification.
        this.headerCount = headerCount;
    }

    public abstract int getContentViewType(int contentPosition);

    public abstract void bindContentViewHolder(RecyclerView.ViewHolder holder, int contentPosition);

    public abstract int getHeaderViewType(int header);

    public abstract RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder createLeadingViewHolder(ViewGroup parent);

    public abstract int getFooterViewType(int footer);

    public abstract RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType);

    public abstract void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int header);

    public abstract void bindFooterViewHolder(RecyclerView.ViewHolder holder, int footer);

    public abstract void bindLeadingViewHolder(RecyclerView.ViewHolder holder, int couldBeUseful);

    public abstract boolean isHeaderFullSpan(ViewGroup parent, int viewType);

    public abstract boolean isFooterFullSpan(ViewGroup parent, int viewType);

    public abstract boolean isLeadingFullSpan(ViewGroup parent);

    public abstract boolean isContentFullSpan(ViewGroup parent, int viewType);

    public abstract int getContentCount();

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        boolean fullWidth = false;
        RecyclerView.ViewHolder holder = null;

        // Decoding mirrors getItemViewType: subtracting the band base restores the subclass value.
        // For example, getHeaderViewType returning 3 becomes MIN_VALUE + 4, and that arrives back
        // here as 3.
        if (viewType == HEADER_TYPE)
        {
            holder = createLeadingViewHolder(parent);
            fullWidth = isLeadingFullSpan(parent);
        }
        else if (viewType < FOOTER_TYPE_BASE)
        {
            int headerViewType = viewType - HEADER_TYPE_BASE;
            holder = createHeaderViewHolder(parent, headerViewType);
            fullWidth = isHeaderFullSpan(parent, headerViewType);
        }
        else if (viewType < contentTypeBase)
        {
            int footerViewType = viewType - FOOTER_TYPE_BASE;
            holder = createFooterViewHolder(parent, footerViewType);
            fullWidth = isFooterFullSpan(parent, footerViewType);
        }
        else
        {
            // Content view types reach the subclass unchanged, with no base subtracted.
            fullWidth = isContentFullSpan(parent, viewType);
            holder = createContentViewHolder(parent, viewType);
        }
        //full width only applies to staggered grid layouts
        if (fullWidth && layoutType == LayoutType.STAGGERED_GRID)
        {

            // Existing params are copied so the view keeps its width and height, with full span
            // added on top.
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            StaggeredGridLayoutManager.LayoutParams params = null;
            if (layoutParams != null)
            {
                params = new StaggeredGridLayoutManager.LayoutParams(layoutParams);
            }
            else
            {
                // A view with no params gets full width and wrap-content height.
                params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            params.setFullSpan(true);
            holder.itemView.setLayoutParams(params);
        }
        return holder;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Example with headerCount 1, footerCount 2 and 5 content rows: position 0 goes to
        // bindLeadingViewHolder with 0, positions 1 and 2 go to bindHeaderViewHolder with 0 and 1,
        // and positions 3 to 7 go to bindContentViewHolder with 0 to 4.
        int contentPosition = getContentPosition(position);
        if (isHeaderPosition(position))
        {
            // could use the header position here too if need be...
            bindLeadingViewHolder(holder, contentPosition);
        }
        else if (isFooterPosition(position))
        {
            // Positions where isFooterPosition holds are bound by bindHeaderViewHolder. This
            // matches getItemViewType, which types them with getHeaderViewType.
            bindHeaderViewHolder(holder, contentPosition);
        }
        else if (isExtraPosition(position))
        {
            // Extra positions are bound by bindFooterViewHolder with their index counted from the
            // end of the content section.
            bindFooterViewHolder(holder, contentPosition);
        }
        else if (isContentPosition(position))
        {
            bindContentViewHolder(holder, contentPosition);
        }
    }

    @Override public int getItemViewType(int position)
    {
        int contentPosition = getContentPosition(position);
        // Uses the same section order as onBindViewHolder, so each position's holder is created
        // and bound by the same family of methods.
        return isHeaderPosition(position) ? HEADER_TYPE :
            isFooterPosition(position) ? getHeaderViewType(contentPosition) + HEADER_TYPE_BASE :
                isExtraPosition(position) ? getFooterViewType(contentPosition) + FOOTER_TYPE_BASE :
                    isContentPosition(position) ? getContentViewType(contentPosition) : -1;
    }

    @Override public long getItemId(int position)
    {
        int contentPosition = getContentPosition(position);
        // Non-content ids are offsets from the band bases in int arithmetic. For example, with
        // headerCount 1, contentPosition 1 in the footer section gives MIN_VALUE + 1 + 1 + 1.
        return isHeaderPosition(position) ? HEADER_TYPE + contentPosition :
            isFooterPosition(position) ? HEADER_TYPE_BASE + contentPosition + headerCount :
                isExtraPosition(position) ? FOOTER_TYPE_BASE + contentPosition + footerCount + headerCount :
                    isContentPosition(position) ? getContentItemId(contentPosition) : -1;
    }

    /**
     * @return the id of the content item at the given content position.
     */
    public abstract long getContentItemId(int contentPosition);

    @Override public int getItemCount()
    {
        return headerCount + footerCount + extraCount + getContentCount();
    }

    public boolean isHeaderPosition(int position)
    {
        // Negative positions also count as header positions.
        return position < headerCount;
    }

    public boolean isFooterPosition(int position)
    {
        return position >= headerCount && position < headerCount + footerCount;
    }

    /**
     * returns true if the position is in a section outside of the header/footer/content sections.
     */
    public boolean isExtraPosition(int position)
    {
        // Has no upper bound: every position past the content section counts as extra.
        return position >= headerCount + footerCount + getContentCount();
    }

    public boolean isContentPosition(int position)
    {
        return position >= headerCount + footerCount && position < headerCount + footerCount + getContentCount();
    }

    public int getContentPosition(int position)
    {
        // Each branch subtracts the sizes of the sections before it, giving an index that starts
        // at 0 within the section.
        return isHeaderPosition(position) ? position :
            isFooterPosition(position) ? position - headerCount :
                isExtraPosition(position) ? position - headerCount - footerCount - getContentCount() :
                    isContentPosition(position) ? position - headerCount - footerCount : -1;
    }

    /**
     * Layout type needed for full span mechanism.
     */
    public static enum LayoutType
    {
        STAGGERED_GRID,
        OTHER
    }
}
