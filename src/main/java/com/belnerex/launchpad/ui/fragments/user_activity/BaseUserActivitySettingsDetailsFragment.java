/*
 * Fragment base for a settings page that lists a user's activities for one activity group, looked
 * up by id from the arguments. The presenter loads the list when the view is created, and loads it
 * again on login and logout events while the fragment is resumed and on the bus. Deletes,
 * additions and type changes go to the presenter. Each one sets an "updated" result on the host
 * activity and may show a snackbar whose undo calls the opposite presenter action. An optional add
 * button sits in the quick return container. It hides while a NEXT load is retried and shows again
 * when an error or snackbar is dismissed. The list decoration has its own margins and top strokes.
 */
package com.belnerex.launchpad.ui.fragments.user_activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.joanzapata.iconify.IconDrawable;
import com.melnykov.fab.FloatingActionButton;
import com.squareup.otto.Subscribe;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.events.UserLoggedInEvent;
import com.belnerex.launchpad.core.events.UserLoggedOutEvent;
import com.belnerex.launchpad.core.models.UserActivityGroup;
import com.belnerex.launchpad.core.models.UserActivityType;
import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.ui.adapters.user_activity.BaseUserActivitySettingsDetailsAdapter;
import com.belnerex.launchpad.ui.font.FontIcons;
import com.belnerex.launchpad.ui.fragments.base.ListViewFragment;
import com.belnerex.launchpad.ui.fragments.base.PaginatedListViewFragment;
import com.belnerex.launchpad.ui.presenters.contracts.UserActivitySettingsDetailsPresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.views.contracts.UserActivitySettingsDetailsViewContract;
import com.belnerex.launchpad.ui.views.item_decorations.BaseRecyclerViewDecoration;
import com.belnerex.launchpad.utils.IntentRequestCode;
import com.belnerex.launchpad.utils.IntentResultCode;
import com.belnerex.pelando.R;
import com.belnerex.quickreturn.library.QuickReturnContainer;

import java.util.List;

/**
 * Abstract class for displaying user activity data/records
 */
