/*
 * Builds the thread detail options menu as a scroll view and routes its actions through a
 * presenter. setup creates the presenter, ties the remember-list-position switch to app
 * preferences and gives the buttons icon labels; setThread then stores the thread and shows or
 * hides each option from its flags and the login state. Click handlers either act directly
 * (browser, edit screen, delete confirmation, debug text) or call the presenter, which answers
 * through the view contract methods that show snackbars or the report bottom sheet. The thread,
 * the bottom sheet and the text prompt are shared state across these calls, and most handlers
 * close the hosting popup through the dismiss listener.
 */
package com.belnerex.launchpad.ui.views.widgets.misc;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cocosw.bottomsheet.BottomSheet;
import com.squareup.phrase.Phrase;
import com.belnerex.junkdrawer.DimensionHelpers;
import com.belnerex.junkdrawer.IntentFactory;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.ThreadModelInteractor;
import com.belnerex.launchpad.core.interactors.contracts.ThreadModelInteractorContract;
import com.belnerex.launchpad.core.interactors.user_activity.SubscribedThreadsUserActivitySettingsDetailsInteractor;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.ui.font.FontIcons;
import com.belnerex.launchpad.ui.fragments.AskForStringDialog;
import com.belnerex.launchpad.ui.fragments.LoginSplashFragment;
import com.belnerex.launchpad.ui.presenters.ThreadDetailMenuPresenter;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedScrollView;
import com.belnerex.launchpad.ui.views.contracts.ThreadDetailMenuViewContract;
import com.belnerex.launchpad.ui.views.listeners.DismissPopupWindowListener;
import com.belnerex.launchpad.ui.views.widgets.login_signup.LoginSplashWidget;
import com.belnerex.launchpad.utils.AnalyticsHelper;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.launchpad.utils.IconifyUtils;
import com.belnerex.pelando.R;

import java.util.List;

/**
 * Widget showing the options of the Thread Details menu.
 */
public class ThreadDetailSettingsWidget extends BaseXmlBackedScrollView implements ThreadDetailMenuViewContract {
    /**
     * Log tag taken from the class name, used by the failure logs in openInBrowser,
     * checkForNewComments and reportThread.
     */
    private static final String TAG = ThreadDetailSettingsWidget.class.getSimpleName();


    //<editor-fold desc="Interfaces">
    public interface CommentContentListener {
        /**
         * This widget only ever passes APPEND, from addDebugInfo; how each mode places the content
         * is left to the listener.
         */
        enum Mode { REPLACE, PREPEND, APPEND}
        void insertContent(String content, Mode mode);
    }
    /**
     * Set by the host to reload comments; when none is set, checkForNewComments only logs an
     * error.
     */
    public interface CheckForNewCommentsListener {
        void requestNewComments();
    }
    //</editor-fold>


    //<editor-fold desc="Variables and stuff">
    ThreadDetailMenuPresenter presenter;
    /**
     * Its child fragment manager hosts the text prompts, and it is handed to the edit screen;
     * while null, the duplicate and other report choices open no prompt.
     */
    Fragment responseHandlerFragment;
    CommentContentListener commentContentListener;
    CheckForNewCommentsListener checkForNewCommentsListener;
    DismissPopupWindowListener dismissListener;
    /**
     * Last sheet shown by setThreadOptions, kept so dismissBottomSheet can close it.
     */
    BottomSheet bottomSheet;
    /**
     * Only one prompt is tracked: opening a new one first dismisses the previous one if it is
     * still added.
     */
    AskForStringDialog askForStringDialog;

    /**
     * Null until setThread is called; the edit, delete, subscribe and browser handlers do nothing
     * while it is null.
     */
    ThreadModel thread;

