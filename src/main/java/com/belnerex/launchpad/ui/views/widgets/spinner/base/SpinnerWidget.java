/*
 * Uses a spinner as the list view of a SimpleListPresenter. initialize builds the adapter through
 * the subclass hook, wires a selection listener, then asks the presenter to load, and the
 * presenter sends results back through the view-contract methods. Results arrive as a Cursor that
 * is handed to the adapter on the main thread. The scroll and visibility members are mapped onto
 * the single selected item. Load errors appear as a snackbar with a retry action or, when the
 * context is not a FragmentActivity, as a toast; the errorShowing flag ties the snackbar callbacks
 * to requestMoreResults.
 */
package com.belnerex.launchpad.ui.views.widgets.spinner.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.belnerex.launchpad.R;
import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.ui.adapters.base.BaseSpinnerAdapter;
import com.belnerex.launchpad.ui.presenters.base.SimpleListPresenter;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.util.OnModelSelectedListener;
import com.belnerex.launchpad.ui.views.contracts.base.SimpleListViewContract;

import java.util.List;

public abstract class SpinnerWidget<T extends Model> extends Spinner implements SimpleListViewContract {
    public enum SpinnerStyle { NORMAL, INPUT }

    private static final String TAG = SpinnerWidget.class.getSimpleName();

    /**
     * Both fields stay null when the view is built without an AttributeSet, because only the
     * attribute-taking constructors call readAttributes; setSpinnerStyle can still set style.
     */
    String styleName;
    SpinnerStyle style;
    BaseSpinnerAdapter<T> adapter;
    SimpleListPresenter<T> presenter;
    protected boolean errorShowing;