public abstract class BaseUserActivitySettingsDetailsFragment<T extends Model> extends PaginatedListViewFragment<T> implements BaseUserActivitySettingsDetailsAdapter.OnUserActivityDataDeletedListener,
        BaseUserActivitySettingsDetailsAdapter.OnUserActivityTypeStatusChangedListener, UserActivitySettingsDetailsViewContract<T> {
    /**
     * Looked up in onCreateView; it stays null if the id is not found.
     */
    UserActivityGroup activityGroup;
    /**
     * May stay null, because the binder looks this view up as optional.
     */
    @Bind(R.id.add_button)
    FloatingActionButton     addButton;

    @Override
    public void onUserActivityDataDeleted(Object value) {
        // The adapter's delete callback gives an Object, which is cast to the list's model type.
        deleteModel((T) value);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Look up the activity group passed in the arguments
        activityGroup = CoreController.getUserActivityGroupRepository().findById(getArguments().getLong("user_activity_group_id"), UserActivityGroup.class);
        // A missing group logs an error and finishes the host activity, but view creation still
        // carries on.
        if (activityGroup == null) {
            Log.e("Error", "Could not find this activity group");
            getActivity().finish();
        }
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Only on first creation, so a restored fragment does not subscribe the term a second
        // time.
        if (savedInstanceState == null) {
            String term = null;
            if (getArguments() != null && getArguments().containsKey("term_to_subscribe")) {
                term = getArguments().getString("term_to_subscribe");
            }
            // An empty or missing term subscribes nothing.
            if (StringHelpers.isNotEmpty(term)) {
                onSubscribeTerm(term);
            }
        }

        return rootView;
    }

    /**
     * Called on first creation when a term to subscribe to was passed in the arguments.
     *
     * @param search the term to subscribe to
     */
    protected void onSubscribeTerm(String search) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause means the login and logout handlers
        // run only while the fragment is in the foreground.
        ApplicationController.getBus().register(this);
    }

    /**
     * The presenter's activities are cleared before the parent's pause.
     */
    @Override
    public void onPause() {
        ((UserActivitySettingsDetailsPresenterContract) getPresenter()).clearActivities();
        super.onPause();
        ApplicationController.getBus().unregister(this);
    }

    @Override
    protected ListViewFragment.LayoutType getLayoutType() {
        return ListViewFragment.LayoutType.LINEAR;
    }

    @Override
    protected Integer getStrokeColor() {
        return getActivity().getResources().getColor(R.color.stroke);
    }


    @Override
    public int getSpanCount() {
        return 1;
    }

    /**
     * Tests if this fragment was opened from the feed settings.
     *
     * @return true if the arguments carry the routed-from-feed-settings flag set to true, else returns false
     */
    protected boolean isRoutedFromFeedSettings() {
        // Each check is needed: arguments may be null, and the flag may be absent or false.
        return getArguments() != null && getArguments().containsKey("routed_from_feed_settings_flag") && getArguments().getBoolean("routed_from_feed_settings_flag", false);
    }

    @Override
    public void setListNoResultsError(ErrorModel errorModel) {
        // When the adapter already holds activity types, the no-results error is not shown.
        if (!hasExistingItems())
            super.setListNoResultsError(errorModel);
    }

    @Override
    public void refreshListView() {
        super.refreshListView();
    }

    @Override
    protected void retryLoad(ApiRepository.RequestDirection requestDirection) {
        super.retryLoad(requestDirection);
        // A NEXT retry hides the add button. onErrorDismissed shows it again.
        if (requestDirection == ApiRepository.RequestDirection.NEXT && addButton != null) {
            quickReturnContainer.hideView(addButton, true);
        }
    }

    @Override
    protected void onErrorDismissed() {
        super.onErrorDismissed();
        // The button comes back only when no snackbar is showing, so it does not fight with the
        // snackbar for space.
        if (!FlashMessage.isSnackbarShowing() && addButton != null) {
            quickReturnContainer.showView(addButton, true);
        }
    }

    @Override
    public Rect getCellMargin(RecyclerView parent, int adapterPosition, View view) {
        // A footer whose header view type is 1 gets the ribbon left margin and a gap above. Any
        // other cell gets symmetric side margins.
        if (adapter.isFooterPosition(adapterPosition) && adapter.getHeaderViewType(adapter.getContentPosition(adapterPosition)) == 1) {
            return BaseRecyclerViewDecoration.centerCellRect(new Rect(
                    parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_left_for_ribbons),
                    parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_between_cells),
                    parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_lr),
                    0
            ), parent);
        } else {
            int bottomMargin = 0;
            // Only the last adapter item gets the extra bottom margin.
            if (adapterPosition == parent.getAdapter().getItemCount() - 1) {
                bottomMargin = parent.getContext().getResources().getDimensionPixelSize(R.dimen.user_activity_bottom_cell_margin);
            }
            int topMargin = 0;
            // In tablet mode the first item also gets a top gap.
            if (adapterPosition == 0 && ApplicationController.isTabletMode()) {
                topMargin = parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_between_cells);
            }
            return BaseRecyclerViewDecoration.centerCellRect(new Rect(
                    parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_lr),
                    topMargin,
                    parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_lr),
                    bottomMargin
            ), parent);
        }
    }

    @Override
    public boolean hasTopStroke(RecyclerView parent, int absolutePosition, View view) {
        // Draws a divider above each content cell except the first one, so dividers appear only
        // between cells. Header and footer positions never get one.
        return adapter.isContentPosition(absolutePosition) && adapter.getContentPosition(absolutePosition) != 0;
    }

    @Override
    public boolean hasBottomStroke(RecyclerView parent, int absolutePosition, View view) {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skipped when the layout has no add button.
        if (addButton != null) {
            addButton.setImageDrawable(new IconDrawable(getActivity(), FontIcons.icon_top_submit).colorRes(R.color.white).sizeDp(24));
        }
        // Starts the first load as soon as the view exists.
        getPresenter().load(getActivity(), false);
    }

    @Override
    protected void onConfigureQuickReturn(QuickReturnContainer quickReturnContainer) {
        // Puts the optional add button in the quick return container, then runs the parent hook.
        if (addButton != null) {
            quickReturnContainer.addQuickReturnView(addButton, true, true, false);
        }
        super.onConfigureQuickReturn(quickReturnContainer);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.grid_refresh_paginated_activity_settings_details, container, false);
    }

    @Override
    public void showErrors(List<ErrorModel> errorModels, FlashMessage.Style style) {
        FlashMessage.showMessages(getActivity(), style, errorModels, false, FlashMessage.Action.NONE, 0, null);
    }

    @Override
    public void clearMessages() {
        FlashMessage.dismissSnackbar();
    }

    /**
     * Gets the activity group for this detail page
     *
     * @return activity group for this detail page
     */
    public UserActivityGroup getActivityGroup() {
        return activityGroup;
    }

    /**
     * Set new user activity types for the {@link UserActivityType} selector
     *
     * @param userActivityTypes user activity types to display via the {@link UserActivityType} selector
     */
    public void setActivityTypes(List<UserActivityType> userActivityTypes) {
        ((BaseUserActivitySettingsDetailsAdapter) getAdapter()).setUserActivityTypes(userActivityTypes);
    }

    /**
     * Check if a list view has existing items loaded
     *
     * @return true if a list view has items loaded, else returns false
     */
    public boolean hasExistingItems() {
        return ((BaseUserActivitySettingsDetailsAdapter) getAdapter()).getUserActivityTypes() != null && ((BaseUserActivitySettingsDetailsAdapter) getAdapter()).getUserActivityTypes().size() > 0;
    }

    /**
     * Gets the message shown to the user when a model is deleted
     *
     * @param item the deleted model
     * @return a short message to let the user know that the model was deleted
     */
    protected abstract String getUnfollowMessage(Model item);

    /**
     * Shows a success flash message with an undo action for a deleted model
     *
     * @param data the model which has been deleted
     */
    public void onDataDeleted(final T data) {
        // The result is set even when the fragment is detached, so the caller still learns that
        // settings changed.
        setResultUpdated();
        if (isAdded()) {
            // Undo re-adds the deleted model through the presenter. Showing or dismissing the
            // snackbar runs onErrorDismissed. The add button returns only if FlashMessage no
            // longer reports a snackbar showing.
            FlashMessage.showSnackbar(getActivity(), FlashMessage.Style.SUCCESS, getUnfollowMessage(data), false, FlashMessage.Action.UNDO, 0, new FlashMessage.FlashMessageListener() {
                @Override
                public void onSnackbarDismissed() {
                    // Dismissing the snackbar runs the error-dismissed handling, which restores the
                    // add button.
                    onErrorDismissed();
                }

                @Override
                public void onSnackbarShown() {
                    onErrorDismissed();
                }

                @Override
                public void onRetry() {
                }

                @Override
                public void onUndo() {
                    ((UserActivitySettingsDetailsPresenterContract) getPresenter()).addActivity(data);
                }
            });
        }
    }

    /**
     * Must be overridden by subclasses for status message
     *
     * @param record Data that was updated.
     * @return Status message
     */
    protected abstract String getFollowMessage(Model record);

    /**
     * Confirmation message when user activity data has been updated
     *
     * @param data data that has been updated
     */
    public void showDataUpdatedMessage(final T data) {
        setResultUpdated();
        if (isAdded()) {
            // Same flow as onDataDeleted, but undo removes the record that was just added.
            FlashMessage.showSnackbar(getActivity(), FlashMessage.Style.MESSAGE, getFollowMessage(data), false, FlashMessage.Action.UNDO, 0, new FlashMessage.FlashMessageListener() {
                @Override
                public void onSnackbarDismissed() {
                    onErrorDismissed();
                }

                @Override
                public void onSnackbarShown() {
                    onErrorDismissed();
                }

                @Override
                public void onRetry() {
                }

                @Override
                public void onUndo() {
                    ((UserActivitySettingsDetailsPresenterContract) getPresenter()).removeActivity(data);
                }
            });
        }
    }

    /**
     * Tells the launching activity that the user's activity settings changed. It is skipped when
     * no activity is attached.
     */
    protected void setResultUpdated() {
        if (getActivity() != null) {
            getActivity().setResult(IntentResultCode.USER_ACTIVITY_SETTINGS_UPDATED.getCode());
        }
    }

    /**
     * User has logged in. Remake list.
     */
    @Subscribe
    public void onUserLoggedIn(UserLoggedInEvent event) {
        // Reloads the list for the new session. It is only received while registered, between
        // onResume and onPause.
        getPresenter().load(getActivity(), false);
    }

    /**
     * User has logged out. Remake list.
     */
    @Subscribe
    public void onUserLoggedOut(UserLoggedOutEvent event) {
        getPresenter().load(getActivity(), false);
    }

    /**
     * User can add a new subscription activity
     */
    @OnClick(R.id.add_button)
    public void onAddButtonClick() {
        ((UserActivitySettingsDetailsPresenterContract) getPresenter()).loadActivities();
    }

    /**
     * Only a successful FIND_SUBSCRIPTION result that carries "selected_model_id" selects an
     * activity. Any other result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent Data) {
        super.onActivityResult(requestCode, resultCode, Data);
        if (requestCode == IntentRequestCode.FIND_SUBSCRIPTION.getCode()) {
            if (resultCode == Activity.RESULT_OK) {
                if (Data != null && Data.getExtras() != null && Data.getExtras().containsKey("selected_model_id")) {
                    ((UserActivitySettingsDetailsPresenterContract) getPresenter()).selectActivity(Data.getExtras().getLong("selected_model_id"));
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views, including the add button, after the parent has destroyed the
        // view.
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityTypeSelected(UserActivityType data) {
        ((UserActivitySettingsDetailsPresenterContract) getPresenter()).selectActivityType(data);
        // Any type toggle marks the settings as updated for the caller.
        setResultUpdated();
    }

    @Override
    public void onActivityTypeDeselected(UserActivityType data) {
        ((UserActivitySettingsDetailsPresenterContract) getPresenter()).removeActivityType(data);
        // Deselecting a type marks the settings as updated too, just like selecting one.
        setResultUpdated();
    }

    /**
     * Deletes the model through the presenter's removeActivity call.
     *
     * @param data Data to delete
     */
    public void deleteModel(final T data) {
        ((UserActivitySettingsDetailsPresenterContract) getPresenter()).removeActivity(data);
    }
}
