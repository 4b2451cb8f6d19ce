package com.belnerex.launchpad.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belnerex.launchpad.core.models.Badge;
import com.belnerex.launchpad.ui.views.widgets.badge.UserAccountBadgeWidget;
import com.belnerex.recyclerviewhelpers.CustomViewHolder;

import java.util.List;

/**
 * The badge list is stored as given, not copied; callers must notify the adapter after changing
 * it.
 */
public class BadgeAdapter extends RecyclerView.Adapter {
    Context context;
    List<Badge> badges;
    boolean showLabels;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // One view type only; every holder wraps a new UserAccountBadgeWidget.
        return createBadgeViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because createBadgeViewHolder makes every holder this adapter binds.
        bindBadgeViewHolder((CustomViewHolder<UserAccountBadgeWidget>) viewHolder, i);
    }

    /**
     * Default constructor for a badge adapter
     *
     * @param showLabels passed on to each badge widget when binding
     */
    public BadgeAdapter(Context context, List<Badge> badges, boolean showLabels) {
        // showLabels applies to every badge alike; it cannot differ per item.
        super();
        this.context = context;
        this.badges = badges;
        this.showLabels = showLabels;
    }

    /**
     * Returns a badge view holder for use with this adapter
     *
     * @param parent the parent view
     * @param viewType the creation view type
     * @return a badge view holder
     */
    public CustomViewHolder<UserAccountBadgeWidget> createBadgeViewHolder(ViewGroup parent, int viewType) {
        UserAccountBadgeWidget userAccountBadgeWidget = new UserAccountBadgeWidget(parent.getContext());
        return new CustomViewHolder(userAccountBadgeWidget);
    }

    /**
     * Binds a badge view holder for use with this adapter
     *
     * @param holder the badge view holder
     * @param position bind position
     */
    public void bindBadgeViewHolder(CustomViewHolder<UserAccountBadgeWidget> holder, int position) {

         // Bind the badge
        holder.getView().setBadge(badges.get(position), showLabels);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before badges load.
        return badges != null? badges.size(): 0;
    }
}
