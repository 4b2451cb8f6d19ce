/*
 * Shows one thread in a detail layout that switches among a loaded state, a loading spinner and an
 * error view. populate hides the error view, then either fills the details widget, colours the
 * banner gradient and picks the consume button from the thread, or falls back to showLoading for a
 * null thread. The spinner is inflated lazily, kept in a field and detached by
 * removeLoadingSpinner, which both populate and showError call. A touch listener forwards touches
 * inside the thread image's window bounds to a click on the photo view.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.ui.util.ColorHelpers;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedRelativeLayout;
import com.belnerex.launchpad.ui.views.widgets.button.ConsumeThreadButton;
import com.belnerex.launchpad.ui.views.widgets.temperature_and_voting.TemperatureAndVoteWidget;
import com.belnerex.launchpad.ui.views.widgets.thread_info.ThreadDetailsWidget;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;

/**
 * A cell that shows a thread's details: a banner, a container for temperature/voting info,
 * and a container for thread details (title, deal type, etc).
 */
public class ThreadDetailCell extends BaseXmlBackedRelativeLayout {
    /**
     * Set by bindConsumeButton from inside the details widget; it is null before the first
     * populate with a thread and for thread types matching no branch, so getConsumeThreadButton
     * can return null.
     */
    private ConsumeThreadButton consumeThreadButton;
    /**
     * Non-null only while a spinner exists; showLoading creates it and removeLoadingSpinner clears
     * it.
     */
    ProgressBar loadingSpinner;

    @Bind(R.id.thread_detail_banner)
    View banner;
    @Bind(R.id.error_view)
    ViewGroup errorView;
    @Bind(R.id.thread_detail_temperature_voting_widget)
    TemperatureAndVoteWidget temperatureAndVoteWidget;
    @Bind(R.id.thread_detail_info_container)
    ThreadDetailsWidget threadDetailInfoContainer;

    public ThreadDetailCell(Context context) {
        super(context);
    }

