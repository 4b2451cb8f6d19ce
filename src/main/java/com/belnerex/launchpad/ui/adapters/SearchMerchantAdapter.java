/*
 * Shows merchant search results as plain title rows, built on the shared search-model adapter
 * base. Every content row uses view type 0 and a TitleCell that shows the merchant's name. Header
 * and footer view types simply echo their position.
 */
package com.belnerex.launchpad.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belnerex.launchpad.core.models.temporary.SearchResultMerchant;
import com.belnerex.launchpad.ui.adapters.base.BaseSearchModelAdapter;
import com.belnerex.launchpad.ui.util.OnModelSelectedListener;
import com.belnerex.launchpad.ui.views.cells.TitleCell;
import com.belnerex.recyclerviewhelpers.CustomViewHolder;

public class SearchMerchantAdapter extends BaseSearchModelAdapter<SearchResultMerchant> {
	public SearchMerchantAdapter(Class<SearchResultMerchant> itemType, OnModelSelectedListener<SearchResultMerchant> selectedListener) {
		super(itemType, selectedListener);
	}

	@Override
	public void bindModelToHolder(RecyclerView.ViewHolder holder, SearchResultMerchant model) {
		// The base binding runs first, then the title is set from the merchant name. The cast
		// holds only for holders made by createContentViewHolder below, which always wraps a
		// TitleCell.
		super.bindModelToHolder(holder, model);

		((TitleCell) ((CustomViewHolder) holder).getView()).setTitle(model.getName());
	}

	@Override
	public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
		return new CustomViewHolder<>(new TitleCell(parent.getContext()));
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
