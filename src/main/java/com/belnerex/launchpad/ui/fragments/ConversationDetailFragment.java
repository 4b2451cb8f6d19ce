package com.belnerex.launchpad.ui.fragments;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.ConversationInteractor;
import com.belnerex.launchpad.core.interactors.PrivateMessagesInteractor;
import com.belnerex.launchpad.core.interactors.UserAccountInteractor;
import com.belnerex.launchpad.core.models.PrivateMessage;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.ui.activities.ConversationDetailActivity;
import com.belnerex.launchpad.ui.adapters.PrivateMessagesAdapter;
import com.belnerex.launchpad.ui.adapters.base.BaseRecyclerCursorAdapter;
import com.belnerex.launchpad.ui.fragments.base.ListViewFragment;
import com.belnerex.launchpad.ui.fragments.base.PaginatedListViewFragment;
import com.belnerex.launchpad.ui.presenters.ConversationDetailPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.ConversationDetailPresenterContract;
import com.belnerex.launchpad.ui.presenters.contracts.base.ListPresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.util.LoaderIds;
import com.belnerex.launchpad.ui.views.contracts.ConversationDetailViewContract;
import com.belnerex.launchpad.ui.views.item_decorations.BaseRecyclerViewDecoration;
import com.belnerex.launchpad.ui.views.widgets.misc.RichEditText;
import com.belnerex.launchpad.ui.views.widgets.misc.RichTextToolsWidget;
import com.belnerex.pelando.R;

import java.util.List;

/**
 * Fragment that displays messages within a single conversation
 */
