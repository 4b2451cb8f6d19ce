/*
 * Shows a thread's temperature with hot and cold vote buttons. Outside the thread details screen,
 * a pinned thread or a pinned event is shown instead as a coloured banner with no voting.
 * setThread is the entry point: it picks the mode, creates the VotePresenter once, and styles the
 * buttons from the previous vote and expiry. Clicks record pendingDirection and pass the thread to
 * the presenter, which answers through the VoteViewContract methods here, such as animateVote,
 * showVoteResult and showErrors. setWidgetStyle should come before setThread, because the style
 * only takes effect when backgrounds are next chosen.
 */
package com.belnerex.launchpad.ui.views.widgets.temperature_and_voting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.joanzapata.iconify.widget.IconTextView;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.junkdrawer.ViewHelpers;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.VoteInteractor;
import com.belnerex.launchpad.core.interactors.contracts.VoteInteractorContract;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.temporary.PinnedThreadModel;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.ui.font.FontIcons;
import com.belnerex.launchpad.ui.fragments.LoginSplashFragment;
import com.belnerex.launchpad.ui.presenters.VotePresenter;
import com.belnerex.launchpad.ui.presenters.contracts.VotePresenterContract;
import com.belnerex.launchpad.ui.util.ColorHelpers;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.util.WidgetStyle;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedLinearLayout;
import com.belnerex.launchpad.ui.views.contracts.VoteViewContract;
import com.belnerex.launchpad.ui.views.widgets.login_signup.LoginSplashWidget;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.launchpad.utils.TemperatureUtils;
import com.belnerex.pelando.R;

import java.util.List;

public class TemperatureAndVoteWidget extends BaseXmlBackedLinearLayout implements VoteViewContract {
    @Bind(R.id.temperature_container) ViewGroup temperatureContainer;
    @Bind(R.id.temperature_flame_icon) IconTextView flameIcon;
    @Bind(R.id.temperature) TextView temperatureLabel;
    @Bind(R.id.vote_hot) IconTextView voteHotButton;
    @Bind(R.id.vote_cold) IconTextView voteColdButton;

    /**
     * A null style, or any style other than DETAIL and TOOLBAR, selects the in-list drawables in
     * every method that depends on the style.
     */
    WidgetStyle widgetStyle;
    /**
     * Built by resetSlideAnimation at the end of each non-pinned setThread call; animateVote
     * assumes it already exists.
     */
    TranslateAnimation slideAnimation;
    LoginSplashFragment.OnShowDialogFragmentListener showDialogListener;
    VotePresenterContract presenter;
    ThreadModel thread;
    /**
     * Direction of the last vote attempt, kept so the retry action in showErrors can replay it;
     * while it is null, retry does nothing.
     */
    VoteInteractorContract.VoteThreadDirection pendingDirection;
    /**
     * Kept so showUpvoteHighlight can render again for the same screen.
     */
    AppRouter.Screens screen;


    public TemperatureAndVoteWidget(Context context) {
        super(context);
    }

