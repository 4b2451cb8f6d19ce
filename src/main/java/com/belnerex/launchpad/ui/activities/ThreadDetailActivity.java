/*
 * Shows one thread by hosting a ThreadDetailFragment under a fading toolbar. As the fade level
 * rises, the toolbar's voting widget and consume button fade in and slide up from the bottom of
 * the screen, and the back, overflow and stroke colors are blended to match. Thread data reaches
 * the toolbar through setThread and showThreadTitle. The overflow button opens a popup settings
 * widget wired to the fragment's presenter. Bus events arrive only between onResume and onPause: a
 * ThreadDeletedEvent clears the bound thread and closes the screen with a message for the caller,
 * and returning from comment editing reloads the presenter and shows a flash message.
 */
package com.belnerex.launchpad.ui.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.joanzapata.iconify.widget.IconButton;
import com.nineoldandroids.view.ViewHelper;
import com.squareup.otto.Subscribe;
import com.belnerex.junkdrawer.DimensionHelpers;
import com.belnerex.junkdrawer.ScreenHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.events.ThreadDeletedEvent;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.ui.activities.base.FadingToolbarActivity;
import com.belnerex.launchpad.ui.fragments.LoginSplashFragment;
import com.belnerex.launchpad.ui.fragments.ThreadDetailFragment;
import com.belnerex.launchpad.ui.presenters.ThreadDetailPresenter;
import com.belnerex.launchpad.ui.util.ColorHelpers;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.util.WidgetStyle;
import com.belnerex.launchpad.ui.views.contracts.ThreadDetailToolbarContract;
import com.belnerex.launchpad.ui.views.listeners.DismissPopupWindowListener;
import com.belnerex.launchpad.ui.views.widgets.button.ConsumeThreadButton;
import com.belnerex.launchpad.ui.views.widgets.login_signup.LoginSplashWidget;
import com.belnerex.launchpad.ui.views.widgets.misc.ThreadDetailSettingsWidget;
import com.belnerex.launchpad.ui.views.widgets.temperature_and_voting.TemperatureAndVoteWidget;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.launchpad.utils.IntentRequestCode;
import com.belnerex.launchpad.utils.IntentResultCode;
import com.belnerex.pelando.R;

import io.fabric.sdk.android.Fabric;

