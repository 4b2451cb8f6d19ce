/*
 * Presents a private-message conversation with one other user as a paginated list of messages.
 * load either requests messages straight away with REPLACE when userId is known, or first looks
 * the user up by username and fills userId from the result. Results arrive in onLoadFinished,
 * which hands the cursor to the view and, once the view is ready, applies the scroll that
 * processWorkStats queued earlier. replyToConversation sends a new message, showing "message"
 * field errors on the input and the remaining errors as a flash message. userId is state shared by
 * all of these: it keys the view state, the cached conversation lookup and every message request.
 */
package com.belnerex.launchpad.ui.presenters;

import android.content.Context;
import android.text.TextUtils;
import android.database.Cursor;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.ConversationInteractor;
import com.belnerex.launchpad.core.interactors.contracts.ConversationInteractorContract;
import com.belnerex.launchpad.core.interactors.contracts.PrivateMessagesInteractorContract;
import com.belnerex.launchpad.core.interactors.contracts.UserAccountInteractorContract;
import com.belnerex.launchpad.core.models.Conversation;
import com.belnerex.launchpad.core.models.PrivateMessage;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.ViewState;
import com.belnerex.launchpad.core.models.utility.pagination.Pagination;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.ui.presenters.base.PaginatedListPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.ConversationDetailPresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.util.RichTextUtils;
import com.belnerex.launchpad.ui.views.contracts.ConversationDetailViewContract;
import com.belnerex.launchpad.ui.views.widgets.misc.ThreadDetailSettingsWidget;
import com.belnerex.launchpad.utils.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

import ollie.WorkStats;

