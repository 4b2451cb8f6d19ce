/*
 * Drives the new-private-message screen: it checks a recipient id, sends the message through the
 * messages interactor and routes each returned error either to a matching form field or to a flash
 * list. Opening the composer goes through the account interactor, whose loader callback then
 * starts a cursor loader that pushes the loaded recipient or current user into the view. The two
 * repository callbacks are built once and kept in fields, so later calls reuse the same objects.
 * Every result reaches the user only through the view contract.
 */
package com.belnerex.launchpad.ui.presenters;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;

import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.PrivateMessagesInteractorContract;
import com.belnerex.launchpad.core.interactors.contracts.UserAccountInteractorContract;
import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.core.models.PrivateMessage;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.pagination.Pagination;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.utils.LoaderUtils;
import com.belnerex.launchpad.ui.presenters.contracts.NewPrivateMessagePresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.util.LoaderIds;
import com.belnerex.launchpad.ui.views.contracts.NewPrivateMessageViewContract;
import com.belnerex.pelando.R;

import java.util.ArrayList;
import java.util.List;

import ollie.OllieLoader;
import ollie.WorkStats;
import ollie.query.ResultQuery;

public class NewPrivateMessagePresenter implements NewPrivateMessagePresenterContract {

    private static final String LOG_TAG = NewPrivateMessagePresenter.class.getSimpleName();
    NewPrivateMessageViewContract view;
    PrivateMessagesInteractorContract messagesInteractor;
    UserAccountInteractorContract accountInteractor;
    LoaderManager loaderManager;
    /**
     * Built on the first openComposerForUser call and reused afterwards; it hands each loaded
     * query to loadRecipientUser.
     */
    Repository.CreateLoaderCallback<User> recipientCallback;
    /**
     * Built on the first openComposer call made while a current user exists, then reused; it hands
     * each loaded query to refreshCurrentUser.
     */
    Repository.CreateLoaderCallback<CurrentUser> currentUserCallback;

    // Construct with dependencies.

    public NewPrivateMessagePresenter(NewPrivateMessageViewContract view, PrivateMessagesInteractorContract messagesInteractor, UserAccountInteractorContract accountInteractor, LoaderManager loaderManager) {
        this.view = view;
        this.messagesInteractor = messagesInteractor;
        this.accountInteractor = accountInteractor;
        this.loaderManager = loaderManager;
    }

    // Implementation

    @Override
    public void sendPrivateMessage(final Long userId, String subject, String message) {
        // The form locks and messages are cleared before the id check, so this also happens when the id
        // is rejected.
        view.startSubmitting();
        view.clearMessages();

        // Make sure we have a valid user.
        if (userId == null || userId <= 0) {
            view.showError(ApplicationController.getContext().getString(R.string.required));
            view.stopSubmitting();
            return;
        }

        // Send the message
        messagesInteractor.sendMessage(userId, subject, message, null, new Repository.SubmitModelCallback<PrivateMessage>() {
            @Override
            public void onSubmitted(PrivateMessage privateMessage, List<ErrorModel> messages) {
                view.onMessageSent(userId, privateMessage, messages);
            }

            @Override
            public void onError(List<ErrorModel> errors) {
                // The form is unlocked before any error is shown, and also when the error list
                // itself is null.
                view.stopSubmitting();
                // Dig through the errors and show them the correct way.
                if (errors != null) {
                    List<ErrorModel> uncategorizedErrors = new ArrayList<ErrorModel>();
                    for (ErrorModel error : errors) {
                        // Skip null error objects.
                        if (error == null) continue;

                        // An error with both a field name and a message goes to that field. One
                        // lacking either part is collected for the flash list if its message is
                        // non-null, otherwise dropped. Example: [subject "Too short", no field
                        // "Server busy", no field and no message] shows "Too short" under the
                        // subject, flashes "Server busy" and drops the third.
                        if (StringHelpers.isNotEmpty(error.getFieldName()) && StringHelpers.isNotEmpty(error.getMessage())) {
                            switch (error.getFieldName()) {
                                // There is no form field for the recipient, so its errors use the
                                // general error display.
                                case "user_id":
                                    view.showError(error.getMessage());
                                    break;
                                case "subject":
                                    view.showSubjectError(error.getMessage());
                                    break;
                                case "message":
                                    view.showMessageError(error.getMessage());
                                    break;
                                default:
                                    uncategorizedErrors.add(error);
                                    // Unknown field names still reach the user through the flash
                                    // list; the log line records the unexpected name and its text.
                                    Log.e(LOG_TAG, "Unsupported field name \"" + error.getFieldName() + "\" with message \"" + error.getMessage() + "\"");
                                    break;
                            }
                        } else if (error.getMessage() != null) {
                            uncategorizedErrors.add(error);
                        }
                    }

                    // Report uncategorized errors as a flash message.
                    view.showErrors(uncategorizedErrors, FlashMessage.Style.ERROR);
                }
            }
        });
    }

