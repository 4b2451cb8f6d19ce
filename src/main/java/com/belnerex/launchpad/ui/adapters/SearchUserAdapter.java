/*
 * Shows user search results as rows that pair an avatar image with the username, built on the
 * shared search-model adapter base. All content rows share view type 0 and an ImageTitleCell.
 * Header and footer types return their position.
 */
package com.belnerex.launchpad.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belnerex.launchpad.core.models.temporary.SearchResultUser;
import com.belnerex.launchpad.ui.adapters.base.BaseSearchModelAdapter;
import com.belnerex.launchpad.ui.util.OnModelSelectedListener;
import com.belnerex.launchpad.ui.views.cells.ImageTitleCell;
import com.belnerex.recyclerviewhelpers.CustomViewHolder;

public class SearchUserAdapter extends BaseSearchModelAdapter<SearchResultUser> {
	public SearchUserAdapter(Class<SearchResultUser> itemType, OnModelSelectedListener<SearchResultUser> selectedListener) {
		super(itemType, selectedListener);
	}

	@Override
	public void bindModelToHolder(RecyclerView.ViewHolder holder, SearchResultUser model) {
		// After the base binding, the username becomes the title and the avatar's URL becomes the
		// image. A user without an avatar still gets setImageUrl called, with null, so the cell is
		// always handed a value.
		super.bindModelToHolder(holder, model);

		((ImageTitleCell) ((CustomViewHolder) holder).getView()).setTitle(model.getUsername());
		((ImageTitleCell) ((CustomViewHolder) holder).getView()).setImageUrl(model.getAvatar() != null ? model.getAvatar().getUrl() : null);
	}

	@Override
	public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
		return new CustomViewHolder<>(new ImageTitleCell(parent.getContext()));
	}

	@Override
	public int getContentViewType(int position) {
		return 0;
	}

	@Override
	public int getHeaderViewType(int headerPosition) {
		return headerPosition;
	}

	@Override
	public int getFooterViewType(int footerPosition) {
		return footerPosition;
	}
}
