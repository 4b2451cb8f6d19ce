/*
 * Combines swipe-to-refresh handling, simple list loading and view state handling into one list
 * presenter contract, and adds a scroll listener for the list view.
 */
package com.belnerex.launchpad.ui.presenters.contracts.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.belnerex.launchpad.core.models.base.Model;

public interface ListPresenterContract<T extends Model> extends SwipeRefreshLayout.OnRefreshListener, SimpleListPresenterContract<T>,
        ViewStatePresenterContract {
    RecyclerView.OnScrollListener getScrollListener();

}
