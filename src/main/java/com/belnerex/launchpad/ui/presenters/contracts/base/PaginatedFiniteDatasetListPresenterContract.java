package com.belnerex.launchpad.ui.presenters.contracts.base;

import android.support.v7.widget.RecyclerView;

import com.belnerex.launchpad.core.models.base.Model;

/*
* This is the base contract for all paginated finite data set list presenters.
 */
public interface PaginatedFiniteDatasetListPresenterContract<T extends Model> extends ListPresenterContract<T> {
    /**
     * Called as the list scrolls. dy is the vertical scroll distance passed on from the
     * RecyclerView.
     */
    void onScrolled(RecyclerView view, int dy);
}