public class ConversationDetailFragment extends PaginatedListViewFragment<PrivateMessage> implements
        ConversationDetailViewContract, RichTextToolsWidget.OnSubmitButtonClickedListener {

    /**
     * Debug logging
     */
    private static final String logTag = ConversationDetailFragment.class.getSimpleName();

    /**
     * The container holding the private message input
     */
    @Bind(R.id.input_container)
    ViewGroup inputContainer;

    /**
     * The private message input field
     */
    @Bind(R.id.private_message_input)
    RichEditText privateMessageInput;

    /**
     * The rich text tools, containing things like the submit button
     */
    @Bind(R.id.rich_text_tools)
    RichTextToolsWidget richTextTools;

    /**
     * The view is not attached to the container here because the fragment manager adds it.
     * Attaching it now would add it twice.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.grid_refresh_paginated_private_messages, container, false);
    }

    /**
     * Called after this fragment's view has been created, setting up the view members.
     *
     * @param view View
     * @param savedInstanceState Bundle
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set up the rich text tools
        setUpRichTextTools();

        // Update our infraction state
        ((ConversationDetailPresenter) presenter).checkInfraction();

        // Disable swipe refresh layout
        swipeRefreshLayout.setEnabled(false);
    }

    /**
     * Set up the rich text tools including activating the new message submit button
     */
    protected void setUpRichTextTools() {

        // Attach the editor
        richTextTools.attachEditor(privateMessageInput,
                ApplicationController.getRichTextTagProvider(),
                RichTextToolsWidget.Mode.SUBMIT_ONLY);

        // Hook up the submit button
        richTextTools.setOnSubmitButtonClickedListener(this);

        // Hide the input while the link tools are visible
        richTextTools.setHideInputWhenLinkToolsVisible(true);
    }

    @Override
    public void showSendingProgress() {
        richTextTools.switchMode(RichTextToolsWidget.Mode.SUBMITTING, false);
    }

    /**
     * Called once the new message has been sent and a result returned.
     * @param result the returned message
     * @param errors an error list if one was returned
     * @param messageId the position to select in the list
     */
    @Override
    public void onMessageSent(PrivateMessage result, List<ErrorModel> errors, final int messageId) {
        // Reset the rich text tools
        richTextTools.reset();

        // A null or empty list counts as success. The warning appears only when at least one error
        // came back. The reset above, the selection and RESULT_OK below run either way.
        if(errors != null && errors.size() > 0) {
            FlashMessage.showMessages(getActivity(), FlashMessage.Style.WARNING,
                    errors,
                    false,
                    FlashMessage.Action.ACKNOWLEDGE,
                    0,
                    null);
        }

        // Select the given position once the list is ready
        postOnListReady(new Runnable() {
            @Override
            public void run() {
                // messageId is used as a list position. The selection waits until the list is
                // ready so it applies to loaded rows.
                setPositionSelected(messageId, false);
            }
        });

        // Let the calling activity know that a message was sent
        getActivity().setResult(Activity.RESULT_OK);
    }

    /**
     * Return the rich text tools to submit-only mode.
     */
    @Override
    public void hideSendingProgress() {
        richTextTools.switchMode(RichTextToolsWidget.Mode.SUBMIT_ONLY, false);
    }

    /**
     * Show the given error on the private message input field
     *
     * @param message Message to indicate what error had occurred
     */
    @Override
    public void setMessageError(String message) {
        privateMessageInput.setError(message);
    }

    /**
     * Switch the rich text tools to submit-only mode
     */
    @Override
    public void focusMessageField() {
        richTextTools.switchMode(RichTextToolsWidget.Mode.SUBMIT_ONLY, true);
    }

    /**
     * Prefill the private message input field with the given text
     *
     * @param subject text to put into the private message input field
     */
    @Override
    public void setMessageContent(CharSequence subject) {
        privateMessageInput.setText(subject);
    }

    /**
     * Get the text that has been placed in the private message input field
     *
     * @return text the user entered into the private message input field
     */
    @Override
    public CharSequence getMessageContent() {
        return privateMessageInput.getText();
    }

    /**
     * Hide the private message input container
     */
    @Override
    public void hideMessageField() {
        inputContainer.setVisibility(View.GONE);
    }

    /**
     * Show the private message input container
     */
    @Override
    public void showMessageField() {
        inputContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Show the name of the person sending this PM in the hosting activity
     * @param senderName The sender name to display
     */
    @Override
    public void clearMessageError() {
        privateMessageInput.setError(null);
    }

    @Override
    public void showList() {
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void runWhenReady(Runnable runnable) {
        postOnListReady(runnable);
    }

    @Override
    public void setSubject(String senderName) {
        // The title is set only when attached to a ConversationDetailActivity. In any other host,
        // or after detach, the name is dropped.
        if(isAdded() && getActivity() != null && getActivity() instanceof ConversationDetailActivity) {
            ((ConversationDetailActivity) getActivity()).setTitle(senderName);
        }
    }

    /**
     * This always builds a ConversationDetailPresenter. onViewCreated, onDestroyView and onSubmit
     * cast the presenter to that class or its contract and depend on this.
     */
    @Override
    protected ListPresenterContract createPresenter() {
        // This is true only while the fragment is added to a ConversationDetailActivity that has
        // no subject. Any other host, or no host yet, gives false.
        boolean fetchConversationDetails = isAdded() && getActivity() instanceof ConversationDetailActivity && ((ConversationDetailActivity) getActivity()).getConversationSubject() == null;
        return new ConversationDetailPresenter(LoaderIds.CONVERSATION_DETAIL_LOADER_ID.getId(),
                getLoaderManager(), this, new PrivateMessagesInteractor(),
                new ConversationInteractor(),
                new UserAccountInteractor(),
                getActivity(), getConversationId(), getWithUsername(),
                fetchConversationDetails);
    }

    /**
     * Get the linear layout manager from the base class and configure it for the message list
     *
     * @return LayoutManager.
     */
    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // The cast assumes the base class returns a LinearLayoutManager. getLayoutType returns
        // LINEAR, and any other manager would throw ClassCastException here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) super.createLayoutManager();

        layoutManager.setStackFromEnd(true);

        return layoutManager;
    }

    @Override
    protected ListViewFragment.LayoutType getLayoutType() {
        return ListViewFragment.LayoutType.LINEAR;
    }

    @Override
    protected Integer getStrokeColor() {
        // No stroke color is given. hasTopStroke and hasBottomStroke both always return false for
        // this list.
        return null;
    }

    @Override
    protected BaseRecyclerCursorAdapter<PrivateMessage> createAdapter() {
        return new PrivateMessagesAdapter();
    }

    /**
     * Called when this list is loading data.
     *
     * @param direction apiRequestDirection
     */
    @Override
    public void setListLoading(ApiRepository.RequestDirection direction) {

        // Treat "replace" actions as "load next" actions
        if(direction == ApiRepository.RequestDirection.REPLACE) {
            // This must map REPLACE the same way as setListDoneLoading. Otherwise the start and
            // the end of one load would reach the base class as different directions.
            super.setListLoading(ApiRepository.RequestDirection.NEXT);
        } else {
            super.setListLoading(direction);
        }
    }

    /**
     * Called when this list is done loading data.
     *
     * @param direction apiRequestDirection
     */
    @Override
    public void setListDoneLoading(ApiRepository.RequestDirection direction) {

        // Treat "replace" actions as "load next" actions
        if(direction == ApiRepository.RequestDirection.REPLACE) {
            // This matches the REPLACE to NEXT mapping in setListLoading, so every started load is
            // finished under the same direction.
            super.setListDoneLoading(ApiRepository.RequestDirection.NEXT);
        } else {
            super.setListDoneLoading(direction);
        }
    }

    /**
     * Get the conversation ID argument value, or null if no such argument passed
     *
     * @return Long (or null)
     */
    protected Long getConversationId() {
        // The containsKey check matters because Bundle.getLong returns 0 for a missing key.
        // Without it, a missing ID would reach the presenter as 0L instead of null.
        return getArguments() != null && getArguments().containsKey("ARG_KEY_CONVERSATION_ID") ?
                Long.valueOf(getArguments().getLong("ARG_KEY_CONVERSATION_ID")) : null;
    }

    /**
     * Get the username of the user we want to message, or null if no arguments were passed.
     *
     * @return String
     */
    protected String getWithUsername() {
        // Bundle.getString returns null for a missing key, so a missing bundle and a missing key
        // both give null.
        return getArguments() != null ? getArguments().getString("ARG_KEY_WITH_USERNAME") : null;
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
        // Left and right get list_margin_lr. The top margin is set only on the first cell, and
        // every cell gets a bottom margin. With list_margin_between_cells at 8px, cell 0 has 8
        // above and 8 below, later cells have 0 above and 8 below, so rows sit 8px apart.
        Rect margin = new Rect(
                parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_lr),
                cellPos == 0 ? parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_between_cells) : 0,
                parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_lr),
                parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_between_cells));
        return BaseRecyclerViewDecoration.centerCellRect(margin, parent);
    }

    /**
     * Whether a specific cell needs a top stroke.
     *
     * @param parent   parent
     * @param cellPos  position
     * @param cellView view
     * @return boolean
     */
    @Override
    public boolean hasTopStroke(RecyclerView parent, int cellPos, View cellView) {
        return false;
    }

    /**
     * Whether a specific cell needs a bottom stroke.
     *
     * @param parent   parent
     * @param cellPos  cellPos
     * @param cellView cellView
     * @return boolean
     */
    @Override
    public boolean hasBottomStroke(RecyclerView parent, int cellPos, View cellView) {
        return false;
    }

    /**
     * Asks the presenter to reload the conversation every time the view is torn down. This runs
     * before the base class's own teardown.
     */
    @Override
    public void onDestroyView() {
        ((ConversationDetailPresenterContract) getPresenter()).reloadConversation();
        super.onDestroyView();
    }

    @Override
    public void showErrors(List<ErrorModel> errorModelList, FlashMessage.Style level) {
        // Only ERROR-level messages offer a retry action. Every other level shows the messages
        // with no action.
        FlashMessage.showMessages(getActivity(),
                level,
                errorModelList,
                false,
                level == FlashMessage.Style.ERROR ? FlashMessage.Action.RETRY : FlashMessage.Action.NONE,
                0,
                new FlashMessage.FlashMessageListener() {

                    @Override
                    public void onSnackbarShown() {
                    }

                    @Override
                    public void onSnackbarDismissed() {
                    }

                    @Override
                    public void onRetry() {
                        // Retry resubmits whatever is in the input now, not the text that failed.
                        // If the user edited or cleared the field, that content is what goes out.
                        onSubmit(privateMessageInput.getText().toString());
                    }

                    @Override
                    public void onUndo() {
                    }
                });
    }

    @Override
    public void onSubmit(String message) {

        // The first message of this conversation supplies the subject and ID sent with the reply.
        // The repository returns null when it holds no message for the conversation.
        PrivateMessage firstMessage = CoreController.getPrivateMessagesRepository()
                .getPrivateMessage(((ConversationDetailPresenterContract) getPresenter()).getConversationId());

        if (firstMessage != null) {
            String subject = firstMessage.getSubject();
            Long recipientId = firstMessage.getId();
            ((ConversationDetailPresenterContract) getPresenter()).replyToConversation(((ConversationDetailPresenterContract) getPresenter()).getConversationId(),
                    subject,
                    message,
                    recipientId);
        } else {
            // With no first message, the reply is dropped. This log line is the only trace; the
            // user sees no error.
            Log.e(logTag, "UserID has not been passed as an argument. We need to know which user we're supposed to message.");
        }
    }

    @Override
    public void clearMessages() {
        // Dismisses the snackbar raised by showErrors or showMessageSendResult.
        FlashMessage.dismissSnackbar();
    }

}
