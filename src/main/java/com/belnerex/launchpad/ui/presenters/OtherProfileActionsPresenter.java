/*
 * Decides which actions another user's profile offers and runs them. showUserActions sets the
 * widget's visibility, labels the follow, ignore and message buttons from the user's state, hides
 * buttons the configuration turns off, then hides or narrows the widget by how many buttons
 * remain. The follow, unfollow, block and unblock actions each check for a current user, record an
 * analytics event, call the matching interactor and report success or failure to the view. Without
 * a current user they show the login splash instead.
 */
package com.belnerex.launchpad.ui.presenters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.belnerex.junkdrawer.DimensionHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.UserAccountInteractorContract;
import com.belnerex.launchpad.core.interactors.contracts.UserActivitySettingsDetailsInteractorContract;
import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.ui.font.FontIcons;
import com.belnerex.launchpad.ui.presenters.contracts.OtherProfileActionsPresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.views.contracts.OtherProfileActionsViewContract;
import com.belnerex.launchpad.ui.views.widgets.misc.PaddedIconDrawable;
import com.belnerex.launchpad.utils.AnalyticsHelper;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.launchpad.utils.IconifyUtils;
import com.belnerex.pelando.R;

import java.util.List;

public class OtherProfileActionsPresenter implements OtherProfileActionsPresenterContract {

    OtherProfileActionsViewContract view;
    /**
     * Takes follow changes as saved or deleted settings on a User model.
     */
    UserActivitySettingsDetailsInteractorContract<User> activityInteractor;
    /**
     * Takes ignore changes by user id.
     */
    UserAccountInteractorContract accountInteractor;

    // Construct with dependencies.
    public OtherProfileActionsPresenter(OtherProfileActionsViewContract view, UserActivitySettingsDetailsInteractorContract<User> activityInteractor, UserAccountInteractorContract accountInteractor) {
        this.view = view;
        this.activityInteractor = activityInteractor;
        this.accountInteractor = accountInteractor;
    }

    @Override
    public void showUserActions(Context context, User user) {

        CurrentUser currentUser = CoreController.getCurrentUserRepository().getCurrentUser();
        // The widget is hidden for a null user or for the logged-in user's own profile; with no
        // current user and a non-null user it is shown. Ids are compared with equals, so two Long
        // ids of the same value match.
        if ((currentUser != null && user != null && currentUser.getId().equals(user.getId())) || user == null) {
            view.hideWidget();
        } else {
            view.showWidget();
        }
        // Runs for a null user too, in which case the labels read follow and ignore.
        setActionButtonTexts(context, user);

        if (!CoreController.getConfigurationRepository().arePrivateMessagesSupported()) {
            view.hidePrivateMessageButton();
        }
        if (!CoreController.getConfigurationRepository().areUsersFollowable()) {
            view.hideFollowButton();
        }

        if (!CoreController.getConfigurationRepository().areUsersIgnorable()) {
            view.hideIgnoreButton();
        }


        // These checks read visibility back from the view after the hides above. All three gone
        // hides the widget; one or two gone wraps its width. Example: messages unsupported while
        // follow and ignore are allowed gives one gone button, so wrapContentWidth. With none gone
        // nothing changes here.
        if (view.getFollowUserButtonVisibility() == View.GONE
                && view.getIgnoreButtonVisibility() == View.GONE
                && view.getPrivateMessageButtonVisibility() == View.GONE) {
            view.hideWidget();
        } else if (view.getFollowUserButtonVisibility() == View.GONE
                || view.getIgnoreButtonVisibility() == View.GONE
                || view.getPrivateMessageButtonVisibility() == View.GONE) {
            view.wrapContentWidth();
        }
    }

    // Helpers

    protected void setActionButtonTexts(Context context, User user) {
        // All three labels get the same icon styling from resources: colour, text size and
        // padding, with a third padding value of minus one dip converted to pixels. This label
        // reads unfollow when the user is already followed.
        view.setFollowUserButtonText(IconifyUtils.prependIcon((user != null && user.isFollowing()) ? context.getString(R.string.unfollow) : context.getString(R.string.follow), new PaddedIconDrawable(context, FontIcons.icon_activity_follow)
                .color(context.getResources().getColor(R.color.text_other_profile_action_button))
                .sizePx(context.getResources().getDimensionPixelSize(R.dimen.text_basic))
                .padding(0, context.getResources().getDimensionPixelSize(R.dimen.padding_l), (int) DimensionHelpers.dipToPx(-1.0F, context), 0)));
        // Reads unignore when the user is currently ignored, otherwise ignore.
        view.setIgnoreUserButtonText(IconifyUtils.prependIcon((user != null && user.isIgnored()) ? context.getString(R.string.unignore) : context.getString(R.string.ignore), new PaddedIconDrawable(context, FontIcons.icon_ignore)
                .color(context.getResources().getColor(R.color.text_other_profile_action_button))
                .sizePx(context.getResources().getDimensionPixelSize(R.dimen.text_basic))
                .padding(0, context.getResources().getDimensionPixelSize(R.dimen.padding_l), (int) DimensionHelpers.dipToPx(-1.0F, context), 0)));
        // The message button's label doesn't depend on the user.
        view.setPmButtonText(IconifyUtils.prependIcon(context.getString(R.string.send_pm), new PaddedIconDrawable(context, FontIcons.icon_menu_pm)
                .color(context.getResources().getColor(R.color.text_other_profile_action_button))
                .sizePx(context.getResources().getDimensionPixelSize(R.dimen.text_basic))
                .padding(0, context.getResources().getDimensionPixelSize(R.dimen.padding_l), (int) DimensionHelpers.dipToPx(-1.0F, context), 0)));
    }

