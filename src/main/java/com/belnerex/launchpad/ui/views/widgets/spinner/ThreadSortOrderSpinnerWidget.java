/*
 * Spinner widget for SortOrder values on the list-based spinner base, adding its adapter and a way
 * to apply a whole sort setting at once. applySortOrder writes direction and filter flags to the
 * presenter and queues the order as the pending selection.
 */
package com.belnerex.launchpad.ui.views.widgets.spinner;

import android.content.Context;
import android.util.AttributeSet;

import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.ui.adapters.SortOrderAdapter;
import com.belnerex.launchpad.ui.adapters.base.ListSpinnerAdapter;
import com.belnerex.launchpad.ui.presenters.contracts.SortOrderListPresenterContract;
import com.belnerex.launchpad.ui.views.widgets.spinner.base.ListSpinnerWidget;

/**
 * A SpinnerWidget extension that displays SortOrder objects.
 */
public class ThreadSortOrderSpinnerWidget extends ListSpinnerWidget<SortOrder> {

    public ThreadSortOrderSpinnerWidget(Context context) {
        super(context);
    }

    public ThreadSortOrderSpinnerWidget(Context context, int styleRes) {
        super(context, styleRes);
    }

    public ThreadSortOrderSpinnerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThreadSortOrderSpinnerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ThreadSortOrderSpinnerWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Unlike the period adapters, SortOrderAdapter is built without a class or context, only the
     * label, style and placeholder flag.
     */
    @Override public ListSpinnerAdapter<SortOrder> createAdapter(String label, SpinnerStyle spinnerStyle, boolean showPlaceholder) {
        return new SortOrderAdapter(label, spinnerStyle, showPlaceholder);
    }

    /**
     * Casts the presenter to SortOrderListPresenterContract, so a presenter that does not
     * implement it throws ClassCastException. descending is inverted, for example descending true
     * sets ascending false.
     */
    public void applySortOrder(SortOrder order, boolean descending, boolean includeReplies, boolean includeArchived) {
        ((SortOrderListPresenterContract) getPresenter()).setAscending(!descending);
        ((SortOrderListPresenterContract) getPresenter()).setIncludeReplies(includeReplies);
        ((SortOrderListPresenterContract) getPresenter()).setIncludeArchived(includeArchived);
        // Clearing the pending position leaves the order item as the only pending selection.
        getPresenter().setPendingItem(order);
        getPresenter().setPendingPosition(null);
    }
}
