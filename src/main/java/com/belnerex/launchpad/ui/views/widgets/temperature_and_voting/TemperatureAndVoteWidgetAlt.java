/*
 * A horizontal widget that shows either a thread's rounded temperature with hot and cold vote
 * views, or a pinned title with an icon instead. bindThread picks one of three drawings: a
 * PinnedThreadModel, a thread carrying a pinned event (both only off the thread-details screen),
 * or the voting display. The voting display creates a VotePresenter on first use and hides the
 * widget when there is no temperature or voting isn't allowed. Clicks go through voteHot and
 * voteCold, which record the direction and call the presenter, and the presenter answers through
 * the VoteViewContract methods such as animateVote, showVoteResult and showErrors. The stored
 * threadModel, screen and voteDirection are shared between these paths: showUpvoteHighlight
 * rebinds the stored thread, and the error retry repeats the stored direction.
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
import android.view.View;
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

public class TemperatureAndVoteWidgetAlt extends BaseXmlBackedLinearLayout implements VoteViewContract {
    /**
     * Filled by the generated ViewBinder, so all five view fields are null before binding and
     * after unbind.
     */
    @Bind( R.id.temperature_container )
    ViewGroup temperatureContainer;

    @Bind( R.id.temperature_flame_icon )
    IconTextView flameIcon;

    @Bind( R.id.temperature )
    TextView temperatureLabel;

    @Bind( R.id.vote_hot )
    IconTextView voteHotButton;

    @Bind( R.id.vote_cold )
    IconTextView voteColdButton;

    WidgetStyle widgetStyle;

    /**
     * Created only in bindThread's voting branch. voteHot and voteCold call it without a null
     * check, so that branch must have run at least once first.
     */
    VotePresenterContract votePresenter;

    /**
     * Direction of the most recent vote click. The retry action in showErrors reads it to repeat
     * the same call.
     */
    VoteInteractorContract.VoteThreadDirection voteDirection;

    /**
     * When set, this takes precedence over LoginSplashFragment.show for asking a logged-out user
     * to log in.
     */
    LoginSplashFragment.OnShowDialogFragmentListener showDialogListener;

    /**
     * Rebuilt by setupVoteAnimation on every voting bind. animateVote only changes its duration,
     * so it needs that bind to have happened.
     */
    TranslateAnimation voteAnimation;

    /**
     * The last thread that was drawn. The Glide callback compares it by identity to notice that
     * the widget has since been rebound.
     */
    ThreadModel threadModel;

    AppRouter.Screens screen;

    public TemperatureAndVoteWidgetAlt(Context context ) {
        super( context );
    }

    public TemperatureAndVoteWidgetAlt(Context context, AttributeSet attrs ) {
        super( context, attrs );
    }

    public TemperatureAndVoteWidgetAlt(Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widget_temp_and_voting_alt;
    }

    @Override
    protected Orientation getViewOrientation() {
        return Orientation.HORIZONTAL;
    }

    /**
     * Disables both vote views so that clicks do nothing. Only bindThread re-enables them, through
     * enableVoting, and only for a thread with no previous vote that isn't expired.
     */
    public void onVoteStarted() {
        clearVoteHighlight();
    }

    /**
     * Leaves visibility unchanged and only disables the vote views, the same as onVoteStarted.
     */
    @Override
    public void hideVoteButtons() {
        clearVoteHighlight();
    }

    @Override
    public void animateVote( int duration, VoteInteractorContract.VoteThreadDirection direction,
       final VotePresenterContract.AnimationFinishedListener listener ) {
        // For HOT, the cold view is given the hot icon and the hot view is emptied, so the hot
        // icon appears to slide right. For COLD, only the hot view is emptied and the cold icon
        // slides. In both cases the distance is the cold view's width as captured in
        // setupVoteAnimation.
        voteAnimation.setDuration( duration );
        if ( direction == VoteInteractorContract.VoteThreadDirection.HOT ) {
            // Set the vote hot text so the animation swoops to the right icon
            voteColdButton.setText( getContext().getString( R.string.icon_placeholder, FontIcons.vote_hot.key() ) );
        }
        // Clear the vote hot text
        voteHotButton.setText( null );
        // new Handler() uses the calling thread's Looper, so this must be called on a thread that
        // has one, normally the UI thread. The listener fires after the same duration as the
        // animation instead of from an animation callback.
        new Handler().postDelayed( new Runnable() {
            @Override
            public void run() {
                listener.onAnimationFinished();
            }
        }, voteAnimation.getDuration() );
        // Only the cold button moves. Because setFillAfter keeps it at its end position, it stays
        // there until showUpvoteHighlight() clears the animation.
        voteColdButton.startAnimation( voteAnimation );
    }

    @Override
    public void showUpvoteHighlight() {
        // Removes the fill-after translation, then rebinds the stored thread and screen to restore
        // the icons, colors and enabled state. If threadModel is null, the rebind hides the
        // widget.
        voteColdButton.clearAnimation();
        bindThread(threadModel, screen );
    }

    public void bindThread( ThreadModel threadModel, AppRouter.Screens screen ) {
        this.screen = screen;
        // If the screen isn't the thread, and the thread is a pinnedthreadmodel, draw a widget for that
        if ( screen != AppRouter.Screens.THREAD_DETAILS && threadModel != null && threadModel instanceof PinnedThreadModel ) {
            this.threadModel = threadModel;
            drawPinnedThread();
        }
        else if ( screen != AppRouter.Screens.THREAD_DETAILS &&
            threadModel != null &&
            threadModel.getPinnedEvent() != null ) {
            this.threadModel = threadModel;
            drawPinnedEvent();
        }
        else {
            // Assign vote presenter if it hasn't been already
            if ( votePresenter == null ) {
                votePresenter = new VotePresenter( this, new VoteInteractor(), screen );
            }

            // Hide the widget if no thread, no temperature or is not voteable
            if ( threadModel == null || threadModel.getTemperature() == null || !threadModel.isVoteable() ) {
                setVisibility( View.GONE );
            }
            else {
                this.threadModel = threadModel;

                // Set up the widget label
                temperatureLabel.setText( String.valueOf( threadModel.getTemperatureRounded() ) + "°" );

                // A non-null previous vote shows one dimmed, disabled view: a value above zero
                // shows the hot view, while zero or below (for example -1) shows the cold view.
                // Without a previous vote, an expired thread hides both views and gets the expired
                // color; otherwise both views are shown and enabled.
                if ( threadModel.getPreviousVote() != null ) {
                    showPreviousVote( threadModel.getPreviousVote() > 0 );
                    clearVoteHighlight(); // Disable the buttons
                    // A null isExpired counts as not expired.
                    setTemperatureColor(threadModel.getTemperatureLevel(), threadModel.isExpired() != null && threadModel.isExpired() );
                }
                else {
                    if ( threadModel.isExpired() != null && threadModel.isExpired() ) {
                        clearVoteHighlight();
                        showExpired();
                        setWidgetColor(getResources().getColor( R.color.temperature_widget_color_expired ) );
                    }
                    else {
                        enableVoting();
                        showVoteButtons();
                        setTemperatureColor(threadModel.getTemperatureLevel(), threadModel.isExpired() != null && threadModel.isExpired() );
                    }
                }

                // The background is cleared first because this same view may still hold a bitmap
                // that drawPinnedThread set during an earlier bind.
                if ( TemperatureUtils.isHottestTemperature( getContext(), threadModel.getTemperatureLevel() ) ) {
                    ViewHelpers.setBackground( flameIcon, null );
                    flameIcon.setText( getContext().getString( R.string.icon_placeholder, FontIcons.icon_meta_hot.key() ) );
                    flameIcon.setVisibility( View.VISIBLE );
                }
                else {
                    flameIcon.setVisibility( View.GONE );
                }

                setVisibility( View.VISIBLE );
            }
            // Setup the vote animations
            voteHotButton.setText( getContext().getString( R.string.icon_placeholder, FontIcons.vote_hot.key() ) );
            voteColdButton.setText( getContext().getString( R.string.icon_placeholder, FontIcons.vote_cold.key() ) );
            setupVoteAnimation();
        }
    }

    /**
     * The cast below depends on bindThread having checked instanceof PinnedThreadModel before
     * calling this. Color.parseColor throws IllegalArgumentException for a color string it can't
     * parse.
     */
    protected void drawPinnedThread() {
        voteColdButton.setVisibility( View.GONE );
        voteHotButton.setVisibility( View.GONE );

        final PinnedThreadModel pinnedThread = (PinnedThreadModel)threadModel;

        temperatureLabel.setText( pinnedThread.getPinTitle() );
        // The background is replaced before setWidgetColor runs, because setWidgetColor only tints
        // a GradientDrawable background.
        temperatureContainer.setBackgroundResource( R.drawable.vote_widget_no_controls_in_list_alt );

        setWidgetColor( Color.parseColor( pinnedThread.getPinBackgroundColor() ) );

        temperatureLabel.setTextColor( Color.parseColor( pinnedThread.getPinForegroundColor() ) );

        flameIcon.setVisibility( VISIBLE );

        // An empty icon URL shows the follow glyph as text. Otherwise the text is cleared and the
        // downloaded bitmap becomes the view's background at a square featured_icon_image_size.
        if ( StringHelpers.isEmpty( pinnedThread.getIconUrl() ) ) {
            flameIcon.setText( getContext().getString( R.string.icon_placeholder, FontIcons.icon_activity_follow.key() ) );
        }
        else {
            flameIcon.setText( "" );
            int size = getContext().getResources().getDimensionPixelSize( R.dimen.featured_icon_image_size );
            Glide.with(getContext()).asBitmap().load(pinnedThread.getIconUrl()).into( new SimpleTarget<Bitmap>( size, size ) {

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // The bitmap arrives asynchronously. By then unbind may have set flameIcon to
                    // null, or the view may have been rebound to another thread.
                    if ( flameIcon != null && ViewCompat.isAttachedToWindow( flameIcon ) && threadModel == pinnedThread ) {
                        // The bitmap is centred and inset by padding_s on every side so that it
                        // sits inside the view's bounds.
                        BitmapDrawable drawable = new BitmapDrawable( getContext().getResources(), resource );
                        drawable.setGravity( Gravity.CENTER );
                        InsetDrawable insetDrawable = new InsetDrawable( drawable, getContext().getResources().getDimensionPixelSize( R.dimen.padding_s ) );
                        ViewHelpers.setBackground( flameIcon, insetDrawable );
                    }
                }
            } );
        }
    }

    protected void drawPinnedEvent() {
        voteColdButton.setVisibility( View.GONE );
        voteHotButton.setVisibility( View.GONE );

        // A pinned event supplies its colors as ints, so unlike drawPinnedThread nothing is parsed
        // here.
        temperatureLabel.setText( threadModel.getPinnedEvent().getTitle() );
        temperatureContainer.setBackgroundResource( R.drawable.vote_widget_no_controls_in_list_alt );

        setWidgetColor( threadModel.getPinnedEvent().getBackgroundColor() );

        temperatureLabel.setTextColor( threadModel.getPinnedEvent().getForegroundColor() );

        // Clears any bitmap left by an earlier drawPinnedThread so that the follow glyph shows on
        // its own.
        ViewHelpers.setBackground( flameIcon, null );
        flameIcon.setText( getContext().getString( R.string.icon_placeholder, FontIcons.icon_activity_follow.key() ) );
        flameIcon.setVisibility( VISIBLE );
    }

    protected void setTemperatureColor(String temperatureLevel, boolean expired) {
        // ColorHelpers chooses the color from the temperature level and the expired flag, and
        // setWidgetColor applies it.
        setWidgetColor(ColorHelpers.getWidgetColor(getContext(), temperatureLevel, expired));
    }

    /**
     * Any background that isn't a GradientDrawable, or no background at all, is left untouched
     * without an error. mutate() keeps the tint from spreading to other views that share the same
     * drawable resource.
     */
    protected void setWidgetColor(int backgroundColor ) {
        if ( temperatureContainer.getBackground() != null &&
            temperatureContainer.getBackground() instanceof GradientDrawable ) {
            GradientDrawable drawable = (GradientDrawable) temperatureContainer.getBackground().mutate();
            drawable.setColor( backgroundColor );
        }
    }

    protected void setupVoteAnimation() {
        // Clear any potential leftover animations
        voteColdButton.clearAnimation();
        // The distance is the cold view's width at this moment. If the view hasn't been laid out
        // yet, the width is 0 and the vote animation moves nothing; a 48-pixel-wide view slides 48
        // pixels right.
        voteAnimation = new TranslateAnimation( 0f, voteColdButton.getWidth(), 0f, 0f );
        // Fill-after keeps the view at its end position until clearAnimation is called.
        voteAnimation.setFillAfter( true );
    }

    public void useVotingBackground() {
        temperatureContainer.setBackgroundResource( R.drawable.vote_widget_temperature_shape_alt );
    }

    public void useNoControlsBackground() {
        temperatureContainer.setBackgroundResource( R.drawable.vote_widget_no_controls_in_list_alt );
    }

    /**
     * Exactly one vote view stays visible, and showVotedButtons then gives it the dimmed
     * already-voted look.
     */
    public void showPreviousVote( boolean buttonIsHot ) {
        if ( buttonIsHot ) {
            voteHotButton.setVisibility( VISIBLE );
            voteColdButton.setVisibility( GONE );
        }
        else {
            voteColdButton.setVisibility( VISIBLE );
            voteHotButton.setVisibility( GONE );
        }
        useVotingBackground();
        temperatureLabel.setTextColor( getResources().getColor( R.color.white ) );
        showVotedButtons();
    }

    public void showExpired() {
        voteHotButton.setVisibility( GONE );
        voteColdButton.setVisibility( GONE );
        useNoControlsBackground();
        temperatureLabel.setTextColor( getResources().getColor( R.color.text_temperature_label_expired ) );

        // The hidden vote views also get the expired text color. showVoteButtons sets their colors
        // again when they are shown.
        voteHotButton.setTextColor( getResources().getColor( R.color.text_temperature_label_expired ) );
        voteColdButton.setTextColor( getResources().getColor( R.color.text_temperature_label_expired ) );
    }

    /**
     * Restores the backgrounds and text colors that showVotedButtons, showDownvoteHighlight and
     * showExpired may have changed earlier.
     */
    public void showVoteButtons() {
        voteHotButton.setVisibility( VISIBLE );
        voteColdButton.setVisibility( VISIBLE );

        temperatureLabel.setTextColor( getResources().getColor( R.color.white ) );

        voteHotButton.setBackgroundResource( R.drawable.vote_hot_button_alt );
        voteColdButton.setBackgroundResource( R.drawable.vote_cold_button_alt );

        voteHotButton.setTextColor( getResources().getColor( R.color.vote_hot_text ) );
        voteColdButton.setTextColor( getResources().getColor( R.color.vote_cold_text ) );

        // Clear a leftover hover state before Lollipop
        if ( voteHotButton.isDirty() && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ) {
            voteHotButton.setHovered( false );
            voteHotButton.invalidate();
        }

        if ( voteColdButton.isDirty() && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ) {
            voteColdButton.setHovered( false );
            voteColdButton.invalidate();
        }

        useVotingBackground();
    }

    @Override
    public void showVoteResult(double newTemperature, double previousTemperature, VoteInteractorContract.VoteThreadDirection
        voteDirection) {
        // Math.round rounds halves up, so 41.5 shows as "42°" and -0.5 shows as "0°".
        temperatureLabel.setText( String.valueOf( Math.round( newTemperature ) ) + "°" );
    }

    @Override
    public void clearVoteHighlight() {
        voteHotButton.setEnabled( false );
        voteColdButton.setEnabled( false );
    }

    public void enableVoting() {
        voteHotButton.setEnabled( true );
        voteColdButton.setEnabled( true );
    }

    @Override
    public void showDownvoteHighlight() {
        // Unlike showVotedButtons, the hot view gets a flat color here instead of the
        // already-voted drawable.
        voteColdButton.setBackgroundResource( R.drawable.vote_button_already_voted_in_list_alt );
        voteHotButton.setBackgroundColor( getResources().getColor( R.color.temperature_widget_already_voted ) );

        voteHotButton.setTextColor( getResources().getColor( R.color.white_transparent_50 ) );
        voteColdButton.setTextColor( getResources().getColor( R.color.white_transparent_50 ) );
    }

    public void showVotedButtons() {
        voteHotButton.setBackgroundResource( R.drawable.vote_button_already_voted_in_list_alt );
        voteColdButton.setBackgroundResource( R.drawable.vote_button_already_voted_in_list_alt );

        voteHotButton.setTextColor( getResources().getColor( R.color.white_transparent_50 ) );
        voteColdButton.setTextColor( getResources().getColor( R.color.white_transparent_50 ) );
    }

    @Override
    public void showErrors( List<ErrorModel> errors, FlashMessage.Style temperatureWidget ) {
        // The branches are checked in order. A logged-out user gets the listener if one is set, or
        // else the login fragment when the context is a FragmentActivity. A logged-in user gets a
        // flash message with a retry action. The plain-context fallback at the end is also reached
        // by a logged-out user who has no listener and no FragmentActivity.
        if ( !CoreController.getInstance().isLoggedIn() && showDialogListener != null ) {
            // Show the login screen
            showDialogListener.onShowDialog( LoginSplashWidget.SplashStyle.VOTE );
        }
        else if ( !CoreController.getInstance().isLoggedIn() && getContext() instanceof FragmentActivity) {
            LoginSplashFragment.show( (FragmentActivity)getContext(), LoginSplashWidget.SplashStyle.VOTE, null );
        }
        else if ( getContext() instanceof FragmentActivity ) {
            FlashMessage.showMessages(
                (FragmentActivity)getContext(),
                temperatureWidget,
                errors,
                false,
                FlashMessage.Action.RETRY, //retry action button
                0,
                new FlashMessage.FlashMessageListener() {
                    @Override
                    public void onSnackbarDismissed() {
                    }

                    @Override
                    public void onSnackbarShown() {
                    }

                    @Override
                    public void onRetry() {
                        // Repeats the last direction clicked. A null voteDirection means nothing
                        // has been clicked yet, so retry does nothing.
                        if ( voteDirection == VoteInteractorContract.VoteThreadDirection.HOT ) {
                            voteHot();
                        }
                        else if ( voteDirection == VoteInteractorContract.VoteThreadDirection.COLD ) {
                            voteCold();
                        }
                    }

                    @Override
                    public void onUndo() {

                    }
                }
            );
        }
        // Fall back to using getContext instead of activity
        else {
            FlashMessage.showMessages(
                getContext(),
                temperatureWidget,
                errors,
                false,
                FlashMessage.Action.RETRY,
                0,
                new FlashMessage.FlashMessageListener() {
                    @Override
                    public void onSnackbarDismissed() {

                    }

                    @Override
                    public void onSnackbarShown() {

                    }

                    @Override
                    public void onRetry() {
                        if ( voteDirection == VoteInteractorContract.VoteThreadDirection.HOT ) {
                            voteHot();
                        }
                        else if ( voteDirection == VoteInteractorContract.VoteThreadDirection.COLD ) {
                            voteCold();
                        }
                    }

                    @Override
                    public void onUndo() {

                    }
                }
            );
        }
    }

    @Override
    public void clearMessages() {
        FlashMessage.dismissSnackbar();
    }

    @OnClick( R.id.vote_hot )
    public void voteHot() {
        // Does nothing without a thread or when voting isn't allowed. The hot click calls
        // castThreadVote, while the cold click in voteCold calls retractThreadVote, both with
        // false as the second argument.
        if ( threadModel != null && threadModel.isVoteable() ) {
            voteDirection = VoteInteractorContract.VoteThreadDirection.HOT;
            votePresenter.castThreadVote( threadModel, false );
        }
    }

    @OnClick( R.id.vote_cold )
    public void voteCold() {
        if ( threadModel != null && threadModel.isVoteable() ) {
            voteDirection = VoteInteractorContract.VoteThreadDirection.COLD;
            votePresenter.retractThreadVote( threadModel, false );
        }
    }

    public void setShowDialogFragmentListener( LoginSplashFragment.OnShowDialogFragmentListener listener ) {
        showDialogListener = listener;
    }

    public void setWidgetStyle( WidgetStyle style ) {
        widgetStyle = style;
    }
}
