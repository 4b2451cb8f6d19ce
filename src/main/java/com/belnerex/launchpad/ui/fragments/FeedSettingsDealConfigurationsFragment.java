/*
 * Shows the deal-configuration part of the feed settings as a single-column list of thread topics,
 * loaded by a presenter over a thread-topic interactor. Presenter errors appear as a flash message
 * snackbar, which clearMessages dismisses. The margin and stroke overrides set the spacing of each
 * row: a wider left margin on the first two rows, vertical padding only at the two ends, and no
 * strokes. The swipe-back listener lets the temperature seek bar keep horizontal drags.
 */
package com.belnerex.launchpad.ui.fragments;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.swipeback.SwipeBack;
import com.belnerex.launchpad.core.interactors.ThreadTopicListInteractor;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.ui.adapters.DealConfigurationsAdapter;
import com.belnerex.launchpad.ui.adapters.base.BaseRecyclerCursorAdapter;
import com.belnerex.launchpad.ui.fragments.base.ListViewFragment;
import com.belnerex.launchpad.ui.presenters.DealConfigurationsPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.base.ListPresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.views.cells.SelectDealConfigTemperatureCell;
import com.belnerex.launchpad.ui.views.item_decorations.BaseRecyclerViewDecoration;
import com.belnerex.pelando.R;

import java.util.List;

public class FeedSettingsDealConfigurationsFragment extends ListViewFragment<ThreadTopic> {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup content) {
        return inflater.inflate(R.layout.grid_refresh, content, false);
    }

    @Override
    public void showErrors(List<ErrorModel> errors, FlashMessage.Style style) {
        // Errors are shown with FlashMessage.Action.NONE, so no action is attached to the message.
        FlashMessage.showMessages(getActivity(), style, errors, false, FlashMessage.Action.NONE, 0, null);
    }

    @Override
    public void clearMessages() {
        FlashMessage.dismissSnackbar();
    }

    public SwipeBack.OnInterceptMoveEventListener getInterceptMoveEventListener() {
        return new SwipeBack.OnInterceptMoveEventListener() {
            @Override
            public boolean isViewDraggable(View v, int dx, int x, int y) {
                // Only the temperature seek bar claims the drag. Any other view, or a null one,
                // leaves the gesture to swipe-back, so moving the slider does not close the
                // screen.
                return (v != null && v.getId() == SelectDealConfigTemperatureCell.temperatureSeekBarId);
            }
        };
    }

    @Override
    protected ListPresenterContract createPresenter() {
        return new DealConfigurationsPresenter(getLoaderManager(), this, getContext(), null, new ThreadTopicListInteractor(), null);
    }

    @Override
    protected LayoutType getLayoutType() {
        return LayoutType.LINEAR;
    }

    @Override
    protected Integer getStrokeColor() {
        return getResources().getColor(R.color.stroke);
    }

    @Override
    protected BaseRecyclerCursorAdapter<ThreadTopic> createAdapter() {
        return new DealConfigurationsAdapter();
    }

    @Override
    public Rect getCellMargin(RecyclerView parent, int itemIndex, View child) {

        // Rows 0 and 1 get the wider ribbon left margin, and every row gets the same right margin.
        // Only row 0 gets a top margin and only the last row a bottom margin, so in a one-row list
        // that row gets both.
        int marginLeft = itemIndex == 0 || itemIndex == 1
            ? getResources().getDimensionPixelSize(R.dimen.list_margin_left_for_ribbons)
            : getResources().getDimensionPixelSize(R.dimen.list_margin_lr);
        int marginRight = getResources().getDimensionPixelSize(R.dimen.list_margin_lr);
        int marginTop = itemIndex == 0 ? getResources().getDimensionPixelSize(R.dimen.list_margin_tb) : 0;
        int marginBottom = itemIndex == parent.getAdapter().getItemCount() - 1 ? getResources().getDimensionPixelSize(R.dimen.list_margin_tb) : 0;

        Rect marginRect = new Rect(marginLeft, marginTop, marginRight, marginBottom);

        return BaseRecyclerViewDecoration.centerCellRect(marginRect, parent);
    }

    @Override
    public boolean hasTopStroke(RecyclerView parent, int itemIndex, View child) {
        // No row gets a top or bottom stroke, whatever its index.
        return false;
    }

    @Override
    public boolean hasBottomStroke(RecyclerView parent, int itemIndex, View child) {
        return false;
    }
}