    /**
     * Call this method to populate the widget with the given thread and show it; a null thread shows the loading spinner
     * @param thread the thread to display
     */
    public void populate(final ThreadModel thread, final ConsumeThreadButton.OnThreadConsumedListener consumedListener, final AppRouter.Screens previousScreen) {
        // Hidden on every call, so a populate after showError clears the error whether or not a
        // thread arrives.
        errorView.setVisibility(GONE);

        if (thread != null) {
            // Drops a spinner left by an earlier populate with a null thread before the content is
            // shown.
            removeLoadingSpinner();

            // The field is null once setup has run, so this block and the one in showLoading skip
            // the widget in that case.
            if (temperatureAndVoteWidget != null) {
                temperatureAndVoteWidget.setVisibility(VISIBLE);
                temperatureAndVoteWidget.setThread(thread, AppRouter.Screens.THREAD_DETAILS);
            }

            threadDetailInfoContainer.setVisibility(VISIBLE);
            threadDetailInfoContainer.populate(thread, consumedListener, previousScreen);

            setupBannerColor(thread);
            bindConsumeButton(thread, threadDetailInfoContainer);
        } else {
            showLoading();
        }

        // Let the image receive clicks even where another view overlaps it
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                // Get x/y coordinates of the top-left point of the image relative to the whole window
                int[] location = new int[2];
                // The details widget must be bound, and its image container present, whenever a
                // touch arrives.
                View imageArea = threadDetailInfoContainer.getThreadImageContainer();
                imageArea.getLocationInWindow(location);

                // Check if motion event is within the bounding box of the image; if so, 'fake' a click on the actual image view
                if (motionEvent.getRawX() >= location[0] && motionEvent.getRawX() <= location[0] + imageArea.getWidth()) {
                    if (motionEvent.getRawY() >= location[1] && motionEvent.getRawY() <= location[1] + imageArea.getHeight()) {
                        View threadImage = imageArea.findViewById(R.id.thread_photo);
                        if (threadImage != null) {
                            threadImage.performClick();
                        }
                    }
                }

                // Returning false leaves the touch unconsumed, so the cell's normal touch handling
                // still runs after the forwarded click.
                return false;
            }
        });
    }

    /**
     * Does nothing when no spinner exists, so repeated calls are harmless.
     */
    protected void removeLoadingSpinner() {
        if (loadingSpinner != null) {
            removeView(loadingSpinner);
            loadingSpinner = null;
        }
    }

    /**
     * Without a temperature level the banner keeps its current colours; a null isExpired counts as
     * not expired for both gradient sides.
     */
    protected void setupBannerColor(ThreadModel thread) {
        if (thread != null && thread.getTemperatureLevel() != null) {
            setBannerColors(
                    ColorHelpers.getLeftGradientColor(getContext(),
                            thread.getTemperatureLevel(),
                            thread.isExpired() != null && thread.isExpired()),
                    ColorHelpers.getRightGradientColor(getContext(),
                            thread.getTemperatureLevel(),
                            thread.isExpired() != null && thread.isExpired()));
        }
    }

    /**
     * Based on what kind of thread this is, bind a consume thread button to the layout.
     */
    private void bindConsumeButton(ThreadModel thread, View threadDetailsView) {
        // Checks run in order, so a deal, competition or freebie type wins over isAsk, and isAsk
        // wins over a voucher type.
        if (thread.getType().isDeal() || thread.getType().isCompetition() || thread.getType().isFreebie()) {
            consumeThreadButton = ButterKnife.findById(threadDetailsView, R.id.get_deal_button);
        } else if (thread.isAsk()) {
            consumeThreadButton = ButterKnife.findById(threadDetailsView, R.id.widget_ask_post_answer_button);
        } else if (thread.getType().isVoucher()) {
            consumeThreadButton = ButterKnife.findById(threadDetailsView, R.id.thread_detail_voucher_code_widget);
        } else {
            // Other thread types clear the field so a button found for a previously shown thread
            // is not kept.
            consumeThreadButton = null;
        }
    }

    public void showLoading() {
        if (loadingSpinner == null) {
            // Inflated with a null root, so the layout params are set by hand below: match parent
            // in both directions and centred.
            loadingSpinner = (ProgressBar) LayoutInflater.from(getContext()).inflate(R.layout.loading_spinner, null);

            RelativeLayout.LayoutParams spinnerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            spinnerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            loadingSpinner.setLayoutParams(spinnerParams);
        }

        // Adds the spinner only when it is not attached yet, since repeated showLoading calls
        // reuse the same instance.
        if (loadingSpinner.getParent() == null) {
            addView(loadingSpinner);
        }
        loadingSpinner.setVisibility(VISIBLE);

        // Hides the thread content while loading; populate makes it visible again.
        threadDetailInfoContainer.setVisibility(GONE);
        if (temperatureAndVoteWidget != null) {
            temperatureAndVoteWidget.setVisibility(GONE);
        }
    }

    /**
     * leftSide is the first gradient colour and rightSide the second.
     */
    protected void setBannerColors(int leftSide, int rightSide) {
        int colors[] = new int[]{leftSide, rightSide};

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ((GradientDrawable) banner.getBackground().mutate()).setColors(colors);
        } else {
            // use older way of applying gradient
            GradientDrawable newBannerBackground = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            // Before API 16 the background is replaced by a new left-to-right gradient built from
            // the same two colours.
            banner.setBackgroundDrawable(newBannerBackground);
        }
    }

    /**
     * Leaves the details widget's visibility as it was; only the spinner, banner colours and error
     * view change.
     */
    public void showError() {
        removeLoadingSpinner();
        setBannerColors(Color.TRANSPARENT, Color.TRANSPARENT);
        errorView.setVisibility(VISIBLE);
    }

    @Override
    protected void setup(Context context) {
        super.setup(context);

        // Animates the visibility switches between spinner, content and error view on API 11 and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            LayoutTransition layoutTransition = new LayoutTransition();
            setLayoutTransition(layoutTransition);
        }

        // Lets child views draw outside the cell's bounds and padding.
        setClipChildren(false);
        setClipToPadding(false);

        // Hides the bound temperature widget and drops the reference, so later populate and
        // showLoading calls and getTemperatureAndVoteWidget see null.
        if (temperatureAndVoteWidget != null) {
            temperatureAndVoteWidget.setVisibility(GONE);
            temperatureAndVoteWidget = null;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cell_thread_detail;
    }

    public View getBanner() {
        return banner;
    }

    public TemperatureAndVoteWidget getTemperatureAndVoteWidget() {
        return temperatureAndVoteWidget;
    }

    public ConsumeThreadButton getConsumeThreadButton() {
        return consumeThreadButton;
    }

    public ThreadDetailsWidget getThreadDetailsWidget() {
        return threadDetailInfoContainer;
    }
}