    public TemperatureAndVoteWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TemperatureAndVoteWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widget_temp_and_voting;
    }

    @Override
    protected Orientation getViewOrientation() {
        return Orientation.HORIZONTAL;
    }

    @Override
    public void showVoteButtons() {
        clearVoteHighlight();
    }

    @Override
    public void hideVoteButtons() {
        clearVoteHighlight();
    }

    @Override
    public void animateVote(int duration, VoteInteractorContract.VoteThreadDirection direction, final VotePresenterContract.AnimationFinishedListener listener) {
        // The duration is set first so the delayed callback below uses the same value; for
        // example, a duration of 300 posts the listener 300 ms ahead.
        slideAnimation.setDuration(duration);

        // For a cold vote, the hot button, which is the one that slides, takes the cold icon, so
        // the moving button shows the chosen direction; the cold button's icon is cleared in both
        // cases.
        if(direction == VoteInteractorContract.VoteThreadDirection.COLD) {
            voteHotButton.setText(getContext().getString(R.string.icon_placeholder, FontIcons.vote_cold.key()));
        }
        voteColdButton.setText(null);

        // The listener is timed by a Handler on the calling thread's looper rather than by the
        // animation's own end callback, so it fires after the delay even if the animation is
        // cleared.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAnimationFinished();
            }
        }, slideAnimation.getDuration());

        voteHotButton.startAnimation(slideAnimation);
    }

    @Override
    public void showUpvoteHighlight() {
        // setFillAfter keeps the button at its slid position, so the animation is cleared before
        // the stored thread and screen are rendered again.
        voteHotButton.clearAnimation();
        setThread(thread, screen);
    }

    public void setThread(ThreadModel thread, AppRouter.Screens screen) {
        this.screen = screen;
        // A PinnedThreadModel takes priority over a pinned event; on THREAD_DETAILS both are
        // ignored and the normal temperature view is shown.
        if(screen != AppRouter.Screens.THREAD_DETAILS && thread != null && thread instanceof PinnedThreadModel) {
            this.thread = thread;
            showPinnedThread();
        } else if (screen != AppRouter.Screens.THREAD_DETAILS && thread != null && thread.getPinnedEvent() != null) {
            this.thread = thread;
            showPinnedEvent();
        } else {
            // The presenter is created only on the first non-pinned call, so it keeps the screen
            // passed then even if later calls pass a different one.
            if(presenter == null) {
                presenter = new VotePresenter(this, new VoteInteractor(), screen);
            }

            // this.thread is replaced only when the thread will be shown; a null, temperature-less
            // or non-voteable thread hides the whole widget.
            if (thread != null && thread.getTemperature() != null && thread.isVoteable()) {
                this.thread = thread;
                temperatureLabel.setText(String.valueOf(thread.getTemperatureRounded()) + "°");

                // A positive previous vote leaves only the hot button visible, otherwise only the
                // cold one, and both are then disabled. A null isExpired counts as not expired.
                if(thread.getPreviousVote() != null) {
                    showPreviousVote(thread.getPreviousVote() > 0);
                    clearVoteHighlight();
                    applyTemperatureColor(thread.getTemperatureLevel(), thread.isExpired() != null && thread.isExpired());
                } else if (thread.isExpired() != null && thread.isExpired()) {
                    clearVoteHighlight();
                    hideVotingControls();
                    setContainerColor(getResources().getColor(R.color.temperature_widget_color_expired));
                } else {
                    enableVoting();
                    showVotingControls();
                    applyTemperatureColor(thread.getTemperatureLevel(), thread.isExpired() != null && thread.isExpired());
                }

                if(TemperatureUtils.isHottestTemperature(getContext(), thread.getTemperatureLevel())) {
                    // The flame background is cleared because pinned mode may have left a
                    // downloaded image there.
                    ViewHelpers.setBackground(flameIcon, null);
                    flameIcon.setText(getContext().getString(R.string.icon_placeholder, FontIcons.icon_meta_hot.key()));
                    flameIcon.setVisibility(VISIBLE);
                }
                else {
                    flameIcon.setVisibility(GONE);
                }

                this.setVisibility(VISIBLE);
            } else {
                this.setVisibility(GONE);
            }
            // Restoring both icons undoes the swap that animateVote makes for cold votes, and it
            // runs even when the widget was hidden.
            voteHotButton.setText(getContext().getString(R.string.icon_placeholder, FontIcons.vote_hot.key()));
            voteColdButton.setText(getContext().getString(R.string.icon_placeholder, FontIcons.vote_cold.key()));
            resetSlideAnimation();
        }
    }

    protected void showPinnedThread() {
        voteColdButton.setVisibility(GONE);
        voteHotButton.setVisibility(GONE);

        // The cast holds because setThread calls this only when thread is a PinnedThreadModel.
        final PinnedThreadModel pinnedThread = (PinnedThreadModel) thread;
        temperatureLabel.setText(pinnedThread.getPinTitle());
        // The background is replaced before tinting because setContainerColor only colours a
        // GradientDrawable background. Color.parseColor throws IllegalArgumentException for a
        // string it cannot parse.
        temperatureContainer.setBackgroundResource(R.drawable.vote_widget_no_controls_in_list);
        setContainerColor(Color.parseColor(pinnedThread.getPinBackgroundColor()));
        temperatureLabel.setTextColor(Color.parseColor(pinnedThread.getPinForegroundColor()));
        flameIcon.setVisibility(VISIBLE);
        // An empty icon URL falls back to a font icon. Otherwise the text is cleared and Glide
        // loads a square bitmap of featured_icon_image_size pixels, which is later drawn centred
        // and inset by padding_s as the flame view's background.
        if (StringHelpers.isEmpty(pinnedThread.getIconUrl())) {
            flameIcon.setText(getContext().getString(R.string.icon_placeholder, FontIcons.icon_activity_follow.key()));
        } else {
            flameIcon.setText("");

            int size = getContext().getResources().getDimensionPixelSize(R.dimen.featured_icon_image_size);
            Glide.with(getContext()).asBitmap().load(pinnedThread.getIconUrl()).into(new SimpleTarget<Bitmap>(size, size) {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // The load can finish after unbind has nulled flameIcon, hence the null check,
                    // or after the view was rebound to another thread.
                    if (flameIcon != null && ViewCompat.isAttachedToWindow(flameIcon) && thread == pinnedThread) {
                        BitmapDrawable drawable = new BitmapDrawable(getContext().getResources(), resource);
                        drawable.setGravity(Gravity.CENTER);
                        InsetDrawable inset = new InsetDrawable(drawable, getContext().getResources().getDimensionPixelSize(R.dimen.padding_s));
                        ViewHelpers.setBackground(flameIcon, inset);
                    }
                }
            });

        }
    }

    protected void showPinnedEvent() {
        voteColdButton.setVisibility(GONE);
        voteHotButton.setVisibility(GONE);

        // Event colours already arrive as ints, so no parsing is needed; clearing the flame
        // background removes any image left by a pinned thread.
        temperatureLabel.setText(thread.getPinnedEvent().getTitle());
        temperatureContainer.setBackgroundResource(R.drawable.vote_widget_no_controls_in_list);
        setContainerColor(thread.getPinnedEvent().getBackgroundColor());
        temperatureLabel.setTextColor(thread.getPinnedEvent().getForegroundColor());
        ViewHelpers.setBackground(flameIcon, null);
        flameIcon.setText(getContext().getString(R.string.icon_placeholder, FontIcons.icon_activity_follow.key()));
        flameIcon.setVisibility(VISIBLE);
    }

    protected void applyTemperatureColor(String temperatureLevel, boolean expired) {
        setContainerColor(ColorHelpers.getWidgetColor(getContext(), temperatureLevel, expired));
    }

    protected void setContainerColor(int color)  {
        // Backgrounds that are not a GradientDrawable are left untouched, so a colour set on them
        // has no effect.
        if(temperatureContainer.getBackground() != null && temperatureContainer.getBackground() instanceof GradientDrawable) {
            // mutate gives this view its own drawable state, so the colour change does not spread
            // to other views drawn from the same resource.
            GradientDrawable background = (GradientDrawable) temperatureContainer.getBackground().mutate();
            background.setColor(color);
        }
    }

    /**
     * Prepares the animation that slides the hot button left by its own width.
     */
    protected void resetSlideAnimation() {
        // The distance is read from the current width, so a 120 px wide button slides to x = -120;
        // before layout the width is 0 and nothing moves. Clearing first drops any animation still
        // held in place by setFillAfter.
        voteHotButton.clearAnimation();
        slideAnimation = new TranslateAnimation(0, -voteHotButton.getWidth(), 0, 0);
        slideAnimation.setFillAfter(true);
    }

    public void applyTemperatureBackground() {

        if(widgetStyle == WidgetStyle.DETAIL
                || widgetStyle == WidgetStyle.TOOLBAR) {
            temperatureContainer.setBackgroundResource(R.drawable.vote_widget_temperature_shape);
        } else {
            temperatureContainer.setBackgroundResource(R.drawable.vote_widget_temperature_shape_in_list);
        }
    }

    public void applyExpiredBackground() {
        // In the list styles, an expired thread uses the same no-controls drawable as pinned
        // banners.
        if(widgetStyle == WidgetStyle.DETAIL || widgetStyle == WidgetStyle.TOOLBAR) {
            temperatureContainer.setBackgroundResource(R.drawable.vote_widget_temperature_expired);
        } else {
            temperatureContainer.setBackgroundResource(R.drawable.vote_widget_no_controls_in_list);
        }
    }

    /**
     * Leaves only the button that matches the earlier vote visible and styles it as already voted;
     * setThread disables both buttons afterwards.
     */
    public void showPreviousVote(boolean hot) {
        if (hot) {
            voteHotButton.setVisibility(VISIBLE);
            voteColdButton.setVisibility(GONE);
        } else {
            voteColdButton.setVisibility(VISIBLE);
            voteHotButton.setVisibility(GONE);
        }

        // Resetting the background here lets the caller's following applyTemperatureColor tint the
        // fresh drawable.
        applyTemperatureBackground();
        temperatureLabel.setTextColor(getResources().getColor(R.color.white));
        applyAlreadyVotedStyle();
    }

    /**
     * Hide all controls
     */
    public void hideVotingControls() {
        voteHotButton.setVisibility(GONE);
        voteColdButton.setVisibility(GONE);
        applyExpiredBackground();
        temperatureLabel.setTextColor(getResources().getColor(R.color.text_temperature_label_expired));
        voteHotButton.setTextColor(getResources().getColor(R.color.text_temperature_label_expired));
        voteColdButton.setTextColor(getResources().getColor(R.color.text_temperature_label_expired));
    }

    /**
     * Show all voting controls
     */
    public void showVotingControls() {
        voteHotButton.setVisibility(VISIBLE);
        voteColdButton.setVisibility(VISIBLE);
        temperatureLabel.setTextColor(getResources().getColor(R.color.white));
        if(widgetStyle == WidgetStyle.DETAIL || widgetStyle == WidgetStyle.TOOLBAR) {
            voteHotButton.setBackgroundResource(R.drawable.vote_hot_button);
        } else {
            voteHotButton.setBackgroundResource(R.drawable.vote_hot_button_in_list);

        }
        voteColdButton.setBackgroundResource(R.drawable.vote_cold_button);
        voteHotButton.setTextColor(getResources().getColor(R.color.vote_hot_text));
        voteColdButton.setTextColor(getResources().getColor(R.color.vote_cold_text));
        // On API levels below 21, a button with a pending redraw has its hover state cleared and
        // is invalidated, which forces a redraw with the new background and text colour.
        if(voteHotButton.isDirty() && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            voteHotButton.setHovered(false);
            voteHotButton.invalidate();
        }
        if(voteColdButton.isDirty() && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            voteColdButton.setHovered(false);
            voteColdButton.invalidate();
        }
        // The background is set last, so a following applyTemperatureColor tints it.
        applyTemperatureBackground();
    }

    @Override
    public void showVoteResult(double newTemperatureLevel, double previousTemperatureLevel, VoteInteractorContract.VoteThreadDirection voteThreadDirection) {
        // Only the new level is shown; Math.round returns a long, so 87.5 becomes 88°.
        temperatureLabel.setText(String.valueOf(Math.round(newTemperatureLevel)) + "°");
    }

    @Override
    public void clearVoteHighlight() {
        // Disabled buttons deliver no clicks, so voteHot and voteCold cannot fire; showVoteButtons
        // and hideVoteButtons both end up here.
        voteHotButton.setEnabled(false);
        voteColdButton.setEnabled(false);
    }

    public void enableVoting() {
        voteHotButton.setEnabled(true);
        voteColdButton.setEnabled(true);
    }

    @Override
    public void showDownvoteHighlight() {
        // The hot button takes the already-voted drawable for the current style, while the cold
        // button gets a plain colour instead of a drawable.
        if (widgetStyle == WidgetStyle.DETAIL || widgetStyle == WidgetStyle.TOOLBAR) {
            voteHotButton.setBackgroundResource(R.drawable.vote_button_already_voted);
        }
        else {
            voteHotButton.setBackgroundResource(R.drawable.vote_button_already_voted_in_list);
        }
        voteColdButton.setBackgroundColor(getResources().getColor(R.color.temperature_widget_already_voted));
        voteHotButton.setTextColor(getResources().getColor(R.color.white_transparent_50));
        voteColdButton.setTextColor(getResources().getColor(R.color.white_transparent_50));
    }

    public void applyAlreadyVotedStyle () {
        // Styles both buttons, although showPreviousVote has left only one of them visible.
        if (widgetStyle == WidgetStyle.DETAIL || widgetStyle == WidgetStyle.TOOLBAR) {
            voteHotButton.setBackgroundResource(R.drawable.vote_button_already_voted);
            voteColdButton.setBackgroundResource(R.drawable.vote_button_already_voted);
        } else {
            voteHotButton.setBackgroundResource(R.drawable.vote_button_already_voted_in_list);
            voteColdButton.setBackgroundResource(R.drawable.vote_button_already_voted_in_list);
        }

        voteHotButton.setTextColor(getResources().getColor(R.color.white_transparent_50));
        voteColdButton.setTextColor(getResources().getColor(R.color.white_transparent_50));
    }

    public void showTemperature(Long temperature, boolean showFlame) {
        // String concatenation turns a null temperature into the text null°; the value is shown as
        // given, without rounding, and both buttons are then enabled and shown.
        temperatureLabel.setText(temperature + "°");
        enableVoting();
        showVotingControls();
        if(showFlame) {
            flameIcon.setText(getContext().getString(R.string.icon_placeholder, FontIcons.icon_meta_hot.key()));
            flameIcon.setVisibility(VISIBLE);
        } else {
            flameIcon.setVisibility(GONE);
        }
    }

    @Override
    public void showErrors(List<ErrorModel> errors, FlashMessage.Style errorStyle) {
        // A logged-out user sees the login splash instead of the errors, through the listener when
        // one is set and otherwise as a fragment if the context is a FragmentActivity. Every other
        // case gets a flash message with a retry action.
        if(!CoreController.getCurrentUserRepository().isLoggedIn() && showDialogListener != null) {
            showDialogListener.onShowDialog(LoginSplashWidget.SplashStyle.VOTE);
        } else if(!CoreController.getCurrentUserRepository().isLoggedIn() && getContext() instanceof FragmentActivity) {
            LoginSplashFragment.show((FragmentActivity) getContext(), LoginSplashWidget.SplashStyle.VOTE, null);
        } else {
            // The two branches differ only in which showMessages overload fits the context type.
            if(getContext() instanceof FragmentActivity) {
                FlashMessage.showMessages((FragmentActivity) getContext(), errorStyle, errors, false, FlashMessage.Action.RETRY, 0, new FlashMessage.FlashMessageListener() {
                    @Override
                    public void onSnackbarShown() { }
                    @Override
                    public void onSnackbarDismissed() { }
                    @Override
                    public void onRetry() {
                        // Retry replays the last attempted direction through the click handlers,
                        // so their voteable check runs again.
                        if(pendingDirection == VoteInteractorContract.VoteThreadDirection.HOT) {
                            voteHot();
                        } else if(pendingDirection == VoteInteractorContract.VoteThreadDirection.COLD) {
                            voteCold();
                        }
                    }
                    @Override
                    public void onUndo() { }
                });
            } else {
                FlashMessage.showMessages(getContext(), errorStyle, errors, false, FlashMessage.Action.RETRY, 0, new FlashMessage.FlashMessageListener() {
                    @Override
                    public void onSnackbarShown() { }
                    @Override
                    public void onSnackbarDismissed() { }
                    @Override
                    public void onRetry() {
                        if(pendingDirection == VoteInteractorContract.VoteThreadDirection.HOT) {
                            voteHot();
                        } else if(pendingDirection == VoteInteractorContract.VoteThreadDirection.COLD) {
                            voteCold();
                        }
                    }
                    @Override
                    public void onUndo() { }
                });
            }
        }
    }

    @OnClick(R.id.vote_hot)
    public void voteHot() {
        // Clicks are ignored until a voteable thread has been shown through setThread.
        if(thread != null && thread.isVoteable()) {
            // The direction is recorded before the presenter call so that a later error can be
            // retried in the same direction.
            pendingDirection = VoteInteractorContract.VoteThreadDirection.HOT;
            presenter.castThreadVote(thread, false);
        }
    }

    @OnClick(R.id.vote_cold)
    public void voteCold() {
        if(thread != null && thread.isVoteable()) {
            // Records COLD for retry, in the same way that voteHot records HOT.
            pendingDirection = VoteInteractorContract.VoteThreadDirection.COLD;
            presenter.retractThreadVote(thread, false);
        }
    }

    @Override
    public void clearMessages() {
        FlashMessage.dismissSnackbar();
    }

    public void setShowDialogFragmentListener(LoginSplashFragment.OnShowDialogFragmentListener showDialogListener) {
        // When set, showErrors asks this listener to show the login splash instead of showing the
        // fragment itself.
        this.showDialogListener = showDialogListener;
    }

    public void setWidgetStyle(WidgetStyle widgetStyle) {
        // Only stored; the new style changes the drawables on the next setThread or styling call,
        // not what is currently displayed.
        this.widgetStyle = widgetStyle;
    }
}