    @Override
    public void openComposerForUser(final Context context, Long id) {
        if (recipientCallback == null) {
            recipientCallback = new Repository.CreateLoaderCallback<User>() {
                @Override
                public void onLoaded(Context context, ResultQuery cursor, WorkStats<User> stats, List<ErrorModel> messages, Pagination paging, ApiRepository.RequestDirection direction, boolean updated, boolean isReplace, boolean isRefresh) {
                    // When the repository reports no update its messages are shown as warnings,
                    // yet the query is still loaded so the stored data appears.
                    if (!updated) {
                        view.showErrors(messages, FlashMessage.Style.WARNING);
                    }
                    // Uses the context handed to this callback, which shadows the one passed to
                    // openComposerForUser.
                    loadRecipientUser(context, cursor, isReplace);
                }

                @Override
                public void onError(List<ErrorModel> messages, ApiRepository.RequestDirection direction) {
                    // Only the first error's text is shown; an empty or null list falls back to
                    // the core controller's unknown-error message.
                    view.showError((messages != null && messages.size() > 0) ? messages.get(0).getMessage() : CoreController.getUnknownError().getMessage());
                }
            };
        }
        accountInteractor.loadUser(context, id, false, recipientCallback);
    }

    @Override
    public void openComposer(final Context context) {
        // With no current user the send controls are hidden and no load starts.
        CurrentUser currentUser = accountInteractor.getCurrentUser();
        if (currentUser != null) {
            if (currentUserCallback == null) {
                currentUserCallback = new Repository.CreateLoaderCallback<CurrentUser>() {
                    @Override
                    public void onLoaded(Context context, ResultQuery cursor, WorkStats<CurrentUser> stats, List<ErrorModel> messages, Pagination paging, ApiRepository.RequestDirection direction, boolean updated, boolean isReplace, boolean isRefresh) {
                        if (!updated) {
                            view.showErrors(messages, FlashMessage.Style.WARNING);
                        }
                        refreshCurrentUser(context, cursor, isReplace);
                    }

                    @Override
                    public void onError(List<ErrorModel> messages, ApiRepository.RequestDirection direction) {
                        view.showError((messages != null && messages.size() > 0) ? messages.get(0).getMessage() : CoreController.getUnknownError().getMessage());
                    }
                };
            }
            // The second argument is true exactly when the cached user cannot send messages.
            accountInteractor.loadCurrentUser(context, !currentUser.getCanSendMessage(), currentUserCallback);
        } else {
            view.hideSending();
        }
    }

    // Helpers

    protected void refreshCurrentUser(final Context context, final ResultQuery query, boolean isReplace) {
        // Start the loader.
        LoaderUtils.initOrRestartLoader(LoaderIds.REFRESH_CURRENT_USER_LOADER.getId(), query, 1, isReplace, false, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // Only the refresh loader id gets a loader; any other id yields null.
                return id == LoaderIds.REFRESH_CURRENT_USER_LOADER.getId() ? new OllieLoader(context, query) : null;
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                // An empty cursor leaves the view as it was, since moveToFirst returns false.
                if (loader.getId() == LoaderIds.REFRESH_CURRENT_USER_LOADER.getId() && cursor.moveToFirst()) {
                    // Load in the current user.
                    CurrentUser currentUser = new CurrentUser();
                    currentUser.load(cursor);
                    // The button state follows a user filled from the cursor's first row, not the
                    // cached user read in openComposer.
                    if (currentUser.getCanSendMessage()) {
                        view.enableSendButton();
                    } else {
                        // User can't send a message? Hide the send button.
                        view.hideSending();
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
                if (loader.getId() == LoaderIds.REFRESH_CURRENT_USER_LOADER.getId()) {
                    // When the loader's data is reset the send controls are hidden rather than
                    // left enabled on data that is gone.
                    view.hideSending();
                }
            }
        }, loaderManager);
    }

    /**
     * Same loader pattern for the recipient under its own loader id, so it and the current-user
     * loader don't replace each other; the third argument depends on whether the form is valid at
     * the moment of the call.
     */
    protected void loadRecipientUser(final Context context, final ResultQuery query, boolean isReplace) {
        // Start the loader.
        LoaderUtils.initOrRestartLoader(LoaderIds.PRIVATE_MESSAGE_RECIPIENT_LOADER_ID.getId(), query, view.isFormValid() ? 1 : 0, isReplace, false, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                return id == LoaderIds.PRIVATE_MESSAGE_RECIPIENT_LOADER_ID.getId() ? new OllieLoader(context, query) : null;
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                // Only the first row of the cursor is read and shown as the recipient.
                if (loader.getId() == LoaderIds.PRIVATE_MESSAGE_RECIPIENT_LOADER_ID.getId() && cursor.moveToFirst()) {
                    User user = new User();
                    user.load(cursor);
                    view.showRecipient(user);
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
                if (loader.getId() == LoaderIds.PRIVATE_MESSAGE_RECIPIENT_LOADER_ID.getId()) {
                    // The cast picks the User overload of showRecipient, clearing the shown
                    // recipient.
                    view.showRecipient((User) null);
                }
            }
        }, loaderManager);
    }

}
