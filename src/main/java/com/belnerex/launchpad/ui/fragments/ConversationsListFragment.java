package com.belnerex.launchpad.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.joanzapata.iconify.IconDrawable;
import com.melnykov.fab.FloatingActionButton;
import com.squareup.otto.Subscribe;
import com.squareup.phrase.Phrase;
import com.belnerex.eon.Eon;
import com.belnerex.junkdrawer.ViewHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.events.QuickReturnViewPreferenceChangedEvent;
import com.belnerex.launchpad.core.events.ShouldAutoshowViewPreferenceChangedEvent;
import com.belnerex.launchpad.core.events.UnreadMessagesCountUpdatedEvent;
import com.belnerex.launchpad.core.events.UserLoggedInEvent;
import com.belnerex.launchpad.core.events.UserLoggedOutEvent;
import com.belnerex.launchpad.core.interactors.ConversationInteractor;
import com.belnerex.launchpad.core.models.Conversation;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.utils.RelativeTimeUtil;
import com.belnerex.launchpad.ui.adapters.ConversationAdapter;
import com.belnerex.launchpad.ui.adapters.base.BaseRecyclerCursorAdapter;
import com.belnerex.launchpad.ui.font.FontIcons;
import com.belnerex.launchpad.ui.fragments.base.ListViewFragment;
import com.belnerex.launchpad.ui.fragments.base.PaginatedListViewFragment;
import com.belnerex.launchpad.ui.presenters.ConversationsListPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.base.ListPresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.util.LoaderIds;
import com.belnerex.launchpad.ui.util.OnViewSelectedListener;
import com.belnerex.launchpad.ui.views.contracts.ConversationsListViewContract;
import com.belnerex.launchpad.ui.views.item_decorations.BaseRecyclerViewDecoration;
import com.belnerex.launchpad.utils.AnalyticsHelper;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.launchpad.utils.IntentRequestCode;
import com.belnerex.pelando.R;
import com.belnerex.quickreturn.library.QuickReturnContainer;

import java.util.List;

/**
 * Displays the list of the user's conversations.
 */