    // <editor-fold desc="View variables">
    @Bind(R.id.edit_container) ViewGroup editThreadContainer;
    /**
     * Each field is filled by the view binder from the layout and cleared on unbind; containers
     * are shown or hidden by setThread, and the text views get icon labels.
     */
    @Bind(R.id.edit_thread_button) TextView editThreadTextView;
    @Bind(R.id.delete_container) ViewGroup deleteThreadContainer;
    @Bind(R.id.delete_thread_button) TextView deleteThreadTextView;
    @Bind(R.id.open_in_browser_button) TextView openInBrowserButton;
    @Bind(R.id.subscribe_container) ViewGroup subscribeContainer;
    @Bind(R.id.report_container) ViewGroup reportContainer;
    @Bind(R.id.subscribe_button) TextView subscribeButton;
    @Bind(R.id.report) TextView reportLabel;
    @Bind(R.id.switch_remember_list_position) CompoundButton rememberListPositionSwitch;
    @Bind(R.id.debug_container) LinearLayout debugContainer;
    //</editor-fold>
    //</editor-fold>


    //<editor-fold desc="Constructors and initializers and stuff">
    public ThreadDetailSettingsWidget(Context context) { super(context); }

    /**
     * Relies on super.setup having bound the views, because the switch and text views are
     * dereferenced right after it returns.
     */
    @Override
    protected void setup(Context context) {
        super.setup(context);

        initPresenter();

        // The stored value is applied before the listener is attached, so loading it does not
        // write the same value back to preferences.
        rememberListPositionSwitch.setChecked(CoreController.getAppPreferencesRepository().isRememberListPosition());
        rememberListPositionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every change is saved at once, including flips made by
                // toggleRememberListPositionSwitch.
                CoreController.getAppPreferencesRepository().setRememberListPosition(isChecked);
            }
        });

        // Each label is formatted from the prepended_icon string with the icon key as its first
        // argument and the translated text as its second.
        openInBrowserButton.setText(context.getString(
                R.string.prepended_icon,
                FontIcons.icon_chrome.key(),
                context.getString(R.string.open_in_browser)));
        editThreadTextView.setText(context.getString(
                R.string.prepended_icon,
                FontIcons.icon_edit.key(),
                context.getString(R.string.edit_thread)));
        deleteThreadTextView.setText(context.getString(
                R.string.prepended_icon,
                FontIcons.icon_delete.key(),
                context.getString(R.string.delete_thread)));
    }

    /**
     * The returned layout must contain every id the view binder requires, or binding fails.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.widget_thread_detail_settings;
    }


    protected void initPresenter() {
        // The presenter gets this widget as its view contract, so its results come back through
        // the contract methods below.
        presenter = new ThreadDetailMenuPresenter(this,
                new SubscribedThreadsUserActivitySettingsDetailsInteractor(),
                new ThreadModelInteractor());
    }


    /**
     * Without this fragment the duplicate and other report choices open no prompt, and editThread
     * passes null to the router.
     */
    public void setResponseHandlerFragment(Fragment fragment) {
        responseHandlerFragment = fragment;
    }
    //</editor-fold>


    //<editor-fold desc="ThreadDetailMenuViewContract methods">
    @Override
    public void showMenu() {
        // Shows a success snackbar saying the thread was subscribed, naming it by title, or by the
        // generic word for thread when thread is null. Undo is offered only when thread is set,
        // because onUndo reads thread.getId().
        FlashMessage.showSnackbar((Activity)getContext(),
                FlashMessage.Style.SUCCESS,
                Phrase.from(getContext(), R.string.name_subscribed)
                        .put("name", thread != null ? thread.getTitle() : getContext().getString(R.string.thread))
                        .format()
                        .toString(),
                false,
                thread != null ? FlashMessage.Action.UNDO : FlashMessage.Action.NONE,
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
                    }

                    @Override
                    public void onUndo() {
                        // Undo unsubscribes the same thread again through the presenter.
                        presenter.unsubscribe(thread.getId());
                    }
                });
    }

    @Override
    public void hideMenu() {
        // Counterpart of showMenu: a plain message saying the thread was unsubscribed, whose undo
        // subscribes it again.
        FlashMessage.showSnackbar((Activity)getContext(),
                FlashMessage.Style.MESSAGE,
                Phrase.from(getContext(), R.string.name_unsubscribed)
        .put("name", thread != null ? thread.getTitle() : getContext().getString(R.string.thread))
        .format()
        .toString(),
                false,
                thread != null ? FlashMessage.Action.UNDO : FlashMessage.Action.NONE,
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
                    }

                    @Override
                    public void onUndo() {
                        presenter.subscribe(thread.getId());
                    }
                });
    }

    @Override
    public void showReportDialog() {
        // Finishes the hosting activity when the context is one; with any other context nothing
        // happens.
        if (getContext() instanceof Activity) {
            ((Activity)getContext()).finish();
        }
    }

    @Override
    public void showHideDialog() {
        // Tells the user the thread was reported, with no action and no listener.
        FlashMessage.showSnackbar((Activity)(getContext()),
                FlashMessage.Style.MESSAGE,
                getContext().getString(R.string.thread_reported),
                false,
                FlashMessage.Action.NONE,
                0,
                null);
    }

    @Override
    public void showShareDialog() {
        // Opens the login splash over the activity; skipped when the context is not a
        // FragmentActivity, which LoginSplashFragment.show takes.
        if (getContext() instanceof FragmentActivity) {
            LoginSplashFragment.show((FragmentActivity)(getContext()),
                    LoginSplashWidget.SplashStyle.DEFAULT,
                    null);
        }
    }

    @Override
    public void setThreadOptions(final ThreadModel threadModel, final boolean reportableAsExpired, final boolean reportableAsDuplicate, final boolean reportableAsSpam, final boolean reportableAsOther) {
        // Adds an item only for each report type whose flag is true, using the type's code as the
        // item id that the listener later matches. Example: with only reportableAsSpam true the
        // sheet has one spam item, and tapping it reports SPAM with null text.
        BottomSheet.Builder builder = new BottomSheet.Builder(getContext(), R.style.BottomSheet_Dialog)
                .title(R.string.report);

        if (reportableAsExpired) {
            builder.sheet(ThreadModelInteractorContract.ReportType.EXPIRED.getCode(),
                    new PaddedIconDrawable(getContext(), FontIcons.icon_expire).actionBarSize(),
                    getContext().getString(R.string.report_expired));
        }
        if (reportableAsDuplicate) {
            builder.sheet(ThreadModelInteractorContract.ReportType.DUPE.getCode(),
                    new PaddedIconDrawable(getContext(), FontIcons.icon_link).actionBarSize(),
                    getContext().getString(R.string.report_as_duplicate));
        }
        if (reportableAsSpam) {
            builder.sheet(ThreadModelInteractorContract.ReportType.SPAM.getCode(),
                    new PaddedIconDrawable(getContext(), FontIcons.icon_report_spam).actionBarSize(),
                    getContext().getString(R.string.report_as_spam));
        }
        if (reportableAsOther) {
            builder.sheet(ThreadModelInteractorContract.ReportType.OTHER.getCode(),
                    new PaddedIconDrawable(getContext(), FontIcons.icon_report_thread).actionBarSize(),
                    getContext().getString(R.string.report_as_other));
        }

        // Expired and spam are reported at once with null text; duplicate and other first ask for
        // a string and report only once one is entered.
        builder.listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == ThreadModelInteractorContract.ReportType.EXPIRED.getCode()) {
                    ApplicationController.getAnalytics().trackEvent2(AnalyticsHelper.EventCategories.THREAD_DETAILS,
                            "expire");
                    presenter.reportThread(threadModel, ThreadModelInteractorContract.ReportType.EXPIRED, null);
                } else if (which == ThreadModelInteractorContract.ReportType.DUPE.getCode()) {

                    // Closes a prompt still showing before the field is replaced, so the old
                    // dialog is not left open and untracked.
                    if (askForStringDialog != null && askForStringDialog.isAdded()) {
                        askForStringDialog.dismiss();
                    }
                    // Showing the prompt needs a fragment manager; without responseHandlerFragment
                    // this choice reports nothing.
                    if (responseHandlerFragment != null) {
                        askForStringDialog = AskForStringDialog
                                .newInstance(getContext().getString(R.string.report_as_duplicate), null, getContext().getString(R.string.report_url));
                        askForStringDialog.setOnStringEnteredListener(new AskForStringDialog.OnStringEnteredListener() {
                            @Override
                            public void onStringEntered(String string) {
                                // The entered string is passed as the report text and the
                                // analytics event is sent after the presenter call.
                                presenter.reportThread(threadModel, ThreadModelInteractorContract.ReportType.DUPE, string);
                                ApplicationController.getAnalytics().trackEvent2(AnalyticsHelper.EventCategories.THREAD_DETAILS,
                                        "report duplicate");
                            }
                        });
                        // Shown in the child fragment manager of the response fragment, under the
                        // dialog's own tag.
                        askForStringDialog.show(responseHandlerFragment.getChildFragmentManager(), AskForStringDialog.TAG);
                    }
                } else if (which == ThreadModelInteractorContract.ReportType.SPAM.getCode()) {
                    ApplicationController.getAnalytics().trackEvent2(AnalyticsHelper.EventCategories.THREAD_DETAILS,
                            "spam");
                    presenter.reportThread(threadModel, ThreadModelInteractorContract.ReportType.SPAM, null);
                } else if (which == ThreadModelInteractorContract.ReportType.OTHER.getCode()) {

                    if (askForStringDialog != null && askForStringDialog.isAdded()) {
                        askForStringDialog.dismiss();
                    }
                    if (responseHandlerFragment != null) {
                        askForStringDialog = AskForStringDialog
                                .newInstance(getContext().getString(R.string.report_as_other), null, getContext().getString(R.string.report_reason));
                        askForStringDialog.setOnStringEnteredListener(new AskForStringDialog.OnStringEnteredListener() {
                            @Override
                            public void onStringEntered(String string) {
                                presenter.reportThread(threadModel, ThreadModelInteractorContract.ReportType.OTHER, string);
                                ApplicationController.getAnalytics().trackEvent2(AnalyticsHelper.EventCategories.THREAD_DETAILS,
                                        "report other");
                            }
                        });
                        askForStringDialog.show(responseHandlerFragment.getChildFragmentManager(), AskForStringDialog.TAG);
                    }
                }
            }
        });

        // Keeps the shown sheet so dismissBottomSheet can close it; any earlier sheet in the field
        // is simply replaced.
        bottomSheet = builder.show();
    }

    /**
     * Both checks let this be called when no sheet or prompt is open.
     */
    public void dismissBottomSheet() {
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
        if (askForStringDialog != null && askForStringDialog.isAdded()) {
            askForStringDialog.dismiss();
        }
    }

    @Override
    public void showErrors(List<ErrorModel> errors, FlashMessage.Style style) {
        // Hands the whole error list to FlashMessage in the style the presenter picks, without an
        // action or listener.
        FlashMessage.showMessages(getContext(),
                style,
                errors,
                false,
                FlashMessage.Action.NONE,
                0,
                null);
    }

    @Override
    public void clearMessages() {
        FlashMessage.dismissSnackbar();
    }
    //</editor-fold>


    //<editor-fold desc="Public methods/event handlers">
    /**
     * Sets the thread this menu acts on and updates which options are visible.
     */
    public void setThread(ThreadModel thread) {
        // The thread is stored before the update calls because each of them reads it; passing null
        // hides edit, delete, subscribe, debug and report.
        this.thread = thread;
        updateEditVisibility();
        updateDeleteVisibility();
        updateSubscribeVisibility();
        doNothing();
        updateDebugVisibility();
        updateReportVisibility();
    }

    private void updateEditVisibility() {
        // The flags are Boolean objects, so each is null-checked before unboxing and a null flag
        // counts as false. Edit shows only for an editable thread and a logged-in user.
        if (thread != null && thread.isEditable() != null && thread.isEditable() && CoreController.getCurrentUserRepository().isLoggedIn()) {
            editThreadContainer.setVisibility(View.VISIBLE);
        } else {
            editThreadContainer.setVisibility(View.GONE);
        }
    }

    private void updateDeleteVisibility() {
        // Same rule as edit, using the deletable flag.
        if (thread != null && thread.isDeletable() != null && thread.isDeletable() && CoreController.getCurrentUserRepository().isLoggedIn()) {
            deleteThreadContainer.setVisibility(View.VISIBLE);
        } else {
            deleteThreadContainer.setVisibility(View.GONE);
        }
    }

    private void updateSubscribeVisibility() {
        // Shown only to a logged-in user for a subscribable thread; the label then follows the
        // current subscription state.
        if (thread != null && CoreController.getCurrentUserRepository().isLoggedIn() && thread.isSubscribable() != null && thread.isSubscribable()) {

            // A null subscribed flag counts as not subscribed, so the button offers subscribing,
            // as subcribeOrUnsubscribe does in that case.
            if (thread.isSubscribed() != null && thread.isSubscribed()) {
                // The name placeholder is filled with the generic word for thread rather than its
                // title, and the result goes into prepended_icon with the unsubscribe icon.
                CharSequence formattedPhrase = Phrase.from(ApplicationController.getContext().getString(R.string.unsubscribe_from_name))
                        .put("name", ApplicationController.getContext().getString(R.string.thread))
                        .format();

                subscribeButton.setText(getContext().getString(
                        R.string.prepended_icon,
                        FontIcons.icon_unsubscribe.key(),
                        formattedPhrase));
            } else {
                CharSequence formattedPhrase = Phrase.from(ApplicationController.getContext().getString(R.string.subscribe_to_name))
                        .put("name", ApplicationController.getContext().getString(R.string.thread))
                        .format();

                subscribeButton.setText(getContext().getString(
                        R.string.prepended_icon,
                        FontIcons.icon_subscribe.key(),
                        formattedPhrase));
            }

            subscribeContainer.setVisibility(View.VISIBLE);
        } else {
            subscribeContainer.setVisibility(View.GONE);
        }
    }

    private void doNothing() {}

    protected void updateDebugVisibility() {
        // Debug options show only for threads whose type reports itself as feedback.
        if (thread != null && thread.getType().isFeedback()) {
            debugContainer.setVisibility(VISIBLE);
        } else {
            debugContainer.setVisibility(GONE);
        }
    }

    protected void updateReportVisibility() {
        // Report shows to a logged-in user when at least one type is both not yet reported and
        // allowed, with both flags non-null. Example: reportedSpam false and canReportSpam true
        // show it even if every other flag is null.
        if (thread != null && CoreController.getCurrentUserRepository().isLoggedIn()) {
            if ((thread.getReportedExpired() != null && !thread.getReportedExpired() && thread.getCanReportExpired() != null && thread.getCanReportExpired()) ||
                (thread.getReportedDuplicate() != null && !thread.getReportedDuplicate() && thread.getCanReportDuplicate() != null && thread.getCanReportDuplicate()) ||
                (thread.getReportedSpam() != null && !thread.getReportedSpam() && thread.getCanReportSpam() != null && thread.getCanReportSpam()) ||
                (thread.getReportedOther() != null && !thread.getReportedOther() && thread.getCanReportOther() != null && thread.getCanReportOther())) {

                reportContainer.setVisibility(View.VISIBLE);
            } else {
                reportContainer.setVisibility(View.GONE);
            }
        } else {
            reportContainer.setVisibility(View.GONE);
        }

        // The icon is rebuilt on each call, colored and sized from the label's current text so it
        // matches the word beside it.
        PaddedIconDrawable icon = new PaddedIconDrawable(getContext(), FontIcons.icon_report_thread)
                .color(reportLabel.getCurrentTextColor())
                .sizePx((int) reportLabel.getTextSize())
                .padding(0, 0, (int) DimensionHelpers.dipToPx(-1.0f, getContext()), 0);

        // The leading space separates the icon from the word.
        reportLabel.setText(IconifyUtils.prependIcon(" " + getContext().getString(R.string.report), icon));
    }

    /**
     * Each setter replaces the previous listener; with null, the matching action does nothing, or
     * only logs for new comments.
     */
    public void setCheckForNewCommentsListener(CheckForNewCommentsListener listener) {
        this.checkForNewCommentsListener = listener;
    }

    public void setDismissPopupWindowListener(DismissPopupWindowListener listener) {
        dismissListener = listener;
    }

    public void setCommentContentListener(CommentContentListener listener) {
        commentContentListener = listener;
    }
    //</editor-fold>


    //<editor-fold desc="Click listeners">
    @OnClick(R.id.debug_button) public void addDebugInfo() {
        // Appends the bug report text to the comment through the host, then closes the popup even
        // when no listener is set.
        if (commentContentListener != null) {
            commentContentListener.insertContent(ApplicationController.getBugReportInfo(), CommentContentListener.Mode.APPEND);
        }
        dismissPopupWindow();
    }

    private void dismissPopupWindow() {
        // Click handlers close the hosting popup through here; with no listener registered the
        // popup stays open.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Decides from the current flag: subscribed means unsubscribe, false or null means subscribe.
     * The popup closes even when there is no thread.
     */
    @OnClick(R.id.subscribe_button) public void subcribeOrUnsubscribe() {
        if (thread != null) {
            if (thread.isSubscribed() != null && thread.isSubscribed()) {
                unsubscribeThread();
            } else {
                subscribeThread();
            }
        }
        dismissPopupWindow();
    }

    private void unsubscribeThread() {
        // The analytics event is sent before the presenter call; the presenter's result comes back
        // through the contract methods.
        ApplicationController.getAnalytics().trackEvent2(AnalyticsHelper.EventCategories.THREAD_DETAILS,
                "unsubscribe");
        presenter.unsubscribe(thread.getId());
    }

    private void subscribeThread() {
        ApplicationController.getAnalytics().trackEvent2(AnalyticsHelper.EventCategories.THREAD_DETAILS,
                "subscribe");
        presenter.subscribe(thread.getId());
    }

    @OnClick(R.id.edit_container) public void editThread() {
        if (thread != null) {
            // The popup closes only when there is a thread to edit.
            AppRouter.openEditThread(getContext(), thread.getId(), responseHandlerFragment);

            dismissPopupWindow();
        }
    }

    @OnClick(R.id.delete_container) public void deleteThread() {
        if (thread != null) {
            // Closes the popup first so only the confirmation dialog stays on screen; the
            // presenter's hideThread runs only on yes.
            dismissPopupWindow();

            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.delete_thread)
                    .setMessage(R.string.delete_thread_prompt)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The thread field is read when yes is pressed, not when the dialog
                            // opened, so a setThread in between changes which id is hidden.
                            ApplicationController.getAnalytics().trackEvent2(AnalyticsHelper.EventCategories.THREAD_DETAILS,
                                    "delete");
                            presenter.hideThread(thread.getId());
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        // Cancel only closes the dialog.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        }
    }

    @OnClick(R.id.open_in_browser_button) public void openInBrowser() {
        try {
            // Nothing happens without a thread or when StringHelpers reports the deal URI as
            // empty.
            if (thread != null && StringHelpers.isNotEmpty(thread.getDealUri())) {
                ApplicationController.getAnalytics().trackEvent2(AnalyticsHelper.EventCategories.THREAD_DETAILS, "open");
                Intent browserIntent = IntentFactory.createBrowseChooser(
                        thread.getDealUri(),
                        getContext().getString(R.string.open_in_browser),
                        true,
                        getContext()
                );
                // If no app can handle the intent, the exception is logged and the click ends
                // there; this handler does not close the popup.
                getContext().startActivity(browserIntent);
            }
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @OnClick(R.id.check_for_new_comments_button) public void checkForNewComments() {
        // Without a listener the request is only logged; the popup closes either way.
        if (checkForNewCommentsListener != null) {
            checkForNewCommentsListener.requestNewComments();
        } else {
            Log.e(TAG, "Can't check for new comments. No Listener attached to this widget!");
        }
        dismissPopupWindow();
    }

    @OnClick(R.id.switch_remember_list_position_container) public void toggleRememberListPositionSwitch() {
        // Flipping the switch fires the change listener set in setup, which saves the new value,
        // so tapping the whole row acts like tapping the switch.
        rememberListPositionSwitch.setChecked(!rememberListPositionSwitch.isChecked());
    }

    @OnClick(R.id.report) public void reportThread() {
        // Closes the popup first, then hands the current thread, which may be null, to the
        // presenter's displayMenu; if no presenter exists only an error is logged.
        dismissPopupWindow();

        if (presenter != null) {
            presenter.displayMenu(thread);
        } else {
            Log.e(TAG, "Cannot report thread as expired. ThreadDetailMenuPresenter instance is null.");
        }
    }
    //</editor-fold>
}