public class ConversationDetailPresenter extends PaginatedListPresenter<PrivateMessage>
    implements ConversationDetailPresenterContract {
  private static final String TAG = ConversationDetailPresenter.class.getSimpleName();

  /* UI */
  ConversationDetailViewContract               view;
  ConversationInteractorContract               conversationInteractor;
  PrivateMessagesInteractorContract            privateMessagesInteractor;
  UserAccountInteractorContract                userAccountInteractor;
  /* Attributes */
  Long       userId;
  /**
   * Used only when userId is null: load then looks the user up by this name, and the result
   * supplies userId.
   */
  String     username;
  /**
   * When true, a fresh (non-cached) user lookup also loads the conversation so its subject can be
   * shown in the view.
   */
  boolean    loadSubject;
  /* Misc */
  Integer    pendingScrollPosition;
  /**
   * processWorkStats queues these scroll requests and the next non-pagination updateViews applies
   * them. pendingScrollToEnd wins over pendingScrollPosition, and each one is cleared after it has
   * been applied.
   */
  boolean    pendingScrollToEnd;
  /* Paging: which ends announce more results, and the cursors kept while a page replaces the list */
  boolean    notifyPrevious, notifyNext;
  /**
   * savedPrevious holds the previous cursor from the moment setItems runs until
   * commitPreviousPagination copies it into pagination and clears it. commitPreviousPagination
   * also resets savedNext to null.
   */
  com.belnerex.launchpad.core.models.utility.pagination.Cursor savedNext, savedPrevious;

  public Long getUserId() {
    return userId;
  }

  /**
   * The conversation is keyed by the other user's ID, so this returns the same value as getUserId.
   */
  @Override
  public Long getConversationId() {
    return userId;
  }

  @Override
  public void reloadConversation() {
    // Forces a reload through load, using the presenter's own context.
    load(getContext(), true);
  }

  public void markConversationRead() {
    conversationInteractor.deleteConversation(userId);
  }

  @Override
  public void replyToConversation(Long userId, String subject, String message, Long replyTo) {
    // Progress is shown and any earlier field error is cleared before sending, so the new attempt
    // never shows an old error. Progress is hidden here only on error; on success the result is
    // handed to the view's onMessageSent.
    view.showSendingProgress();
    view.clearMessageError();
    privateMessagesInteractor.sendMessage(userId, subject, message, replyTo,
        new Repository.SubmitModelCallback<PrivateMessage>() {
          @Override
          public void onSubmitted(PrivateMessage model, List<ErrorModel> errors) {
            ApplicationController.getAnalytics().trackEvent(AnalyticsHelper.EventCategories.PRIVATE_MESSAGES,
                "success");

            // Index of the last existing row, clamped at 0 for an empty list: 5 results give 4,
            // and 0 results give 0.
            int index = view.getNumberOfResults();
            if (index > 0) {
              index--;
            }

            view.onMessageSent(model, errors, index);
          }

          @Override
          public void onError(List<ErrorModel> errors) {
            ApplicationController.getAnalytics().trackEvent(AnalyticsHelper.EventCategories.PRIVATE_MESSAGES, "error");

            view.hideSendingProgress();

            // With null errors, hiding the progress is the only visible effect.
            if (errors != null) {
              final List<ErrorModel> nonFormErrors = new ArrayList<>();

              for (ErrorModel error : errors) {
                if (error != null) {
                  // Errors that carry both a field name and a message are matched to form fields.
                  // Only "message" has a field here, so any other field name is logged and goes to
                  // the flash list.
                  if (StringHelpers.isNotEmpty(error.getFieldName())
                      && StringHelpers.isNotEmpty(error.getMessage())) {
                    switch (error.getFieldName()) {
                      case "message":
                        view.setMessageError(error.getMessage());
                        break;

                      default:
                        nonFormErrors.add(error);
                        Log.e(TAG, "Unsupported field name \"" + error.getFieldName()
                            + "\" with message \"" + error.getMessage() + "\"");
                    }

                    // Something informative is given, let's use it.
                  } else if (error.getMessage() != null) {
                    // An error that fails the check above but has a non-null message still goes to
                    // the flash list. Errors whose message is null are dropped.
                    nonFormErrors.add(error);
                  }
                }
              }

            // Called even when the list is empty, for example when every error belonged to the
            // message field.
            view.showErrors(nonFormErrors, FlashMessage.Style.ERROR);
            }
          }
        });
  }

  /**
   * Checks whether the user has been infracted in the conversation and updates the view.
   */
  public void checkInfraction() {
    // Needs userId, which stays null until a username lookup completes. The decision rests only on
    // the conversation held by the conversation repository.
    if (userId != null) {
      // Check if we have this conversation cached.
      Conversation conversation = CoreController.getConversationRepository().findById(userId, Conversation.class);

      // Preliminary infraction check based on the cached conversation.
      boolean isInfraction;
      // When no conversation is cached, it counts as no infraction, so the message field is shown.
      if (conversation != null) {
        isInfraction = conversation.isInfraction()
            || (conversation.getRecentMessage() != null
            && conversation.getRecentMessage().isInfraction());
      } else {
        isInfraction = false;
      }

      // Show or hide the message field.
      if (isInfraction) {
        view.hideMessageField();
      } else {
        view.showMessageField();
      }
    } else {
      Log.w(TAG, "Can't check infraction without the user ID.");
    }
  }

  /* Constructor */
  public ConversationDetailPresenter(int loaderId, LoaderManager loaderManager,
      ConversationDetailViewContract view, PrivateMessagesInteractorContract privateMessagesInteractor,
      ConversationInteractor conversationInteractor, UserAccountInteractorContract userAccountInteractor,
      Context context, Long userId, String username, boolean loadSubject) {
    super(loaderId, loaderManager, view, context, null, null);
    this.userId = userId;
    this.username = username;
    // Besides being handed to the base class, the view is kept in this typed field so its
    // conversation methods can be called without a cast.
    this.view = view;
    this.privateMessagesInteractor = privateMessagesInteractor;
    this.conversationInteractor = conversationInteractor;
    this.userAccountInteractor = userAccountInteractor;
    this.loadSubject = loadSubject;
  }

  /* Abstract Method Implementations */
  @Override
  public ViewState obtainViewState(boolean shouldAddNew) {
    // Returns the state stored under this conversation's identifier. If there is none, it creates
    // one, registers it through setViewState and returns it.
    ViewState state = CoreController.getViewStateRepository().getViewState(getViewStateIdentifier());

    if (state == null) {
      state = new ViewState();
      state.setIdentifier(getViewStateIdentifier());
      super.setViewState(state);
    }

    return state;
  }

  private String getViewStateIdentifier() {
    // For example, userId 42 gives "conversation_detail/42". While userId is null, the
    // concatenation gives "conversation_detail/null".
    return "conversation_detail/" + userId;
  }

  /**
   * At first only the newer end announces further results; setNotifyNext can change that flag
   * later.
   */
  protected void configurePaginationNotifications() {
    notifyPrevious = false;
    notifyNext = true;
  }

  /* Methods */
  @Override
  protected boolean shouldRestoreScroll() {
    // Do NOT add new results to the view state.
    return false;
  }

  @Override
  public void loadPrevious(Context context) {
    // The base call runs first. Older messages are then requested with the cursor stored for
    // PREVIOUS, and this presenter receives the results as the callback.
    super.loadPrevious(context);
    privateMessagesInteractor.loadMessages(context, userId, ApiRepository.RequestDirection.PREVIOUS,
        getCursor(ApiRepository.RequestDirection.PREVIOUS), this);
  }

  @Override
  public void loadNext(Context context) {
    super.loadNext(context);
    // Same order as loadPrevious, but it uses the NEXT cursor and direction.
    privateMessagesInteractor.loadMessages(context, userId, ApiRepository.RequestDirection.NEXT,
        getCursor(ApiRepository.RequestDirection.NEXT), this);
  }

  @Override
  protected void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    // Positions come from the view, not from the RecyclerView argument or from dx/dy.
    int firstVisiblePosition = view.getFirstVisiblePosition();
    int numberVisible = view.getNumberOfVisibleItems();
    int numberInList = view.getNumberOfResults();

    // Load another page when scrolling near either end of the list.
    checkLoadMore(firstVisiblePosition, numberVisible, numberInList);
  }


  /**
   * Runs after a fetch and decides between replacing the list and keeping the reading position. It
   * does nothing when workStats is null, the view has no rows, or c() is empty. When the replace
   * branch is not taken and the direction is PREVIOUS or REPLACE, it queues a scroll to
   * firstVisible + c().size() + visible - 1. For example, first visible 0, 10 items in c() and 8
   * visible give 17.
   */
  protected void processWorkStats(WorkStats<PrivateMessage> workStats, Pagination pagination,
      ApiRepository.RequestDirection direction) {
    // We need views, and models.
    if (workStats != null && view.getNumberOfResults() != 0 && workStats.c().size() != 0) {
      // The replace branch is taken for REPLACE or NEXT when e() is true, or when b() holds
      // exactly one item and a() exactly 19. In that second case the list has 20 items: the 19
      // from a() followed by the one from b(). PREVIOUS never takes this branch.
      if ((workStats.e() || (workStats.b().size() == 1 && workStats.a().size() == 19))
              && direction != ApiRepository.RequestDirection.PREVIOUS) {
        // First, update the models.
        ArrayList<PrivateMessage> models = new ArrayList<>(workStats.a());
        // With exactly 19 models and a single extra one, the extra one is shown as well.
        if (workStats.b().size() == 1 && workStats.a().size() == 19) {
          models.add(workStats.b().get(0));
        }
        setItems(models);

        // Update the pagination objects.
        savedPrevious = pagination != null ? pagination.getPrevious() : null;
        // savedPrevious must be assigned just before this call, because commit reads it and then
        // clears it.
        commitPreviousPagination();

        // The scroll to the end happens later, once the adapter has been updated.
        pendingScrollToEnd = true;
      } else if (direction != ApiRepository.RequestDirection.NEXT) {
        // Keep the current position once the older models are inserted above it.
        pendingScrollPosition =
            view.getFirstVisiblePosition() +
                workStats.c().size() + view.getNumberOfVisibleItems() - 1;
      }
    }
  }

  protected void setNotifyNext(boolean hasMoreRecent) {
    // Updates whether the newer end announces more results.
    notifyNext = hasMoreRecent;
  }

  protected void commitPreviousPagination() {
    // submitChanges stores the pagination in the view state before the new previous cursor is
    // written into pagination, which is created if missing. savedPrevious is cleared afterwards so
    // that it is applied only once.
    submitChanges();
    savedNext = null;
    if (pagination == null) {
      pagination = new Pagination();
    }
    pagination.setPrevious(savedPrevious);

    // Clear the saved previous information since it has been applied.
    savedPrevious = null;
  }

  @Override
  public void submitChanges() {
    // Copies the base pagination into this conversation's view state.
    getViewState().setPagination(getPagination());
  }

  /**
   * Loader callback for the message list. The view takes the cursor right away, while the list
   * update and scroll wait until the view is ready.
   */
  public void onLoadFinished(Loader<Cursor> loader, Cursor data, final boolean isFromPagination,
    final ApiRepository.RequestDirection direction, final Pagination paginationData, final int numberNew) {
    // Ignore other loaders and results that are already shown.
    if (loader.getId() != getListLoaderId()
        || view.getCurrentResults() == data) {
      // Returns early for results from other loaders and for a cursor the view already holds, so
      // the same data is not applied twice.
      return;
    }

    // Update and scroll if necessary.
    view.setCurrentResults(data);

    // A cursor with zero rows counts as no data; only a non-pagination load then shows the
    // no-results state.
    final boolean hasNewData = data != null && data.getCount() != 0;
    view.runWhenReady(new Runnable() {
      @Override
      public void run() {
        if (hasNewData) {
          view.showList();
          ConversationDetailPresenter.this.updateViews(isFromPagination, paginationData, numberNew);
        } else {
          if (!isFromPagination) {
            view.setListNoResultsError(null);
          }
        }

        if (!isFromPagination) {
          // Done-loading is signalled only for non-pagination loads, whether or not any data
          // arrived.
          view.setListDoneLoading(direction);
        }
      }
    });
  }

  /* Base Controller Method Overrides */
  @Override
  public void load(Context context, boolean force) {
    // Calls the base loadNext, not the base load. It then fetches messages directly when userId is
    // known, or resolves userId from username first. When both are null, only the base call runs.
    super.loadNext(context);

    if (userId != null) {
      loadMessages(context);
    } else if (username != null) {
      loadUser(context, force);
    }
  }

  private void loadMessages(Context context) {
    // REPLACE swaps out the whole message list and uses the cursor stored for REPLACE.
    privateMessagesInteractor.loadMessages(context, userId,
      ApiRepository.RequestDirection.REPLACE,
      getCursor(ApiRepository.RequestDirection.REPLACE), this
    );
  }

  private void loadUser(Context context, boolean force) {
    userAccountInteractor.findUserByName(context, username, force, new Repository.LoadModelCallback<User>() {
      @Override
      public void onLoaded(User model, WorkStats<User> workStats, List<ErrorModel> errors, boolean isCachedData) {
        // Cached user results are ignored. Only a fresh result sets userId, and it has to be set
        // first because the infraction check, the message load and the subject load all read it.
        if (!isCachedData) {
          userId = model.getId();
          checkInfraction();
          loadMessages(getContext());
          if (loadSubject) {
            loadConversationSubject();
          }
        }
      }

      @Override
      public void onError(List<ErrorModel> errors) {
        // A lookup failure is reported to the base onError as a REPLACE failure.
        ConversationDetailPresenter.this.onError(errors, ApiRepository.RequestDirection.REPLACE);
      }
    });
  }

  private void loadConversationSubject() {
    conversationInteractor.loadConversation(userId, getContext(), false, new Repository.LoadModelCallback<Conversation>() {
      @Override
      public void onLoaded(Conversation model, WorkStats<Conversation> workStats, List<ErrorModel> errors, boolean isCachedData) {
        // Only a fresh, non-null conversation sets the subject. Cached data and errors leave the
        // current subject unchanged.
        if (!isCachedData && model != null) {
          view.setSubject(model.getSubject());
        }
      }

      @Override
      public void onError(List<ErrorModel> errors) {
      }
    });
  }

  /**
   * Called from onLoadFinished on the view-ready Runnable, and only when the cursor has rows.
   */
  public void updateViews(boolean isFromPagination, Pagination paginationData, int numberNew) {
    // Pending scrolls are applied only for non-pagination updates and kept until then.

    // Scroll to the appropriate position.
    if (!isFromPagination) {

      // Scroll to the end of the list...
      if (pendingScrollToEnd) {
        // For example, 20 results scroll to index 19.
        int position = view.getNumberOfResults() - 1;

        view.scrollToPosition(position, 0);
        pendingScrollToEnd = false;

      // Retain the scroll position...
      } else if (pendingScrollPosition != null) {
        // Just in case the list size is smaller than the pending scroll position.
        pendingScrollPosition = Math.min(pendingScrollPosition, view.getNumberOfResults() - 1);
        // Clamp example: a pending position of 25 with 20 results scrolls to 19.
        view.scrollToPosition(pendingScrollPosition, 0);
        pendingScrollPosition = null;
      }

      // Runs after every non-pagination update, so the message field follows the latest cached
      // conversation.
      checkInfraction();
    }
  }

  /* Interface Implementations */
  @Override
  public void insertContent(String content, ThreadDetailSettingsWidget.CommentContentListener.Mode mode) {
    // Any mode other than PREPEND or APPEND replaces the message content with content alone.
    CharSequence result = content;

    // Combine with the existing message content when prepending or appending.
    if (mode == ThreadDetailSettingsWidget.CommentContentListener.Mode.PREPEND
        || mode == ThreadDetailSettingsWidget.CommentContentListener.Mode.APPEND) {
      CharSequence existingContent = ((ConversationDetailViewContract) getView()).getMessageContent();

      if (mode == ThreadDetailSettingsWidget.CommentContentListener.Mode.PREPEND) {
        // For example, content "A" with existing text "B" gives "AB" for PREPEND and "BA" for
        // APPEND.
        result = TextUtils.concat(content, existingContent);
      } else if (mode == ThreadDetailSettingsWidget.CommentContentListener.Mode.APPEND) {
        result = TextUtils.concat(existingContent, content);
      }
    }

    ((ConversationDetailViewContract) getView()).setMessageContent(result);
    ((ConversationDetailViewContract) getView()).focusMessageField();
  }
}