public class ConversationsListFragment extends PaginatedListViewFragment<Conversation> implements
        OnViewSelectedListener, ConversationsListViewContract {

    /**
     * The header bar above the list of conversations
     */
    @Bind(R.id.conversations_header_bar)
    RelativeLayout conversationsHeaderBar;

    /**
     * The number of new private messages the user has
     */
    @Bind(R.id.new_message_count_ribbon)
    TextView newMessageCountRibbon;

    /**
     * The floating action button for submitting new private messages
     */
    @Bind(R.id.submit_new_pm_button)
    FloatingActionButton submitNewPrivateMessageButton;

    /**
     * The container displayed when the user isn't allowed to send messages
     */
    @Bind(R.id.no_permission_view_container)
    ViewGroup noPermissionView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpSubmitButton();
    }

    @Override
    protected void attachNewResultsWidget(final QuickReturnContainer quickReturnContainer) {

        // Attach the conversation header bar
        quickReturnContainer.addQuickReturnView(conversationsHeaderBar, true, false, false);

        // Attach the floating action button for "submit" on this view
        quickReturnContainer.addQuickReturnView(submitNewPrivateMessageButton, true, true, false);

        // Do the default attachments
        super.attachNewResultsWidget(quickReturnContainer);
    }

    @Override
    @Subscribe
    public void updateQuickReturnAutoshow(ShouldAutoshowViewPreferenceChangedEvent event) {
        super.updateQuickReturnAutoshow(event);
    }

    @Override
    @Subscribe
    public void updateQuickReturnAutohide(QuickReturnViewPreferenceChangedEvent event) {
        super.updateQuickReturnAutohide(event);
    }

    /**
     * Set up the floating action button for creating new conversations
     */
    protected void setUpSubmitButton() {
        submitNewPrivateMessageButton.setImageDrawable(new IconDrawable(getActivity(), FontIcons.icon_top_submit)
                .colorRes(R.color.white)
                .sizeDp(24));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If the user added a new message, refresh the list
        if(resultCode == Activity.RESULT_OK && requestCode == IntentRequestCode.SEND_PRIVATE_MESSAGE.getCode()) {
            getPresenter().load(getActivity(), true);
        }
    }

    /**
     * Create the presenter responsible for coordinating between views and data
     *
     * @return type not tied to any specific implementation, just the base Presenter type
     */
    @Override
    protected ListPresenterContract createPresenter() {
        return new ConversationsListPresenter(LoaderIds.CONVERSATIONS_LIST_LOADER_ID.getId(),
                getLoaderManager(), this,
                new ConversationInteractor(),
                getActivity(),
                null);
    }

    /**
     * The fragment is registered on the bus only between onResume and onPause. Events posted while
     * it is paused, such as unread count updates, never reach the handlers below.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Register event listeners
        ApplicationController.getBus().register(this);
    }

    /**
     * This unregistration must stay paired with the registration in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Unregister event listeners
        ApplicationController.getBus().unregister(this);
    }

    @Override
    protected ListViewFragment.LayoutType getLayoutType() {
        return ListViewFragment.LayoutType.LINEAR;
    }

    @Override
    protected Integer getStrokeColor() {
        // getActivity() must not be null when the base class asks for the stroke color.
        return getActivity().getResources().getColor(R.color.stroke);
    }

    @Override
    protected BaseRecyclerCursorAdapter<Conversation> createAdapter() {
        return new ConversationAdapter(this);
    }

    /**
     * Set the error state for list when there are no results
     *
     * @param error ErrorModel
     */
    @Override
    public void setListNoResultsError(ErrorModel error) {

        // Don't show a no permission screen unless we really don't have permission
        if(CoreController.getCurrentUserRepository().getCurrentUser() != null
                && CoreController.getCurrentUserRepository().getCurrentUser().getCanSendMessage()) {
            // Only a logged-in user whose getCanSendMessage is true gets the normal no-results
            // view. A null user falls through to the no-permission state. The permission view is
            // hidden first in case an earlier call showed it.
            noPermissionView.setVisibility(View.GONE);
            super.setListNoResultsError(error);
            return;
        }

        // Otherwise show the no permission state
        showNoPermissionState();
    }

    /**
     * Show the no permission state to the user
     */
    public void showNoPermissionState() {
        // Hide the no results view
        noResults.setVisibility(View.GONE);

        // Hide the list view
        listView.setVisibility(View.GONE);

        // Show the container for the "No Permission" icon
        noPermissionView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyConversations() {
        // Show button that lets the user create a new PM
        submitNewPrivateMessageButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyConversations() {
        // Hide button that lets the user create a new PM
        submitNewPrivateMessageButton.setVisibility(View.GONE);
    }

    @Override
    public void refreshListView() {
        // Any successful refresh also clears a no-permission state shown earlier.
        super.refreshListView();

        // Hide the no permission view, if shown
        noPermissionView.setVisibility(View.GONE);
    }

    @Override
    protected void retryLoad(ApiRepository.RequestDirection direction) {
        super.retryLoad(direction);

        // Hide the submit fab
        if(direction == ApiRepository.RequestDirection.NEXT) {
            // Only a NEXT retry hides the submit button. onErrorDismissed brings it back.
            quickReturnContainer.hideView(submitNewPrivateMessageButton, true);
        }
    }

    @Override
    protected void onErrorDismissed() {
        super.onErrorDismissed();
        // Only re-show the submit fab if there's not another message showing
        if(!FlashMessage.isSnackbarShowing()) {
            // If another snackbar is still showing, the button stays hidden until that one is
            // dismissed too.
            quickReturnContainer.showView(submitNewPrivateMessageButton, true);
        }
    }

    /**
     * Gets the margin allowed for a cell relative to its parent.
     *
     * @param parent   parent
     * @param cellPos  position
     * @param cellView view
     * @return Rect
     */
    @Override
    public Rect getCellMargin(RecyclerView parent, int cellPos, View cellView) {
        // The top margin is set only on the first cell in tablet mode, and the bottom margin is
        // always 0. Adjacent rows touch, separated by the top strokes from hasTopStroke. On a
        // phone, cell 0 also gets 0 on top.
        Rect margin = new Rect(
                parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_lr),
                cellPos == 0 && ApplicationController.isTabletMode() ?
                        parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_between_cells) : 0,
                parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_lr),
                0);
        return BaseRecyclerViewDecoration.centerCellRect(margin, parent);
    }

    /**
     * Whether a specific cell needs a top stroke.
     *
     * @param parent   rv
     * @param cellPos  pos
     * @param cellView view
     * @return boolean
     */
    @Override
    public boolean hasTopStroke(RecyclerView parent, int cellPos, View cellView) {
        // Content rows after the first get a top stroke, so strokes act as separators between
        // rows. Non-content positions and the first content row get none.
        return adapter.isContentPosition(cellPos) && adapter.getContentPosition(cellPos) != 0;
    }

    /**
     * Whether a specific cell needs a bottom stroke.
     *
     * @param parent   rv
     * @param cellPos  idx
     * @param cellView view
     * @return boolean
     */
    @Override
    public boolean hasBottomStroke(RecyclerView parent, int cellPos, View cellView) {
        return false;
    }

    /**
     * Inflate a view and return it from this event.
     *
     * @param inflater  LayoutInflater
     * @param container ViewGroup
     * @return View
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // The view is not attached to the container, since the fragment manager adds it itself.
        return inflater.inflate(R.layout.grid_refresh_paginated_conversations, container, false);
    }

    /**
     * Show the given error list in this screen
     *
     * @param errors the list of errors to show
     * @param level  the style of the message
     */
    @Override
    public void showErrors(List<ErrorModel> errors, FlashMessage.Style level) {
        // Unlike the detail screen, no retry action is offered here at any level.
        FlashMessage.showMessages(getActivity(),
                level,
                errors,
                false,
                FlashMessage.Action.NONE,
                0,
                null);
    }

    /**
     * Dismiss all error messages currently being shown
     */
    @Override
    public void clearMessages() {
        FlashMessage.dismissSnackbar();
    }

    /**
     * Called when this fragment becomes the one selected by the user.
     */
    @Override
    public void onViewSelected() {
        // getCurrentUser may be null here, for example when logged out, and that value is passed
        // through to tracking as is.
        getPresenter().load(getActivity(), false);
        AppRouter.trackConversationsList(getActivity(),
                CoreController.getCurrentUserRepository().getCurrentUser());
    }

    /**
     * Receive notice that the unread message count has been updated
     *
     * @param event the event putting out the information about the last check for new messages
     */
    @Subscribe
    public void unreadMessagesCountUpdated(UnreadMessagesCountUpdatedEvent event) {
        // Both branches set text, text color and background. The ribbon keeps whatever the
        // previous event set, so skipping one would leave a mix of the two looks. A negative count
        // takes the else branch.
        if(event.getMessageCount() == 0) {

            // If we have no new messages, we will show the date/time of when the last check for
            // new messages was run
            Phrase updateTimePhrase = Phrase.from(getActivity(), R.string.last_checked_at)
                    .put("ago", RelativeTimeUtil.formatRelativeTime(event.getLastUpdatedDate(),
                            Eon.Length.LONG, 2, getActivity()));
            newMessageCountRibbon.setText(updateTimePhrase.format());

            // Set the background to nothing
            ViewHelpers.setBackground(newMessageCountRibbon, (Drawable) null);

            // Set the text color
            newMessageCountRibbon.setTextColor(getResources().getColor(R.color.text_last_checked_time));

        } else {

            // Show the phrase that shows how many new private messages the user has
            Phrase newMessagePhrase = Phrase.from(getResources().getQuantityString(R.plurals.new_messages,
                    event.getMessageCount()))
                    .put("count", event.getMessageCount());
            newMessageCountRibbon.setText(newMessagePhrase.format());

            newMessageCountRibbon.setTextColor(getResources().getColor(R.color.white));

            // Show the new message ribbon background, indicating that there are new messages
            ViewHelpers.setBackground(newMessageCountRibbon, getResources().getDrawable(R.drawable.new_results_container));
        }
    }

    /**
     * Reload conversations when a user logs in
     * @param event The event being fired out
     */
    @Subscribe
    public void onUserLoggedIn(UserLoggedInEvent event) {
        // Skipped when the fragment is not attached, since getActivity() would return null then.
        if(isAdded()) {
            getPresenter().load(getActivity(), false);
        }
    }

    /**
     * Reload conversations when a user logs out
     * @param event The event being fired out
     */
    @Subscribe
    public void onUserLoggedOut(UserLoggedOutEvent event) {
        // Same attachment guard as onUserLoggedIn.
        if(isAdded()) {
            getPresenter().load(getActivity(), false);
        }
    }

    @OnClick(R.id.conversation_settings_button)
    public void showConversationSettings() {

        AppRouter.startScreen(AppRouter.Screens.PRIVATE_MESSAGE_SETTINGS, getActivity(),
                true, null, null, null);
    }

    /**
     * Open the screen for writing a new private message.
     */
    @OnClick({R.id.submit_new_pm_button, R.id.no_results_suggestion})
    public void openNewMessageScreen() {
        // Both the floating button and the no-results suggestion call this, so both count as the
        // same create event.
        ApplicationController.getAnalytics().trackEvent2(AnalyticsHelper.EventCategories.PRIVATE_MESSAGES, "create");
        AppRouter.openNewPrivateMessage(getActivity(), null, this);
    }

}
