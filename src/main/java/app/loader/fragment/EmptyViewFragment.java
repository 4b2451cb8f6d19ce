package app.loader.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.EmptyStateListener;
import app.di.providers.AppUtils;
import app.notification.contract.BannerContract;
import app.ui.decoration.PreferenceDividerDecoration;

import com.pelnono.apps.android.widget.EmptyView;

import androidx.preference.PreferenceFragmentCompat;

/**
 * List fragment paired with the view android.R.id.empty. It keeps the empty view's type and
 * visibility across recreation.
 */
public abstract class EmptyViewFragment extends PreferenceFragmentCompat implements EmptyView.OnTypeChangeListener, EmptyStateListener, BannerContract {
    public EmptyView emptyView;

    @Override
    public EmptyView.Type getEmptyType(){
        return EmptyView.Type.EMPTY_NONE;
    }

    @Override
    public EmptyView getEmptyView() {
        return emptyView;
    }

    @Override
    public boolean isEmptyStateShown() {
        // Only valid after onViewCreated has set emptyView, otherwise this throws
        // NullPointerException.
        return emptyView.getVisibility() == View.VISIBLE;
    }

    @Override
    public RecyclerView onCreateRecyclerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final RecyclerView recyclerView = super.onCreateRecyclerView(inflater, container, savedInstanceState);
        // Every list created here gets the divider, configured by shouldAddItemDecoration.
        recyclerView.addItemDecoration(new PreferenceDividerDecoration(getContext(), shouldAddItemDecoration()));
        return recyclerView;
    }

    /**
     * showContent and onRetry set opposite visibilities, so only one of emptyView and the list is
     * visible.
     */
    public void showContent() {
        emptyView.setVisibility(View.GONE);
        getListView().setVisibility(View.VISIBLE);
    }

    @Override
    public EmptyView.Type getCurrentType(){
        return EmptyView.Type.EMPTY_NONE;
    }

    @Override
    public void onRetry(){
        emptyView.setVisibility(View.VISIBLE);
        getListView().setVisibility(View.GONE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // emptyView is set only in onViewCreated. Without it nothing is saved, and restore falls
        // back to LOADING.
        if(emptyView != null){
            outState.putBoolean("is_empty_view_visible", emptyView.getVisibility() == View.VISIBLE);
            outState.putParcelable("empty_view_type", emptyView.getType());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emptyView = view.findViewById(android.R.id.empty);
        emptyView.setOnTypeChangeListener(this);

        // Restoring needs the saved type. Visibility alone is ignored and the view starts as
        // LOADING.
        if(savedInstanceState != null && savedInstanceState.getParcelable("empty_view_type") != null){
            emptyView.setType((EmptyView.Type)savedInstanceState.getParcelable("empty_view_type"));

            if(savedInstanceState.getBoolean("is_empty_view_visible")){
                onRetry();
            }else{
                showContent();
            }
        }else{
            emptyView.setType(EmptyView.Type.LOADING);
        }

        setDivider(null);
    }

    @Override
    public void onTypeChanged(EmptyView emptyView, EmptyView.Type type){
        // Every type change updates the empty view button for that type.
        AppUtils.setEmptyViewButton(this, type);
    }

    public abstract boolean shouldAddItemDecoration();
}
