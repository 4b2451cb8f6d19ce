/*
 * Lists a user's activity records from a cursor-backed base adapter and binds each record into an
 * ActivityCell. It has no header or footer rows of its own: their holders are null and their bind
 * methods do nothing. Every content row uses view type 0, and no row or leading item spans the
 * full width.
 */
package com.belnerex.launchpad.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belnerex.launchpad.core.models.UserActivity;
import com.belnerex.launchpad.ui.adapters.base.BaseRecyclerCursorAdapter;
import com.belnerex.launchpad.ui.views.cells.ActivityCell;
import com.belnerex.recyclerviewhelpers.CustomViewHolder;
import com.belnerex.recyclerviewhelpers.HeaderFooterAdapter;

public class UserActivityAdapter extends BaseRecyclerCursorAdapter<UserActivity> {
	public UserActivityAdapter() {
		// Uses the OTHER layout type with UserActivity as the record class.
		super(HeaderFooterAdapter.LayoutType.OTHER, UserActivity.class);
	}

	@Override
	public void bindModelToHolder(RecyclerView.ViewHolder holder, UserActivity model) {
		((ActivityCell) ((CustomViewHolder) holder).getView()).bindActivity(model);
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
		return new CustomViewHolder<>(new ActivityCell(parent.getContext()));
	}

	@Override
	public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
	}

	@Override
	public void bindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
	}

	@Override
	public int getContentViewType(int position) {
		// A single content view type matches the one holder kind built above.
		return 0;
	}

	@Override
	public int getHeaderViewType(int headerPosition) {
		// Header and footer view types echo their position, although no holders are created for
		// them.
		return headerPosition;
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
		return false;
	}

	@Override
	public boolean isLeadingFullSpan(ViewGroup parent) {
		return false;
	}
}
