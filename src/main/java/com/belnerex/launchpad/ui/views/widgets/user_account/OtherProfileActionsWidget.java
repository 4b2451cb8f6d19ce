/*
 * Row of follow, ignore and private-message buttons for another user's profile, driven by a
 * presenter through a view contract. setup builds the presenter with two interactors and asks it
 * to show the actions for no user; setUser stores the user and asks again. Button clicks read the
 * stored user's following and ignored flags to choose the presenter call. The presenter calls back
 * to relabel, hide or show buttons and to report results. Each successful result shows a flash
 * message whose undo action calls the opposite presenter method.
 */
package com.belnerex.launchpad.ui.views.widgets.user_account;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.phrase.Phrase;
import com.belnerex.launchpad.core.interactors.UserAccountInteractor;
import com.belnerex.launchpad.core.interactors.user_activity.FollowedUsersUserActivitySettingsDetailsInteractor;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.ui.fragments.LoginSplashFragment;
import com.belnerex.launchpad.ui.presenters.OtherProfileActionsPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.OtherProfileActionsPresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedLinearLayout;
import com.belnerex.launchpad.ui.views.contracts.OtherProfileActionsViewContract;
import com.belnerex.launchpad.ui.views.widgets.login_signup.LoginSplashWidget;
import com.belnerex.pelando.R;

import java.util.List;

/**
 * Widget to show the actions of other user profiles. For now, it just has follow, ignore
 * and private message actions.
 */