    public SpinnerWidget(Context context) {
        super(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SpinnerWidget(Context context, int mode) {
        super(context, mode);
    }

    public SpinnerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * Index 0 is an optional style name, left unchanged when absent. Index 1 is read as a
     * SpinnerStyle ordinal: 0 gives NORMAL, 1 gives INPUT, and a missing value gives NORMAL. The
     * TypedArray is recycled in finally, so it is released even if a read throws.
     */
    protected void readAttributes(Context context, AttributeSet attrs) {
        if (context.getTheme() != null) {
            TypedArray theme = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SpinnerWidget, 0, 0);
            if (theme != null) {
                try {
                    if (theme.hasValue(0)) {
                        styleName = theme.getString(0);
                    }

                    int index = theme.getInteger(1, SpinnerStyle.NORMAL.ordinal());
                    style = SpinnerStyle.values()[index];
                } finally {
                    theme.recycle();
                }
            }
        }
    }

    public SpinnerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SpinnerWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    public void setSpinnerStyle(SpinnerStyle style) {
        this.style = style;
    }

    /**
     * The adapter is created first because the color setters and the selection listener both use
     * it. The arrow color is always set, either from the argument or from the
     * spinner_dropdown_arrow resource; the other colors are applied only when they are non-null.
     * The presenter is stored before loading starts, so its callbacks find this view fully wired.
     */
    public void initialize(final Context context, SimpleListPresenter<T> presenter, final boolean showAllItem, Integer dropdownTextColor, Integer dropdownArrowColor, Integer labelTextColor, Integer selectedTextColor, final OnModelSelectedListener<T> listener) {
        errorShowing = false;

        adapter = createAdapter(styleName, style, showAllItem);
        adapter.setDropdownArrowColor(dropdownArrowColor != null ? dropdownArrowColor : getResources().getColor(com.belnerex.pelando.R.color.spinner_dropdown_arrow));

        if (dropdownTextColor != null) {
            adapter.setTextColor(dropdownTextColor);
        }

        if (labelTextColor != null) {
            adapter.setLabelTextColor(labelTextColor);
        }

        if (selectedTextColor != null) {
            adapter.setSelectedTextColor(selectedTextColor);
        }

        this.presenter = presenter;

        setAdapter(adapter);
        setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each pick clears any shown error before the listener receives the model at that
                // position.
                setError(null);
                listener.onModelSelected(adapter.getModel(position));
            }

        });

        // Initialise the spinner data
        presenter.load(context, false);
    }

    public abstract BaseSpinnerAdapter<T> createAdapter(String style, SpinnerStyle spinnerStyle, boolean includeNoSelection);

    /**
     * Requires initialize to have run, since the message is stored in the adapter; null clears it.
     */
    public void setError(String message) {
        adapter.setErrorMessage(message);
    }

    @Override
    public void setListLoading(ApiRepository.RequestDirection direction) {
        // nothing to do here
    }

    @Override
    public void setListDoneLoading(ApiRepository.RequestDirection direction) {
        // nothing to do here
    }

    @Override
    public void setListNoResultsError(ErrorModel error) {
        // A null error is ignored; any other error is shown with the REPLACE direction.
        if (error != null) {
            showListError(error, ApiRepository.RequestDirection.REPLACE);
        }
    }

    @Override
    public void refreshListView() {
        // A refresh only goes through requestMoreResults, which here does nothing beyond
        // dismissing a showing snackbar.
        requestMoreResults(ApiRepository.RequestDirection.REPLACE);
    }

    @Override
    public void showListError(ErrorModel error, ApiRepository.RequestDirection direction) {
        // Ends the loading state before showing the message. error must be non-null, since its
        // message is read on both paths.
        setListDoneLoading(direction);

        // Only a FragmentActivity gets the snackbar with a retry action, whose callbacks keep
        // errorShowing up to date. Any other context gets a toast with no action, and errorShowing
        // is left as it was.
        if (getContext() instanceof FragmentActivity) {
            FlashMessage.showSnackbar((FragmentActivity) getContext(), FlashMessage.Style.ERROR, error.getMessage(), false, FlashMessage.Action.RETRY, 0, new FlashMessage.FlashMessageListener() {
                @Override
                public void onSnackbarShown() {
                    errorShowing = true;
                }

                @Override
                public void onSnackbarDismissed() {
                    errorShowing = false;
                }

                @Override
                public void onUndo() { }

                @Override
                public void onRetry() {
                    // Retry clears the flag and reloads through the presenter, passing true where
                    // initialize passes false.
                    errorShowing = false;
                    getPresenter().load(getContext(), true);
                }
            });
        } else {
            FlashMessage.showToast(getContext(), FlashMessage.Style.ERROR, error.getMessage(), false, FlashMessage.Action.NONE, 0, null);
        }
    }

    @Override
    public void requestMoreResults(ApiRepository.RequestDirection direction) {
        // If there's an error on the screen, dismiss it
        if (errorShowing) {
            FlashMessage.dismissSnackbar();
        }
    }

    @Override
    public int getFirstVisiblePositionOffset() {
        // The spinner shows a single item, so the offset is 0, one item is visible, and the first
        // and last visible positions both equal the selected position.
        return 0;
    }

    @Override
    public int getNumberOfVisibleItems() {
        return 1;
    }

    @Override
    public void setPositionSelected(int position, boolean selected) {
        // The selected flag is passed as setSelection's animate argument, not as a selection
        // state.
        setSelection(position, selected);
    }

    @Override
    public void scrollToPosition(int position, int offset) {
        // not implemented
    }

    @Override
    public void setSwipeRefreshing(boolean refresh) {
        // Jumps to position 0, animating only when refresh is true.
        setSelection(0, refresh);
    }

    @Override
    public void clearResults() {
        // nothing to do
    }

    @Override
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setCurrentResults(final Cursor cursor) {
        // The adapter is only given results on the main thread. When called there, the cursor is
        // applied at once. From any other thread it is posted to a Handler on the main looper, so
        // getCurrentResults can still return the previous cursor until that runnable runs.
        if(Looper.myLooper() == Looper.getMainLooper()){
            adapter.setResults(cursor);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adapter.setResults(cursor);
                }
            });
        }
    }

    @Override
    public Cursor getCurrentResults() {
        return adapter.getResults();
    }

    @Override
    public int getFirstVisiblePosition() {
        return getSelectedItemPosition();
    }

    @Override
    public int getNumberOfResults() {
        return adapter.getCount();
    }

    @Override
    public int getLastVisiblePosition() {
        return getFirstVisiblePosition();
    }

    @Override
    public void postOnListReady(Runnable callback) {
        post(callback);
    }

    @Override
    public View getChildViewAt(int position) {
        // The spinner exposes no child view for any position.
        return null;
    }

    @Override
    public boolean isAttached() {
        return getContext() != null;
    }

    @Override
    public BaseSpinnerAdapter<T> getAdapter() {
        return adapter;
    }

    public void selectModel(T model) {
        int pos = indexOfModel(model);
        // A model that is not found is logged, and its -1 is still passed to setPositionSelected
        // without animation.
        if (pos < 0) {
            Log.e(TAG, "Could not find and select the model "+model);
        }

        setPositionSelected(pos, false);
    }

    public int indexOfModel(T model) {
        return model != null ? indexOfId(model.getId()) : -1;
    }

    /**
     * Does a linear scan with equals and returns the first match; with ids 5, 7, 9, an id of 7
     * gives 1. A null adapter or a null id gives -1.
     */
    public int indexOfId(Long id) {
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getModel(i).getId().equals(id)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Returns the adapter's model at the current selected position; the result is null only when
     * no adapter exists yet.
     */
    public T getSelectedModel() {
        return adapter != null ? adapter.getModel(getSelectedItemPosition()) : null;
    }

    public SimpleListPresenter<T> getPresenter() {
        return presenter;
    }

    @Override
    public void showErrors(List<ErrorModel> errors, FlashMessage.Style style) {
        // Uses the FragmentActivity overload when the context allows it and the plain-context
        // overload otherwise; both show every message with no action.
        if (getContext() instanceof FragmentActivity) {
            FlashMessage.showMessages((FragmentActivity) getContext(), style, errors, false, FlashMessage.Action.NONE, 0, null);
        } else {
            FlashMessage.showMessages(getContext(), style, errors, false, FlashMessage.Action.NONE, 0, null);
        }
    }

    @Override
    public void clearMessages() {
        // Dismisses the snackbar whether or not errorShowing is set, unlike requestMoreResults.
        FlashMessage.dismissSnackbar();
    }
}
