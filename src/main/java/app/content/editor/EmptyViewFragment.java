/*
 * Manages an empty-state view found under android.R.id.empty. The view starts in the loading type,
 * its visibility is reported and saved, and on restore a saved shown flag makes it visible again.
 * Type changes on the view call back into this fragment, which passes the new type to a shared
 * helper that sets up the view's button. onViewCreated must run before the other view methods,
 * since it assigns the field they read.
 */
package app.content.editor;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.core.EmptyStateListener;
import app.di.providers.AppUtils;
import app.domain.model.JsonPayload;
import app.notification.contract.BannerContract;

import com.pelnono.apps.android.widget.EmptyView;

/**
 * Fragment that displays the {@link EmptyView} display states.
 */
@SuppressWarnings("nullness")
public abstract class EmptyViewFragment extends Fragment implements EmptyStateListener,
        BannerContract {

    /**
     * Empty state view.
     */
    public EmptyView emptyView;

    /**
     * {@inheritDoc}
     */
    @Override
    public EmptyView.Type getEmptyType() {
        return EmptyView.Type.EMPTY_NONE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public EmptyView getEmptyView() {
        return emptyView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEmptyStateShown() {
        // A null field, before the view exists, counts as not shown.
        ViewGroup emptyView = (ViewGroup) this.emptyView;
        return emptyView != null && emptyView.getVisibility() == View.VISIBLE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final JsonPayload getDestination() {
        // A new payload is built from getInformation() on each call; being final, subclasses
        // change the result only through getInformation().
        return getInformation().build();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public EmptyView.Type getCurrentType() {
        return EmptyView.Type.INTERNAL_ERROR;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRetry() {
        // Needs onViewCreated to have assigned emptyView first; the options menu is rebuilt so it
        // can reflect the new state.
        emptyView.setVisibility(View.VISIBLE);
        getActivity().supportInvalidateOptionsMenu();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A missing key defaults to false, so a bundle saved without the flag leaves the view as
        // it is.
        if (savedInstanceState != null && savedInstanceState.getBoolean("state:is_empty_view_shown", false)) {
            onRetry();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("state:is_empty_view_shown", isEmptyStateShown());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        emptyView = (EmptyView) view.findViewById(android.R.id.empty);
        // Each new view starts in the loading type until other code sets another.
        emptyView.setType(EmptyView.Type.LOADING);
        // Registering this fragment routes each later type change to onTypeChanged.
        emptyView.setOnTypeChangeListener(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onTypeChanged(EmptyView view, EmptyView.Type type) {
        AppUtils.setEmptyViewButton(this, type);
    }
}
