/*
 * Base contract for list screens whose results come from a Cursor. Results can be set, read,
 * cleared and refreshed, and visible positions and child views can be queried. Loading, error and
 * swipe-refresh states are driven per ApiRepository request direction.
 */
package com.belnerex.launchpad.ui.views.contracts.base;

import android.database.Cursor;
import android.view.View;

import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;

public interface SimpleListViewContract extends MessageableViewContract {

    void clearResults();
    void notifyDataChanged();
    void setPositionSelected(int index, boolean selected);

    boolean isAttached();

    void setCurrentResults(Cursor cursor);

    void showListError(ErrorModel error, ApiRepository.RequestDirection direction);

    void postOnListReady(Runnable runnable);

    void setSwipeRefreshing(boolean refreshing);

    /**
     * The position and offset pair matches what getFirstVisiblePosition and
     * getFirstVisiblePositionOffset below report.
     */
    void scrollToPosition(int startPosition, int positionOffset);

    void requestMoreResults(ApiRepository.RequestDirection direction);
    View getChildViewAt(int index);

    Cursor getCurrentResults();

    int getFirstVisiblePosition();
    int getFirstVisiblePositionOffset();
    int getLastVisiblePosition();
    int getNumberOfResults();
    int getNumberOfVisibleItems();

    void refreshListView();

    // Set list to a loading state
    void setListLoading(ApiRepository.RequestDirection maxItems);

    void setListDoneLoading(ApiRepository.RequestDirection direction);

    void setListNoResultsError(ErrorModel error);
}
