/*
 * Shows a one-off prompt dialog urging the user to try one app action (comment, save, share,
 * subscribe or vote) on a thread. ModalType.pickRandom chooses a type the user has neither
 * dismissed nor already performed; show builds the fragment, attaches the calling fragment as
 * target and displays it under the tag "generic_modal". When the view is created the thread is
 * loaded from threadId and threadModelTable and the views are configured for the type. Taps record
 * an analytics event, run the matching repository call, hand the outcome back to the target
 * fragment through onActivityResult with Intent extras, then dismiss.
 */
package com.belnerex.launchpad.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import icepick.State;

import com.squareup.phrase.Phrase;
import com.belnerex.junkdrawer.ApplicationHelpers;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.temporary.SubscribedThreadModel;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.ui.font.FontIcons;
import com.belnerex.launchpad.ui.fragments.base.BaseDialogFragment;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.utils.AnalyticsHelper;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.launchpad.utils.IntentRequestCode;
import com.belnerex.pelando.R;
import com.belnerex.tcandroidviewslib.buttons.SubmitButton;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QuickTipModalFragment extends BaseDialogFragment {

    /**
     * Constants & Enums
     */

    private static final String TAG = QuickTipModalFragment.class.getSimpleName();

    /**
     * Each constant's name() is what gets compared against the dismissed-tip set, while its label
     * is what gets sent as the analytics action label.
     */
    public enum ModalType {
        COMMENT("comment"),
        SAVE("favourite"),
        SHARE("share"),
        SUBSCRIBE("subscribe"),
        VOTE("vote");

        private String label;

        private ModalType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Returns null instead of throwing when the name matches no constant, since the
         * IllegalArgumentException from valueOf is caught and only printed.
         */
        public static ModalType fromName(String name) {
            ModalType modalType = null;

            try {
                modalType = ModalType.valueOf(name);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            return modalType;
        }

        /**
         * A new HashSet is built on each call, so callers can remove entries from the result
         * without affecting later calls.
         */
        public static Set<String> allTypeNames() {
            Set<String> types = new HashSet<>();
            for (ModalType type : ModalType.values()) {
                types.add(type.name());
            }
            return types;
        }

        /**
         * Returns null when every type has been dismissed or excluded, so callers must cope with a
         * null type.
         */
        public static ModalType pickRandom() {
            //Retrieve set of shown quick tip modal types
            Set<String> shownTypes = CoreController.getQuickTipModalRepository().getDismissedTips();

            //Pull out the shown types from all possible types
            Set<String> allPossibleTypes = ModalType.allTypeNames();
            // The repository's dismissed tips are compared as enum name strings, so only entries
            // that exactly match a constant name remove anything.
            allPossibleTypes.removeAll(shownTypes);

            //Exclude types whose action was already performed in the app, or that need a current user when there is none
            Set<String> typesToExclude = new HashSet<>();

            // Example: with no current user, COMMENT, SAVE, SUBSCRIBE and VOTE are all excluded,
            // leaving at most SHARE, and SHARE only while the static hasUserSharedAThreadInApp
            // check is false.
            for (String typeString : allPossibleTypes) {
                if (typeString == null) {
                    continue;
                }

                CurrentUser currentUser = CoreController.getCurrentUserRepository().getCurrentUser();
                if (typeString.equals(COMMENT.name()) &&
                        (currentUser == null || currentUser.hasUserCommentInApp())) {
                    typesToExclude.add(typeString);
                } else if (typeString.equals(SAVE.name()) &&
                        (currentUser == null || currentUser.hasUserSavedThreadInApp())) {
                    typesToExclude.add(typeString);
                } else if (typeString.equals(SHARE.name()) &&
                        CurrentUser.hasUserSharedAThreadInApp()) {
                    typesToExclude.add(typeString);
                } else if (typeString.equals(SUBSCRIBE.name()) &&
                        (currentUser == null || currentUser.hasUserSubscribedToThreadInApp())) {
                    typesToExclude.add(typeString);
                } else if (typeString.equals(VOTE.name()) &&
                        (currentUser == null || currentUser.hasUserVotedOnThreadInApp())) {
                    typesToExclude.add(typeString);
                }
            }

            // Exclusions are gathered in a separate set and removed afterwards, because removing
            // from allPossibleTypes while iterating it would break the loop.
            allPossibleTypes.removeAll(typesToExclude);

            ModalType retrievedModalType = null;

            //Select random type for user
            if (allPossibleTypes.size() > 0) {
                String[] allPossibleTypesArray =
                        allPossibleTypes.toArray(new String[allPossibleTypes.size()]);
                // Math.random lies in [0, 1), so with three names the product lies in [0, 3) and
                // the cast truncates it to 0, 1 or 2, always a valid index.
                int randomTypeIndex = (int) (Math.random() * allPossibleTypesArray.length);
                // The name came from values(), so fromName cannot return null here.
                retrievedModalType = fromName(allPossibleTypesArray[randomTypeIndex]);
            }

            return retrievedModalType;
        }
    }

    /**
     * Fields
     */

    /* View Interactions */

    @Bind(R.id.modal_image)
    ImageView modalImage;

    @Bind(R.id.modal_title)
    TextView modalTitle;

    @Bind(R.id.modal_description)
    TextView modalDescription;

    @Bind(R.id.modal_action_button)
    SubmitButton modalButton;

    @Bind(R.id.modal_input_action)
    EditText fakeInputText;

    @Bind(R.id.modal_action_social_buttons)
    ViewGroup socialButtonsContainer;

    @Bind(R.id.facebook_button)
    Button shareWithFacebookButton;

    @Bind(R.id.twitter_button)
    Button shareWithTwitterButton;

    @Bind(R.id.whatsapp_button)
    Button shareWithWhatsAppButton;

    /* Other */

    @State
    ModalType modalType;

    /**
     * Unlike its neighbours this field is not marked for state saving; it is looked up again from
     * threadId and threadModelTable each time the view is created.
     */
    ThreadModel thread;

    /**
     * Stays 0 when newInstance received a null thread id.
     */
    @State
    long threadId;

    @State
    Class<? extends ThreadModel> threadModelTable;

    /**
     * Builder
     */

    public static void show(Fragment fragment, ModalType modalType, Long threadId,
                            Class<? extends ThreadModel> threadModelTable) {
        // A null fragment or a finishing activity only logs the error and shows nothing.
        FragmentActivity activity = (fragment != null ? fragment.getActivity() : null);

        if (activity == null || activity.isFinishing()) {
            Log.e(TAG, "Couldn't start DialogFragment.");
        } else {
            QuickTipModalFragment quickTipModalFragment =
                    QuickTipModalFragment.newInstance(modalType, threadId, threadModelTable);
            // The target fragment is what later receives the result through onActivityResult with
            // the QUICK_TIP_MODAL request code.
            quickTipModalFragment.setTargetFragment(
                    fragment, IntentRequestCode.QUICK_TIP_MODAL.getCode());

            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();

            // Make sure there isn't another dialog showing
            Fragment prev = fm.findFragmentByTag("generic_modal");
            if (prev != null) {
                transaction.remove(prev);
            }
            // Any earlier dialog under the same tag is removed in its own transaction before show
            // adds the new one under that tag.
            transaction.commit();

            quickTipModalFragment.show(fm, "generic_modal");
        }
    }

    public static QuickTipModalFragment newInstance(ModalType modalType, Long threadId,
                                                    Class<? extends ThreadModel> threadModelTable) {

        QuickTipModalFragment quickTipModalFragment = new QuickTipModalFragment();
        // Values are set straight on fields rather than passed as fragment arguments.
        quickTipModalFragment.setModalType(modalType);

        // The null check is needed because setThreadId unboxes its Long argument.
        if (threadId != null) {
            quickTipModalFragment.setThreadId(threadId);
        }

        quickTipModalFragment.setThreadModelTable(threadModelTable);

        return quickTipModalFragment;
    }

    public void setModalType(ModalType modalType) {
        this.modalType = modalType;
    }

    /**
     * Lifecycle
     */

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Apply the modal dialog window animations
        Dialog dialog = getDialog();
        // The animation style is set here, after the superclass call, when the fragment's dialog
        // is available.
        dialog.getWindow().getAttributes().windowAnimations = R.style.modal_dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Load thread
        loadThread();

        //Set up fragment content UI dependent on which modal type it is
        setupContentForModalType();
    }

    private void loadThread() {
        thread = CoreController.getThreadModelRepository()
                .findById(threadId, threadModelTable);
    }

    private void setupContentForModalType() {
        // With a null type no setup runs, and the views keep whatever the layout declares.
        if (modalType != null) {
            switch (modalType) {
                case COMMENT:
                    setupCommentContent();
                    break;
                case SAVE:
                    setupSaveContent();
                    break;
                case SHARE:
                    setupShareContent();
                    break;
                case SUBSCRIBE:
                    setupSubscribeContent();
                    break;
                case VOTE:
                    setupVoteContent();
                    break;
            }
        }
    }

    private void setupCommentContent() {
        modalImage.setImageResource(R.drawable.dialog_comment);
        modalTitle.setText(getString(R.string.prompt_title));
        modalDescription.setText(getString(R.string.prompt_comment));

        // COMMENT shows the fake input field instead of the button; tapping it runs
        // executeModalAction, which routes to finishWithCommentResult.
        modalButton.setVisibility(View.GONE);
        fakeInputText.setVisibility(View.VISIBLE);
        socialButtonsContainer.setVisibility(View.GONE);
    }

    private void setupSaveContent() {
        modalImage.setImageResource(R.drawable.dialog_save);
        modalTitle.setText(getString(R.string.prompt_title));
        modalDescription.setText(getString(R.string.prompt_save));
        modalButton.setText(getString(R.string.prompt_save_button));

        modalButton.setVisibility(View.VISIBLE);
        fakeInputText.setVisibility(View.GONE);
        socialButtonsContainer.setVisibility(View.GONE);
    }

    private void setupShareContent() {
        PackageManager packageManager = getContext().getPackageManager();
        // The Twitter and WhatsApp share buttons are hidden when those apps are not installed,
        // while the Facebook button always stays visible.
        if (!ApplicationHelpers.isPackageInstalled("com.twitter.android", packageManager))
            shareWithTwitterButton.setVisibility(View.GONE);
        if (!ApplicationHelpers.isPackageInstalled("com.whatsapp", packageManager))
            shareWithWhatsAppButton.setVisibility(View.GONE);

        modalImage.setImageResource(R.drawable.dialog_share);
        modalTitle.setText(getString(R.string.prompt_title));
        modalDescription.setText(getString(R.string.prompt_share));

        modalButton.setVisibility(View.GONE);
        fakeInputText.setVisibility(View.GONE);
        socialButtonsContainer.setVisibility(View.VISIBLE);
    }

    private void setupSubscribeContent() {
        modalImage.setImageResource(R.drawable.dialog_subscribe);
        modalTitle.setText(getString(R.string.prompt_title));
        modalDescription.setText(getString(R.string.prompt_subscribe));
        modalButton.setText(getString(R.string.prompt_subscribe_button));

        modalButton.setVisibility(View.VISIBLE);
        fakeInputText.setVisibility(View.GONE);
        socialButtonsContainer.setVisibility(View.GONE);
    }

    private void setupVoteContent() {
        modalImage.setImageResource(R.drawable.dialog_vote);
        modalTitle.setText(getString(R.string.prompt_title));

        // Phrase replaces the hot_symbol placeholder in the prompt_vote string with an icon tag
        // carrying a color and size.
        CharSequence formattedVoteTitle = Phrase.from(getResources(), R.string.prompt_vote)
                .put("hot_symbol",
                        FontIcons.vote_hot.toTag("@color/voting_warm1 18sp")
                )
                .format();
        modalDescription.setText(formattedVoteTitle);

        modalButton.setText(getString(R.string.prompt_vote_hot_button));

        modalButton.setVisibility(View.VISIBLE);
        fakeInputText.setVisibility(View.GONE);
        socialButtonsContainer.setVisibility(View.GONE);
    }

    /**
     * User Interaction
     */

    @OnClick(R.id.modal_dismiss_button)
    public void dismissModal() {
        // Tracking and dismissing happen only while the fragment is still attached; otherwise the
        // tap does nothing.
        if (isAdded()) {

            //Track the dismiss event (if there is an event)
            if (modalType != null) {
                ApplicationController.getAnalytics().trackEventWithAction(
                                AnalyticsHelper.EventCategories.QUICK_TIP_DIALOG,
                                modalType.getLabel(),
                                "dismiss"
                        );
            }

            dismiss();
        }
    }

    @OnClick({R.id.modal_action_button, R.id.modal_input_action})
    public void executeModalAction() {
        // Both a type and a loaded thread are needed; if either is missing the error is logged and
        // the dialog just closes.
        if (modalType != null && thread != null) {

            //Track the action event
            ApplicationController.getAnalytics().trackEventWithAction(
                            AnalyticsHelper.EventCategories.QUICK_TIP_DIALOG,
                            modalType.getLabel(),
                            "tap"
                    );

            // SHARE has no case here; its actions come from the three social buttons, so for SHARE
            // this switch only records the tap.
            switch (modalType) {
                case COMMENT:
                    finishWithCommentResult();
                    break;
                case SAVE:
                    // The button shows progress while the request runs, and each callback checks
                    // isAdded because the result can arrive after the fragment has been detached.
                    modalButton.startProgress();
                    CoreController.getThreadModelRepository()
                            .updateThread(thread, new Repository.SubmitCallback() {
                                @Override
                                public void onSuccess(List<ErrorModel> errors) {
                                    if (!isAdded()) return;
                                    finishWithResult(true,
                                            getString(R.string.thread_saved));
                                }

                                @Override
                                public void onError(List<ErrorModel> errors) {
                                    if (!isAdded()) return;
                                    // The message is the first error's text when it is non-empty
                                    // and the unknown-error string otherwise; for example, a null
                                    // or empty errors list gives the unknown-error string.
                                    finishWithResult(false,
                                            errors != null && errors.size() > 0 && StringHelpers
                                                    .isNotEmpty(errors.get(0).getMessage()) ?
                                                    errors.get(0).getMessage() : getString(R.string.unknown_error));
                                }
                            });
                    break;
                case SUBSCRIBE:
                    modalButton.startProgress();
                    CoreController.getThreadModelRepository()
                            .submit(thread, new Repository.SubmitModelCallback<SubscribedThreadModel>() {
                                @Override
                                public void onSubmitted(SubscribedThreadModel createdModel,
                                                        List<ErrorModel> errors) {
                                    if (!isAdded()) return;
                                    // The success message puts the thread title into
                                    // name_subscribed, or the generic thread string if the thread
                                    // is null.
                                    finishWithResult(true,
                                            Phrase.from(QuickTipModalFragment.this.getContext(), R.string.name_subscribed)
                                                    .put("name", thread != null ?
                                                            thread.getTitle() : getContext().getString(R.string.thread))
                                                    .format()
                                                    .toString());
                                }

                                @Override
                                public void onError(List<ErrorModel> errors) {
                                    if (!isAdded()) return;
                                    finishWithResult(false,
                                            errors != null && errors.size() > 0 && StringHelpers
                                                    .isNotEmpty(errors.get(0).getMessage()) ?
                                                    errors.get(0).getMessage() : getString(R.string.unknown_error));
                                }
                            });
                    break;
                case VOTE:
                    modalButton.startProgress();
                    CoreController.getThreadModelRepository()
                            .voteThread(thread, true, new Repository.SubmitModelCallback<ThreadModel>() {
                                @Override
                                public void onSubmitted(ThreadModel createdModel,
                                                        List<ErrorModel> errors) {
                                    if (!isAdded()) return;
                                    finishWithResult(true,
                                            Phrase.from(QuickTipModalFragment.this.getContext(), R.string.you_voted_on_thread)
                                                    .put("thread", thread != null ?
                                                            thread.getTitle() : getContext().getString(R.string.thread))
                                                    .format()
                                                    .toString());
                                }

                                @Override
                                public void onError(List<ErrorModel> errors) {
                                    if (!isAdded()) return;
                                    finishWithResult(false,
                                            errors != null && errors.size() > 0 && StringHelpers
                                                    .isNotEmpty(errors.get(0).getMessage()) ?
                                                    errors.get(0).getMessage() : getString(R.string.unknown_error));
                                }
                            });
                    break;
            }
        } else {
            Log.e(TAG, "Error executing action for modal type " + modalType);
            dismiss();
        }
    }

    /**
     * Tells the target to continue to comment submission via the route flag extra. With no target,
     * or once detached, nothing is sent and the dialog is not dismissed.
     */
    protected void finishWithCommentResult() {
        if (isAdded() && getTargetFragment() != null) {
            Intent intent = new Intent();
            intent.putExtra(
                    "FLAG_ROUTE_TO_COMMENT_SUBMISSION_RESULT_KEY",
                    true);

            getTargetFragment().onActivityResult(
                    IntentRequestCode.QUICK_TIP_MODAL.getCode(),
                    Activity.RESULT_OK,
                    intent);

            dismiss();
        }
    }

    /**
     * The result code is always RESULT_OK, even on failure; the outcome travels in
     * SUCCESS_RESULT_KEY, and MESSAGE_RESULT_KEY is added only for a non-empty message. Without a
     * target fragment the dialog stays open.
     */
    protected void finishWithResult(boolean success, String message) {
        if (isAdded() && getTargetFragment() != null) {
            Intent intent = new Intent();
            intent.putExtra("SUCCESS_RESULT_KEY", success);

            if (StringHelpers.isNotEmpty(message)) {
                intent.putExtra("MESSAGE_RESULT_KEY", message);
            }

            getTargetFragment().onActivityResult(
                    IntentRequestCode.QUICK_TIP_MODAL.getCode(),
                    Activity.RESULT_OK,
                    intent);

            dismiss();
        }
    }

    @OnClick(R.id.facebook_button)
    public void onShareWithFacebookButtonClicked() {
        // With no loaded thread nothing is shared, but the dialog still closes.
        if (thread != null) {
            AppRouter.shareToFacebook(getActivity(), thread);
        }

        dismiss();
    }

    @OnClick(R.id.twitter_button)
    public void onShareWithTwitterButtonClicked() {
        if (thread != null) {
            AppRouter.shareToTwitter(getActivity(), thread);
        }

        dismiss();
    }

    @OnClick(R.id.whatsapp_button)
    public void onShareWithWhatsAppButtonClicked() {
        if (thread != null) {
            AppRouter.shareToWhatsApp(getActivity(), thread);
        }

        dismiss();
    }

    /**
     * BaseDialogFragment Overrides
     */

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated without being attached to the container.
        return inflater.inflate(R.layout.fragment_quick_tip_modal, container, false);
    }

    @Override
    public void showErrors(List<ErrorModel> errors, FlashMessage.Style style) {
        if (isAdded()) {
            // Errors are shown only while attached, since getActivity is needed for the message.
            FlashMessage.showMessages(getActivity(), style, errors, false, FlashMessage.Action.NONE, 0, null);
        }
    }

    @Override
    public void clearMessages() {
        if (isAdded()) {
            FlashMessage.dismissSnackbar();
        }
    }

    /**
     * Required Setters
     */

    public void setThreadId(Long threadId) {
        // The Long is unboxed into the primitive field, so a null argument throws; newInstance
        // skips this call when the id is null.
        this.threadId = threadId;
    }

    public void setThreadModelTable(Class<? extends ThreadModel> threadModelTable) {
        this.threadModelTable = threadModelTable;
    }

}