public class ThreadDetailActivity extends FadingToolbarActivity
        implements LoginSplashFragment.OnShowDialogFragmentListener, ThreadDetailToolbarContract, DismissPopupWindowListener {

    /**
     * Set in onCreate, either freshly created or recovered from the fragment manager after
     * recreation. setupOverflowButton, onActivityResult, onBackPressed and setThread all
     * dereference it.
     */
    ThreadDetailFragment detailFragment;

    /**
     * Created in setupOverflowButton together with settingsPopup, which displays it. Both stay
     * null until then, which is why onDismiss checks them.
     */
    ThreadDetailSettingsWidget settingsWidget;
    PopupWindow settingsPopup;

    /**
     * Found in the toolbar layout in setupToolbarContent. The title alpha drives this widget and
     * the subtitle alpha drives consumeButton, so both must be found before setTitleAlpha,
     * setSubtitleAlpha or setThread runs.
     */
    TemperatureAndVoteWidget voteWidget;
    ConsumeThreadButton consumeButton;
    IconButton backButton;
    Button overflowButton;
    View bottomStroke;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate the main layout
        setContentView(R.layout.activity_thread_detail);

        // The fragment is added only on first creation. After recreation the fragment manager has
        // already restored it into the container, so it is looked up instead, and adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            // Create the detail fragment and add it to the activity
            // using a fragment transaction.
            Bundle arguments = getIntent().getExtras();

            detailFragment = new ThreadDetailFragment();
            // The launching intent's extras are passed through unchanged as the fragment's
            // arguments.
            detailFragment.setArguments(arguments);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.item_detail_container, detailFragment)
                    .commit();
        } else {
            detailFragment = (ThreadDetailFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.item_detail_container);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a COMMENT_EDITED result for an EDIT_COMMENT request is handled; any other request
        // or result code leaves the screen as it is.
        if (requestCode == IntentRequestCode.EDIT_COMMENT.getCode()) {
            if (resultCode == IntentResultCode.COMMENT_EDITED.getCode()) {
                // Reloads the thread through the fragment's presenter so the edited comment shows,
                // passing true as the second argument.
                detailFragment.getPresenter().load(this, true);

                if (data != null && data.getExtras() != null) {
                    String comment_message = data.getExtras().getString("comment_submitted_message");
                    // A "comment_submitted_message" extra is shown as a warning that needs
                    // acknowledging. Without it, in either fallback branch, the stock
                    // comment_submitted text is shown as a success.
                    if (comment_message != null) {
                        FlashMessage.show(this, FlashMessage.Style.WARNING, comment_message, false, FlashMessage.Action.ACKNOWLEDGE, 0, null);
                    } else {
                        FlashMessage.show(this, FlashMessage.Style.SUCCESS, getString(R.string.comment_submitted), false, FlashMessage.Action.NONE, 0, null);
                    }

                } else {
                    FlashMessage.show(this, FlashMessage.Style.SUCCESS, getString(R.string.comment_submitted), false, FlashMessage.Action.NONE, 0, null);
                }

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The settings bottom sheet and popup window are dismissed before the bus is unregistered,
        // so neither stays open while the screen is not in front.
        onDismiss();

        // Unsubscribe from the controller events
        try {
            ApplicationController.getBus().unregister(this);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the bus call is caught so onPause always completes.
            // It is passed on only when Fabric.isInitialized() holds and a Crashlytics kit is registered.
            if (Fabric.isInitialized()) {
                if (Fabric.getKit(Crashlytics.class) != null) {
                    Fabric.getKit(Crashlytics.class).core.logException(e);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Registering here pairs with the unregister in onPause, so onThreadDeletedEvent only
        // fires while this screen is resumed.
        super.onResume();

        // Subscribe to the controller events
        ApplicationController.getBus().register(this);
    }

    @Override
    public void onDismiss() {
        // Either object is null until setupOverflowButton has run. The popup is dismissed only
        // while it is showing.
        if (settingsWidget != null)
            settingsWidget.dismissBottomSheet();
        if (settingsPopup != null && settingsPopup.isShowing())
            settingsPopup.dismiss();
    }

    @Override
    protected void setupToolbarContent(Toolbar toolbar, Bundle savedInstanceState) {

        // The layout is inflated straight into the toolbar, so the views below are looked up
        // inside the toolbar content rather than the activity layout.
        View toolbarContent = getLayoutInflater().inflate(R.layout.toolbar_with_deal_content_and_navigation, toolbar);

        // Set up back button
        backButton = ButterKnife.findById(toolbarContent, R.id.toolbar_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Go back to the previous activity.
                finish();
            }
        });

        // Set up the voting widget
        voteWidget = ButterKnife.findById(toolbarContent, R.id.toolbar_voting_widget);
        voteWidget.setWidgetStyle(WidgetStyle.TOOLBAR);
        voteWidget.setShowDialogFragmentListener(this);

        // Set up the get deal button
        consumeButton = ButterKnife.findById(toolbarContent, R.id.toolbar_get_deal_button);

        // Set up the overflow button
        overflowButton = ButterKnife.findById(toolbarContent, R.id.overflow_button);
        // getOverflowMenuRes gives 0, and the override below does not use the id; the button opens
        // a popup settings widget instead of a menu.
        setupOverflowButton(overflowButton, getOverflowMenuRes());

        // Set up the bottom stroke view
        bottomStroke = ButterKnife.findById(toolbarContent, R.id.bottom_stroke);

        // Initialize the fading state
        initFading(savedInstanceState);

        // Start with the deal content widgets hidden
        setTitleAlpha(0f);
        // Both alphas at 0 make the vote widget and consume button INVISIBLE and push them below
        // the screen until setTitleAlpha or setSubtitleAlpha gets a higher value.
        setSubtitleAlpha(0f);
    }

    @Override
    protected int getToolbarLayoutRes() {
        return R.layout.toolbar_with_deal_content_and_navigation;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public int getOverflowMenuRes() {
        return 0;
    }

    @Override
    protected void setupOverflowButton(Button overflowButton, int overflowMenuId) {
        // Reads the fragment's presenter, so detailFragment must already be assigned when this
        // runs. The presenter is cast to ThreadDetailPresenter to serve as both the
        // comment-content and the new-comments listener, and the fragment handles the widget's
        // responses.
        settingsWidget = new ThreadDetailSettingsWidget(this);
        settingsWidget.setDismissPopupWindowListener(this);
        settingsWidget.setCommentContentListener((ThreadDetailPresenter) detailFragment.getPresenter());
        settingsWidget.setCheckForNewCommentsListener((ThreadDetailPresenter) detailFragment.getPresenter());
        settingsWidget.setResponseHandlerFragment(detailFragment);

        // Determine the width to use (the smaller of 75% the screen width, or a dimension resource)
        int maxWidthPixels = (int) (DimensionHelpers.getDipDimension(R.dimen.filter_bar_view_settings_width, this, true));
        // The popup width is the smaller of the settings-width dimension and three quarters of the
        // screen width. On a 1080 px screen the cap is 810 px, so a 960 px dimension yields 810 px
        // while a 600 px dimension stays 600 px.
        int smallerWidth = (int) (DimensionHelpers.getScreenWidth(this) * 0.75f);
        int minWidth = Math.min(maxWidthPixels, smallerWidth);

        // The last argument makes the popup focusable, and setOutsideTouchable lets a touch
        // outside it close it.
        settingsPopup = new PopupWindow(
                settingsWidget,
                minWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        settingsPopup.setOutsideTouchable(true);

        // From Honeycomb on, the platform's holo light dialog frame is the background; older
        // versions use the app's own drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            //noinspection deprecation
            settingsPopup.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.dialog_holo_light_frame));
        } else {
            settingsPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.view_settings_popup_background));
        }

        overflowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the popup from the tapped button, shifted left by padding_m and up by 15
                // dp, and aligned with TOP | RIGHT gravity.
                PopupWindowCompat.showAsDropDown(
                        settingsPopup,
                        v,
                        (int) (DimensionHelpers.getDipDimension(R.dimen.padding_m, ThreadDetailActivity.this, true) * -1f),
                        (int) DimensionHelpers.dipToPx(-15f, v.getContext()),
                        Gravity.TOP | Gravity.RIGHT);
            }
        });
    }

    @Override
    public boolean onOverflowItemSelected(MenuItem item) {
        // There is no menu, so no item is ever handled here.
        return false;
    }

    @Override
    public void onBackPressed() {
        // While the fragment reports a pending comment, the back press is swallowed and the
        // activity stays open. Otherwise the default back handling runs.
        if (!detailFragment.hasPendingComment()) {
            super.onBackPressed();
        }
    }

    @Override
    public void setFadeAlpha(float fullFadePercent) {
        // After the base fading, three toolbar views get colors blended between their start and
        // end resources by the same percentage.
        super.setFadeAlpha(fullFadePercent);

        // Adjust the back button's color
        fadeBackButton(fullFadePercent);

        // Adjust the overflow button's color
        fadeOverflowButton(fullFadePercent);

        // Adjust the bottom stroke's color
        fadeBottomStroke(fullFadePercent);
    }

    @Override
    protected int getBaseColor() {
        return getResources().getColor(R.color.thread_detail_fading_toolbar);
    }

    @Override
    protected int getStatusBarSecondaryColor() {
        return getResources().getColor(R.color.thread_detail_status_bar);
    }

    @Override
    public void onShowDialog(LoginSplashWidget.SplashStyle style) {
        // Called by the voting widget through the listener set in setupToolbarContent; it opens
        // the login splash in the requested style.
        LoginSplashFragment.show(ThreadDetailActivity.this, style, null);
    }

    /**
     * Receives deletion events from the bus while resumed. The thread is unbound from the toolbar
     * first, then the screen returns RESULT_OK with a "thread_deleted_message" extra and finishes.
     */
    @Subscribe
    public void onThreadDeletedEvent(ThreadDeletedEvent uvtce) {
        // Unbind data on things we know about the thread.
        showThreadTitle((ThreadModel) null);
        setThread((ThreadModel) null);

        // Setup defaults
        String message = CoreController.getUnknownError().getMessage();

        // If the event has errors, pull the message from the API.
        if (uvtce.getErrors() != null && uvtce.getErrors().size() > 0) {
            // The first error's message replaces the unknown-error default only when the list is
            // non-empty and that first entry is not null; any later errors are ignored.
            ErrorModel error = (ErrorModel) uvtce.getErrors().get(0);
            if (error != null) {
                message = error.getMessage();
            }
        }

        // Intent that gets passed up to threads list, to show flash message
        Intent returnIntent = new Intent();
        returnIntent.putExtra("thread_deleted_message", message);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Binds the same thread to all three toolbar widgets, and a null thread, as sent by
     * onThreadDeletedEvent, is passed on to each. The consume listener is reset to the fragment on
     * every call.
     */
    @Override
    public void setThread(ThreadModel thread) {
        // Bind data to voting widget (includes temperature level)
        voteWidget.setThread(thread, AppRouter.Screens.THREAD_DETAILS);

        // Bind data to buy button
        consumeButton.bindThread(thread, AppRouter.Screens.THREAD_DETAILS);
        consumeButton.setOnThreadConsumedListener(detailFragment);

        // Bind data to settings widget
        settingsWidget.setThread(thread);
    }

    @Override
    public void showThreadTitle(ThreadModel thread) {
        // Only the status bar color changes here. It comes from the thread's temperature level and
        // expiry; a null thread gives a null level and not expired. The separate null check on
        // isExpired avoids unboxing a null Boolean.
        setStatusBarMainColor(
                ColorHelpers.getTemperatureColor(
                        this,
                        thread != null
                                ? thread.getTemperatureLevel()
                                : null,
                        thread != null
                                && thread.isExpired() != null
                                && thread.isExpired()));
    }

    /**
     * At alpha 0 the widget is INVISIBLE, so a fully faded widget takes no touches but keeps its
     * layout space.
     */
    @Override
    public void setTitleAlpha(float alpha) {
        // Hide the widget entirely when it is fully transparent
        if (alpha == 0f)
            voteWidget.setVisibility(View.INVISIBLE);
        else
            voteWidget.setVisibility(View.VISIBLE);

        ViewHelper.setAlpha(voteWidget, alpha);

        // Move the vote widget from the bottom of the screen to its apex
        float translationY = (DimensionHelpers.getScreenHeight(this) - voteWidget.getTop()) * (1 - alpha);
        // translationY is (screen height − top) × (1 − alpha). With a 1920 px screen and top at 40
        // px, alpha 0 gives 1880 px (below the screen), alpha 0.5 gives 940 px, and alpha 1 gives
        // 0, the laid-out position.
        ViewHelper.setTranslationY(voteWidget, translationY);
    }

    /**
     * Same visibility and slide rule as setTitleAlpha, applied to consumeButton, which the
     * subtitle alpha drives.
     */
    @Override
    public void setSubtitleAlpha(float alpha) {
        // Hide the button entirely when it is fully transparent
        if (alpha == 0f)
            consumeButton.setVisibility(View.INVISIBLE);
        else
            consumeButton.setVisibility(View.VISIBLE);

        ViewHelper.setAlpha(consumeButton, alpha);

        // Move the consume button from the bottom of the screen to its apex
        float translationY = (DimensionHelpers.getScreenHeight(this) - consumeButton.getTop()) * (1 - alpha);
        ViewHelper.setTranslationY(consumeButton, translationY);
    }

    /**
     * Blends the two back-button color resources by fullFadePercent and sets the result as the
     * text color. The overflow button and bottom stroke below follow the same pattern, the stroke
     * as a background color.
     */
    public void fadeBackButton(float fullFadePercent) {
        int color = ColorHelpers.blendColors(
                getResources().getColor(R.color.fading_toolbar_back_button_start_color),
                getResources().getColor(R.color.fading_toolbar_back_button_end_color),
                fullFadePercent);
        backButton.setTextColor(color);
    }

    public void fadeOverflowButton(float fullFadePercent) {
        int color = ColorHelpers.blendColors(
                getResources().getColor(R.color.fading_toolbar_overflow_button_start_color),
                getResources().getColor(R.color.fading_toolbar_overflow_button_end_color),
                fullFadePercent);
        overflowButton.setTextColor(color);
    }

    public void fadeBottomStroke(float fullFadePercent) {
        int color = ColorHelpers.blendColors(
                getResources().getColor(R.color.fading_toolbar_bottom_stroke_start_color),
                getResources().getColor(R.color.fading_toolbar_bottom_stroke_end_color),
                fullFadePercent);
        bottomStroke.setBackgroundColor(color);
    }

}