public class OtherProfileActionsWidget extends BaseXmlBackedLinearLayout
        implements OtherProfileActionsViewContract {

    /**
     * Button to follow and unfollow user.
     */
    @Bind(R.id.follow_user_button)
    Button followUserButton;


    /**
     * Button to ignore and unignore user.
     */
    @Bind(R.id.ignore_user_button)
    Button ignoreUserButton;


    /**
     * Button to send a private message to user.
     */
    @Bind(R.id.send_pm_button)
    Button sendPmButton;


    /**
     * Presenter for the profile actions.
     */
    private OtherProfileActionsPresenterContract presenter;

    /**
     * The user the actions are shown for.
     */
    private User user;


    public OtherProfileActionsWidget(Context context) {
        super(context);
    }


    public OtherProfileActionsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public OtherProfileActionsWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Set the user which the actions will be shown for.
     *
     * @param user The user to show the actions for.
     */
    public void setUser(User user) {
        // The click handlers and the block and unblock result callbacks read this field rather
        // than receiving a user, so it must be set for them to act.
        this.user = user;

        // Every call asks the presenter again, so a later setUser refreshes the buttons for the
        // new user.
        presenter.showUserActions(getContext(), user);
    }


    @Override
    protected void setup(Context context) {
        super.setup(context);

        setBackgroundResource(R.drawable.other_profile_actions_container);

        // An explicit weight sum of 3 divides the width into thirds for weighted children; a child
        // set to GONE still leaves its share unused, because the total stays 3.
        setWeightSum(3f);

        // presenter is assigned only here, so setUser, the click handlers and the undo actions
        // need setup to have run first.
        this.presenter = new OtherProfileActionsPresenter(this,
                new FollowedUsersUserActivitySettingsDetailsInteractor(),
                new UserAccountInteractor());
        // The cast makes the call resolve to the form taking a User. Passing null lets the
        // presenter set the initial button state before any user is known.
        presenter.showUserActions(getContext(), (User)null);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.widget_other_profile_actions;
    }


    @Override
    protected Orientation getViewOrientation() {
        // The buttons are laid out side by side, and the weight sum above splits the width among
        // them.
        return Orientation.HORIZONTAL;
    }



    @Override
    public void showErrors(List<ErrorModel> errors, FlashMessage.Style messageStyle) {
        // An Activity context gets the Activity form of showMessages with Action.NONE; any other
        // context uses the Context form with a null action.
        if (getContext() instanceof Activity) {
            FlashMessage.showMessages((Activity) getContext(),
                    messageStyle,
                    errors,
                    false,
                    FlashMessage.Action.NONE,
                    0,
                    null);
        }  else {
            FlashMessage.showMessages(getContext(),
                    messageStyle,
                    errors,
                    false,
                    null,
                    0,
                    null);
        }
    }

    @Override
    public void clearMessages() {
        FlashMessage.dismissSnackbar();
    }

    @Override
    public void showWidget() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWidget() {
        // GONE rather than INVISIBLE, so the hidden widget takes no space in its parent.
        setVisibility(View.GONE);
    }

    @Override
    public void setFollowUserButtonText(CharSequence followText) {
        followUserButton.setText(followText);
    }

    @Override
    public void setIgnoreUserButtonText(CharSequence ignoreText) {
        ignoreUserButton.setText(ignoreText);
    }

    @Override
    public void setPmButtonText(CharSequence pmText) {
        sendPmButton.setText(pmText);
    }

    /**
     * Show the result of a follow action, offering to undo it on success.
     *
     * @param user The user involved in the action.
     * @param errors The errors on the user.
     */
    @Override
    public void onFollowResult(final User user, List<ErrorModel> errors) {
        // The label is set first in every case, including a null user or returned errors;
        // followUser picks the next request from user.isFollowing(), not from this text.
        followUserButton.setText(getContext().getString(R.string.unfollow));

        // With a null user no message is shown, and only the label change remains.
        if (user != null) {
            // A non-empty error list shows a warning with an acknowledge action; a null or an
            // empty list both count as success.
            if (errors != null && errors.size() > 0) {
                FlashMessage.showMessages((Activity)getContext(),
                        FlashMessage.Style.WARNING,
                        errors,
                        false,
                        FlashMessage.Action.ACKNOWLEDGE,
                        0,
                        null);
            }

            else {
                // Phrase fills the placeholder named user in the success string with the username,
                // and the UNDO action offers to reverse the follow.
                FlashMessage.showMessage((Activity)getContext(),
                        FlashMessage.Style.SUCCESS,
                        Phrase.from(getContext(), R.string.follow_user_success_message)
                                .put("user", user.getUsername()).format().toString(),
                        false,
                        FlashMessage.Action.UNDO,
                        0,
                        new FlashMessage.FlashMessageListener() {
                            @Override
                            public void onSnackbarShown() {
                                // do nothing
                            }


                            @Override
                            public void onSnackbarDismissed() {
                                // do nothing
                            }


                            @Override
                            public void onRetry() {
                                // do nothing
                            }


                            @Override
                            public void onUndo() {
                                // Undo sends the opposite request for the user passed into this
                                // result, which is why the parameter is final.
                                presenter.unfollowUser(user.getId());
                            }
                        });
            }
        }
    }


    @Override
    public void onUnfollowResult(final User user, List<ErrorModel> errors) {
        // Mirrors onFollowResult: the label goes back to follow first, then errors or a success
        // message with undo are shown.
        followUserButton.setText(getContext().getString(R.string.follow));

        if (user != null) {
            if (errors != null && errors.size() > 0) {
                FlashMessage.showMessages((Activity)getContext(),
                        FlashMessage.Style.WARNING,
                        errors,
                        false,
                        FlashMessage.Action.ACKNOWLEDGE,
                        0,
                        null);
            }
            else {
                FlashMessage.showMessage((Activity)getContext(),
                        FlashMessage.Style.SUCCESS,
                        Phrase.from(getContext(), R.string.unfollow_user_success_message)
                                .put("user", user.getUsername()).format().toString(),
                        false,
                        FlashMessage.Action.UNDO,
                        0,
                        new FlashMessage.FlashMessageListener() {
                            @Override
                            public void onSnackbarShown() {
                                // do nothing
                            }


                            @Override
                            public void onSnackbarDismissed() {
                                // do nothing
                            }


                            @Override
                            public void onRetry() {
                                // do nothing
                            }


                            @Override
                            public void onUndo() {
                                // Undoing an unfollow follows the same user again.
                                presenter.followUser(user.getId());
                            }
                        });

            }
        }
    }

    @Override
    public void onBlockResult(List<ErrorModel> errors) {
        // Unlike the follow callbacks, block results receive no user. They use the stored field,
        // so the message and undo refer to whichever user setUser set last.
        ignoreUserButton.setText(getContext().getString(R.string.unignore));

        if (user != null) {
            if (errors != null && errors.size() > 0) {
                FlashMessage.showMessages((Activity)getContext(),
                        FlashMessage.Style.WARNING,
                        errors,
                        false,
                        FlashMessage.Action.ACKNOWLEDGE,
                        0,
                        null);
            } else {
                FlashMessage.showMessage((Activity)getContext(),
                        FlashMessage.Style.SUCCESS,
                        Phrase.from(getContext(), R.string.ignore_user_success_message)
                                .put("user", user.getUsername()).format().toString(),
                        false,
                        FlashMessage.Action.UNDO,
                        0,
                        new FlashMessage.FlashMessageListener() {
                            @Override
                            public void onSnackbarShown() {
                                // do nothing
                            }

                            @Override
                            public void onSnackbarDismissed() {
                                // do nothing
                            }

                            @Override
                            public void onRetry() {
                                // do nothing
                            }

                            @Override
                            public void onUndo() {
                                // Undoing a block unblocks the stored user's id.
                                presenter.unblockUser(user.getId());
                            }
                        });

            }
        }
    }


    @Override
    public void onUnblockResult(List<ErrorModel> errors) {
        // Mirrors onBlockResult with the ignore label and the unignore success string.
        ignoreUserButton.setText(getContext().getString(R.string.ignore));

        if (user != null) {
            if (errors != null && errors.size() > 0) {
                FlashMessage.showMessages((Activity)getContext(),
                        FlashMessage.Style.WARNING,
                        errors,
                        false,
                        FlashMessage.Action.ACKNOWLEDGE,
                        0,
                        null);
            } else {
                FlashMessage.showMessage((Activity)getContext(),
                        FlashMessage.Style.SUCCESS,
                        Phrase.from(getContext(), R.string.unignore_user_success_message)
                                .put("user", user.getUsername()).format().toString(),
                        false,
                        FlashMessage.Action.UNDO,
                        0,
                        new FlashMessage.FlashMessageListener() {
                            @Override
                            public void onSnackbarShown() {
                                // do nothing
                            }

                            @Override
                            public void onSnackbarDismissed() {
                                // do nothing
                            }

                            @Override
                            public void onRetry() {
                                // do nothing
                            }

                            @Override
                            public void onUndo() {
                                // Undoing an unblock blocks the stored user again.
                                presenter.blockUser(user.getId());
                            }
                        });

            }
        }
    }


    /**
     * Hides the ignore button.
     */
    @Override
    public void hideIgnoreButton() {
        // These hide methods use GONE, so the getters below then report View.GONE for the hidden
        // button.
        ignoreUserButton.setVisibility(View.GONE);
    }


    @Override
    public void hidePrivateMessageButton() {
        sendPmButton.setVisibility(View.GONE);
    }


    @Override
    public void hideFollowButton() {
        followUserButton.setVisibility(View.GONE);
    }


    @Override
    public void wrapContentWidth() {
        // getLayoutParams is null when no params have been set, and then nothing changes;
        // otherwise setLayoutParams is needed to apply the new width.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);
        }
    }


    @Override
    public void showLoginSplash() {
        // show login splash modal
        if (getContext() instanceof FragmentActivity) {
            // Only a FragmentActivity can host the login splash fragment; with any other context
            // nothing is shown.
            LoginSplashFragment.show((FragmentActivity) getContext(),
                    LoginSplashWidget.SplashStyle.DEFAULT,
                    null);
        }
    }


    @Override
    public int getIgnoreButtonVisibility() {
        // Returns View.VISIBLE, INVISIBLE or GONE, so the button states set through the hide
        // methods can be read back through the contract.
        return ignoreUserButton.getVisibility();
    }


    @Override
    public int getPrivateMessageButtonVisibility() {
        return sendPmButton.getVisibility();
    }


    @Override
    public int getFollowUserButtonVisibility() {
        return followUserButton.getVisibility();
    }


    @OnClick(R.id.follow_user_button)
    public void followUser() {
        if (user != null) {
            // The stored user's following flag chooses between unfollow and follow; with a null
            // user, as before setUser, the click does nothing.
            if (user.isFollowing()) {
                this.presenter.unfollowUser(user.getId());
            }
            else {
                this.presenter.followUser(user.getId());
            }
        }
    }


    @OnClick(R.id.ignore_user_button)
    public void ignoreUser() {
        if (user != null) {
            // The ignored flag chooses the request in the same way: an ignored user is unblocked,
            // any other user is blocked.
            if (user.isIgnored()) {
                this.presenter.unblockUser(user.getId());
            }
            else {
                this.presenter.blockUser(user.getId());
            }
        }
    }


    @OnClick(R.id.send_pm_button)
    public void sendPm() {
        if (user != null) {
            // No message is sent here. The presenter is asked to show the actions for this user's
            // id, and what follows is up to the presenter.
            this.presenter.showUserActionsForId(getContext(), user.getId());
        }
    }

}