    @Override
    public void followUser(final Long userId) {
        // Make sure the current user is still valid.
        if (CoreController.getCurrentUserRepository().getCurrentUser() != null) {
            // The event is recorded before the request is made, so failed attempts are counted
            // too.
            ApplicationController.getAnalytics().trackEvent(AnalyticsHelper.EventCategories.PROFILE, "follow");
            // The user is looked up by id through the user repository and passed as the setting
            // model; on success old messages are cleared before onFollowResult runs.
            activityInteractor.saveSetting(CoreController.getUserRepository().findById(userId, User.class), new Repository.SubmitModelCallback<User>() {
                @Override
                public void onSubmitted(User user, List<ErrorModel> messages) {
                    view.clearMessages();
                    view.onFollowResult(user, messages);
                }

                @Override
                public void onError(List<ErrorModel> messages) {
                    // A failure keeps earlier messages on screen and adds these in error style.
                    view.showErrors(messages, FlashMessage.Style.ERROR);
                }
            });
        } else {
            view.showLoginSplash();
        }
    }

    @Override
    public void unfollowUser(Long userId) {
        // Make sure the current user is still valid.
        if (CoreController.getCurrentUserRepository().getCurrentUser() != null) {
            ApplicationController.getAnalytics().trackEvent(AnalyticsHelper.EventCategories.PROFILE, "unfollow");
            // Mirrors followUser but deletes the setting; success goes to onUnfollowResult.
            activityInteractor.deleteSetting(CoreController.getUserRepository().findById(userId, User.class), new Repository.SubmitModelCallback<User>() {
                @Override
                public void onSubmitted(User user, List<ErrorModel> messages) {
                    view.clearMessages();
                    view.onUnfollowResult(user, messages);
                }

                @Override
                public void onError(List<ErrorModel> messages) {
                    view.showErrors(messages, FlashMessage.Style.ERROR);
                }
            });
        } else {
            view.showLoginSplash();
        }
    }

    @Override
    public void blockUser(Long userId) {
        // Make sure the current user is still valid.
        if (CoreController.getCurrentUserRepository().getCurrentUser() != null) {
            // Tracked under the ignore event name; blocking is what the ignore button does here.
            ApplicationController.getAnalytics().trackEvent(AnalyticsHelper.EventCategories.PROFILE, "ignore");
            // A success clears messages and reports to onBlockResult, which shows the
            // ignore's result. A failure's messages are shown in ERROR style.
            accountInteractor.blockUser(userId, new Repository.SubmitCallback() {
                @Override
                public void onError(List<ErrorModel> messages) {
                    view.showErrors(messages, FlashMessage.Style.ERROR);
                }

                @Override
                public void onSuccess(List<ErrorModel> messages) {
                    view.clearMessages();
                    view.onBlockResult(messages);
                }
            });
        } else {
            view.showLoginSplash();
        }
    }

    @Override
    public void unblockUser(Long userId) {
        // Make sure the current user is still valid.
        if (CoreController.getCurrentUserRepository().getCurrentUser() != null) {
            ApplicationController.getAnalytics().trackEvent(AnalyticsHelper.EventCategories.PROFILE, "unignore");
            // A success clears messages and reports to onUnblockResult, which shows the
            // unignore's result.
            accountInteractor.unblockUser(userId, new Repository.SubmitCallback() {
                @Override
                public void onError(List<ErrorModel> messages) {
                    // As for block, a failure's messages are shown in error style without clearing
                    // earlier ones.
                    view.showErrors(messages, FlashMessage.Style.ERROR);
                }

                @Override
                public void onSuccess(List<ErrorModel> messages) {
                    view.clearMessages();
                    view.onUnblockResult(messages);
                }
            });
        } else {
            view.showLoginSplash();
        }
    }

    @Override
    public void showUserActionsForId(Context context, Long id) {
        // Make sure the current user is still valid.
        boolean isLoggedIn = CoreController.getCurrentUserRepository().isLoggedIn();
        if (isLoggedIn) {
            // Opens the new private message screen for the given id, with no fragment passed.
            AppRouter.openNewPrivateMessage(context, id, (Fragment) null);
        } else {
            view.showLoginSplash();
        }
    }
}
