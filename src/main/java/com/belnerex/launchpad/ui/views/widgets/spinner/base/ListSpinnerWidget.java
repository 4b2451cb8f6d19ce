/*
 * Shows a list of models in a spinner through a ListSpinnerAdapter that a subclass builds, and
 * passes each pick to a listener. Layout attributes supply a style name and a NORMAL or INPUT
 * style, and initialize hands both to createAdapter. initialize must run before setError or
 * setModels, because the adapter is only created there. After wiring the adapter and the selection
 * listener, initialize tells the presenter that loading is done; callers can then select models by
 * id or replace the items.
 */
package com.belnerex.launchpad.ui.views.widgets.spinner.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.belnerex.launchpad.R;
import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.ui.adapters.base.ListSpinnerAdapter;
import com.belnerex.launchpad.ui.presenters.base.ListSpinnerPresenter;
import com.belnerex.launchpad.ui.util.OnModelSelectedListener;

import java.util.List;

public abstract class ListSpinnerWidget<T extends Model> extends Spinner {
    public enum SpinnerStyle { NORMAL, INPUT }

    private static final String TAG = ListSpinnerWidget.class.getSimpleName();

    /**
     * Both fields stay null when the view is built without an AttributeSet, because only the
     * attribute-taking constructors call readAttributes; setSpinnerStyle can still set style.
     */
    String styleName;
    SpinnerStyle style;
    ListSpinnerAdapter<T> adapter;
    ListSpinnerPresenter<T> presenter;
    protected boolean errorShowing;

    public ListSpinnerWidget(Context context) {
        super(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ListSpinnerWidget(Context context, int mode) {
        super(context, mode);
    }

    public ListSpinnerWidget(Context context, AttributeSet attrs) {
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

    public ListSpinnerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ListSpinnerWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    public ListSpinnerPresenter<T> getPresenter() {
        return presenter;
    }

    public void setSpinnerStyle(SpinnerStyle style) {
        this.style = style;
    }

    /**
     * The adapter is created first because the color setters and the selection listener all use
     * it. The arrow color is always set, either from the argument or from the
     * spinner_dropdown_arrow resource; the other three colors are applied only when they are
     * non-null.
     */
    public void initialize(final Context context, ListSpinnerPresenter<T> presenter, final boolean showAllItem, Integer dropdownTextColor, Integer dropdownArrowColor, Integer labelTextColor, Integer selectedTextColor, final OnModelSelectedListener<T> listener) {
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
                // Each pick clears any shown error before the listener is called; for example,
                // position 2 hands adapter.getModel(2) to onModelSelected.
                setError(null);
                listener.onModelSelected(adapter.getModel(position));
            }

        });

        presenter.onDoneLoading(false);
    }

    /**
     * includeNoSelection receives initialize's showAllItem flag.
     */
    public abstract ListSpinnerAdapter<T> createAdapter(String style, SpinnerStyle spinnerStyle, boolean includeNoSelection);

    public void setError(String message) {
        adapter.setErrorMessage(message);
    }

    @Override
    public ListSpinnerAdapter<T> getAdapter() {
        return adapter;
    }

    /**
     * A model that is not found is logged, and its -1 is still passed to selectPosition without
     * animation.
     */
    public void selectModel(T model) {
        int pos = indexOfModel(model);
        if (pos < 0) {
            Log.e(TAG, "Could not find and select the model "+model);
        }

        selectPosition(pos, false);
    }

    public int indexOfModel(T model) {
        return model != null ? indexOfId(model.getId()) : -1;
    }

    public void selectPosition(int position, boolean smooth) {
        setSelection(position, smooth);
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

    public void setModels(List<T> models) {
        adapter.setItems(models);
    }

    /**
     * post queues the callback on this view's message queue, so it runs on the UI thread.
     */
    public void runOnUi(Runnable callback) {
        post(callback);
    }

    public boolean isContextAvailable() {
        return getContext() != null;
    }
}
