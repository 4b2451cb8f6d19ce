package com.belnerex.launchpad.ui.views.widgets.meta;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.ui.util.WidgetStyle;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedLinearLayout;
import com.belnerex.launchpad.ui.views.widgets.image.ImageWidget;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;

/**
 * Shows a poster's avatar, username and a time label. Tapping the avatar or the name opens the
 * poster's profile.
 */
public class PosterWidget extends BaseXmlBackedLinearLayout {

    private static final String LOG_TAG = PosterWidget.class.getSimpleName();

    public enum Style {
        DEFAULT, CONVERSATIONS
    }

    @Bind(R.id.poster_avatar) ImageWidget avatarImageView;
    @Bind(R.id.post_time_widget) PostTimeWidget postTimeWidget;
    @Bind(R.id.poster_username) TextView usernameLabel;

    User poster;
    ThreadModel thread;

    Style style;

    public PosterWidget(Context context) {
        super(context);
    }

    public PosterWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PosterWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * usernameLabel must already be bound. Any style other than CONVERSATIONS, including null,
     * gets the default username color.
     */
    public void setStyle(final Style style) {
        this.style = style;
        if (style == Style.CONVERSATIONS) {
            usernameLabel.setTextColor(getResources().getColor(R.color.username_text_conversations));
        } else {
            usernameLabel.setTextColor(getResources().getColor(R.color.username_text));
        }
    }

    /**
     * Bind this view to a Thread. This object provided here is to determine the poster
     * and a relative time label.
     *  @param thread               ThreadModel to bind.
     * @param order                SortOrder of the thread follow that is followed.
     * @param showAcronymForRelativeTimes True to show relative time metadata using acronyms; false
     *                             to display relative times with full time unit labels.
     */
    public void bindThread(final ThreadModel thread, final SortOrder order,
        boolean showAcronymForRelativeTimes) {
        // Store a reference to the thread so a user click
        // on the poster may reach out to get the poster of the thread.
        this.thread = thread;

        // The thread field is already replaced at this point. A null thread leaves the poster and
        // all views as they were, so a click still goes to the previous poster.
        if (thread == null) {
            // If thread is null, there's nothing to load.
            return;
        }

        // Store reference to thread's poster.  Used for user click binding.
        poster = thread.getPoster();

        postTimeWidget.bindThread(thread, order, showAcronymForRelativeTimes);

        updatePosterViews(poster, true);
    }

    /**
     * With displayAvatar false, the photo is loaded with a null source and then hidden. This
     * overrides any avatar visibility set earlier by setWidgetStyle.
     */
    private void updatePosterViews(User poster, boolean displayAvatar) {
        // Update the view UI elements using this Thread's poster.
        if (poster != null) {
            // Show the user's name.
            usernameLabel.setText(poster.getUsername());
            usernameLabel.setVisibility(View.VISIBLE);

            // Show the user's profile picture.
            final Resources res = getResources();
            avatarImageView.loadPhoto(displayAvatar ? poster.getAvatar() : null, false,
                res.getDimensionPixelSize(R.dimen.poster_widget_user_avatar_size),
                getResources().getDrawable(R.drawable.default_avatar_circ_s),
                getResources().getDrawable(R.drawable.default_avatar_circ_s),
                ImageWidget.ImageRounding.CIRCULAR, false, false, false);
            avatarImageView.setVisibility(displayAvatar ? View.VISIBLE : View.GONE);
        } else {
            // With no poster, the name and avatar are hidden. The time widget is left as it is.
            usernameLabel.setVisibility(GONE);
            avatarImageView.setVisibility(GONE);
        }
    }

    /**
     * Binds the PosterWidget to the specified poster with only their name and the relative
     * time label set to what is provided.
     */
    public void setPoster(User poster, String relativeTimeLabel) {
        applyPoster(poster, relativeTimeLabel, true);
    }

    /**
     * This does not touch the thread field. A null poster is stored as is and hides the name and
     * avatar. With showAvatar false, the avatar is hidden.
     */
    public void applyPoster(User poster, String relativeTimeLabel, boolean showAvatar) {
        // Store a reference to the poster so a user click
        // on the poster will result in a profile look up.
        this.poster = poster;

        postTimeWidget.setTimeText(relativeTimeLabel);

        updatePosterViews(poster, showAvatar);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widget_poster;
    }

    @Override
    protected Orientation getViewOrientation() {
        return Orientation.HORIZONTAL;
    }

    @SuppressWarnings("unused")
    @OnClick({ R.id.poster_avatar, R.id.poster_username })
    public void goToUserProfile() {
        // Navigate to this user's profile.
        if (poster == null || poster.getUsername() == null || poster.getId() == null) {
            //TODO: Display something that shows a user profile could not be found.
            Log.e(LOG_TAG, "Can't go to user's profile. User reference is null.");
            return;
        }

        // Both a username and an id must be present, although only the username is passed to the
        // router.
        AppRouter.openUserProfile(getContext(), poster.getUsername());
    }

    public void setWidgetStyle(WidgetStyle widgetStyle) {

        // Any style except SLIM, including null, shows the avatar. A later updatePosterViews call
        // sets avatar visibility again.
        if (widgetStyle == WidgetStyle.SLIM) {
            avatarImageView.setVisibility(View.GONE);
        } else {
            avatarImageView.setVisibility(View.VISIBLE);
        }
    }
}
