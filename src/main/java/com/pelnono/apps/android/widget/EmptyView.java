/*
 * A status panel that fills a screen area when there is no content to show: a loading animation,
 * an empty list, an error or a confirmation. It inflates its child views once, and setType maps
 * each Type constant to an image, a title and a description, hiding any action button on each
 * change. setType runs LOADING first when the children are found in onFinishInflate, then whenever
 * the caller reports a new state. The current Type and the visibility go through SavedState so a
 * recreated view shows the same panel. Two optional listeners are told when the Type or the
 * visibility of the view changes.
 */
package com.pelnono.apps.android.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.belnerex.pelando.R;

/**
 * Built around the inflated view_empty layout. currentType acts as a cache: setType compares
 * against it to skip work, and onSaveInstanceState reads it. The view fields stay null until
 * onFinishInflate has run, so setType, setActionButton and setTypeToUnknownWithMessage depend on
 * that callback having happened.
 */
public class EmptyView extends ConstraintLayout {

    /**
     * Called from onVisibilityChanged with the EmptyView whose visibility changed and the new View
     * visibility constant (VISIBLE, INVISIBLE or GONE).
     */
    public interface OnVisibilityChangedListener {
        void onEmptyViewVisibilityChanged(EmptyView emptyView, int visibility);
    }

    /**
     * Called at the end of setType, after the views and currentType have been updated, with the
     * new Type. It is not called when setType returns early for an unchanged type, and not by
     * setTypeToUnknownWithMessage.
     */
    public interface OnTypeChangeListener {
        void onTypeChanged(EmptyView emptyView, Type type);
    }

    /**
     * Carries the current Type and visibility across state save and restore, layered on the parent
     * state held by BaseSavedState.
     */
    public static class SavedState extends View.BaseSavedState {
        /**
         * Parcelable factory the framework uses to rebuild SavedState from a parcel; it forwards
         * to the private Parcel constructor.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        /**
         * Written by writeParcelable using Type's own format, which stores the constant name, so
         * it is read back with Type's class loader.
         */
        public Type type;
        /**
         * A View visibility constant, captured by getVisibility() when saving.
         */
        public int visibility;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * The write order here must match the read order in the Parcel constructor: parent state
         * first, then type, then visibility. Reordering one side without the other would read the
         * fields out of step.
         */
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeParcelable(type, flags);
            out.writeInt(visibility);
        }

        /**
         * Reads the parent state first through super(source), then type and visibility in the same
         * order writeToParcel wrote them.
         */
        private SavedState(Parcel source) {
            super(source);
            // readParcelable returns null if null was written, so a restored type can be null only
            // if currentType was null when saved.
            type = source.readParcelable(Type.class.getClassLoader());
            visibility = source.readInt();
        }
    }

    /**
     * Each constant names one panel state; setType holds the image and strings for each. The enum
     * is Parcelable by name, so the ordinal never reaches a parcel and constants can be reordered.
     * Renaming or removing a constant, though, makes valueOf fail on state saved under the old
     * name.
     */
    public enum Type implements Parcelable {
        LOADING,
        ACCOUNT_DELETED,
        ACTIVATION_FAILED,
        ACTIVATION_TOKEN_INVALID,
        CANNOT_REPORT_COMMENT,
        CANNOT_SEND_MESSAGES,
        COMMENT_NOT_FOUND,
        COMMENT_REPORT_SENT,
        EMERGENCY_MODE_ENABLED,
        EMPTY_ADDITIONAL_INFO_LIKERS,
        EMPTY_COMMENTS,
        EMPTY_COMMENT_LIKERS,
        EMPTY_MUTED_USERS,
        ERROR_COULD_NOT_FETCH_DATA,
        EMPTY_DEAL_THREADS,
        EMPTY_DEAL_THREADS_SEARCH,
        EMPTY_DEAL_THREAD_POSTED,
        EMPTY_DISCUSSION_THREADS,
        EMPTY_DISCUSSION_THREADS_SEARCH,
        EMPTY_DISCUSSION_THREAD_POSTED,
        EMPTY_FEEDBACK_THREADS,
        EMPTY_FEEDBACK_THREADS_SEARCH,
        EMPTY_FEEDBACK_THREAD_POSTED,
        EMPTY_FEED_DEAL_THREADS,
        EMPTY_FOLLOWED_USERS,
        EMPTY_GROUPS,
        EMPTY_GROUPS_SEARCH,
        EMPTY_INBOX_CONVERSATIONS,
        EMPTY_MERCHANTS_SEARCH,
        EMPTY_MERCHANT_THREADS,
        EMPTY_NONE,
        EMPTY_PEPPER_ACTIVITIES,
        EMPTY_SAVED_THREADS,
        EMPTY_THREAD_UPDATES,
        EMPTY_UNREAD_CONVERSATIONS,
        EMPTY_USERS_SEARCH,
        EMPTY_USER_PEPPER_ACTIONS,
        EMPTY_USER_STATISTICS_BADGES,
        EMPTY_USER_SUGGESTIONS,
        EMPTY_USER_THREADS,
        ERROR_ALREADY_REPORTED_FOR_THIS_REASON,
        ERROR_ALREADY_REPORTED_THIS_COMMENT,
        ERROR_NOT_ALLOWED_TO_REPORT_THIS_THREAD,
        ERROR_NOT_AUTHORIZED,
        ERROR_THREAD_MUTEX,
        ERROR_COULD_NOT_LOAD_SETTINGS,
        EVENT_NOT_FOUND,
        EXPECTED_THREAD_TYPE_DEAL,
        EXPECTED_THREAD_TYPE_DISCUSSION,
        EXPECTED_THREAD_TYPE_FEEDBACK,
        EXPECTED_THREAD_TYPE_UNKNOWN,
        EXPECTED_THREAD_TYPE_VOUCHER,
        GROUP_NOT_FOUND,
        INTERNAL_ERROR,
        INVALID_THREAD_TYPE,
        MERCHANT_NOT_FOUND,
        MIGRATION_IN_PROGRESS,
        NETWORK_ERROR,
        NETWORK_OR_SERVER_UNKNOWN_ERROR,
        NOT_ALLOWED_TO_EDIT_THIS_THREAD,
        NOT_LOGGED_IN,
        OAUTH_INVALID_TOKEN,
        RESET_USER_PASSWORD_EMAIL_SENT,
        RESET_USER_PASSWORD_HASH_INVALID,
        SERVER_ERROR,
        SOCKET_TIMEOUT_ERROR,
        SUBSCRIBE_TO_NEWSLETTER_SUBSCRIBED,
        THREAD_DELETED,
        THREAD_GROUP_NOT_FOUND,
        THREAD_NOT_FOUND,
        THREAD_REPORT_SENT,
        UNKNOWN_ERROR,
        UNKNOWN_HOST_ERROR,
        USER_BANNED,
        USER_DELETED,
        USER_NOT_FOUND,
        USER_SUSPENDED,
        WAITING_FOR_INPUT,
        WARNING_MERCHANT_MODERATION;

        /**
         * Rebuilds a constant from the name written by writeToParcel.
         */
        public static final Creator<Type> CREATOR = new Creator<Type>() {
            public Type createFromParcel(Parcel in) {
                // valueOf throws IllegalArgumentException when the stored name matches no
                // constant, for example a name saved before a constant was renamed.
                return Type.valueOf(in.readString());
            }

            public Type[] newArray(int size) {
                return new Type[size];
            }
        };

        /**
         * Returns 0 because no file descriptors are written; only the name string is.
         */
        public int describeContents() {
            return 0;
        }

        /**
         * Writes only name(), which is the form the CREATOR above reads back with valueOf.
         */
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(name());
        }
    }

    /**
     * Optional and may stay null; onVisibilityChanged checks for null before calling. The
     * ConstraintLayout constructor can run before this field is assigned, so the check also covers
     * callbacks that arrive during construction.
     */
    public OnVisibilityChangedListener visibilityListener;
    public OnTypeChangeListener typeChangeListener;

    /**
     * The same object as loadingAnimation, kept as a plain Drawable for setImageDrawable in the
     * LOADING path.
     */
    public final Drawable loadingDrawable;
    /**
     * Started when the type becomes LOADING and stopped on every other type and in
     * setTypeToUnknownWithMessage. The null checks at each use let the code run even if the
     * drawable lookup returned null.
     */
    public final AnimationDrawable loadingAnimation;

    /**
     * Starts as EMPTY_NONE, so a first setType(EMPTY_NONE) returns early and changes nothing.
     * onFinishInflate moves it to LOADING.
     */
    public Type currentType = Type.EMPTY_NONE;

    /**
     * These four child views are assigned in onFinishInflate from the inflated layout and read by
     * setType without null checks.
     */
    public ImageView imageView;
    public TextView titleView;
    public TextView descriptionView;
    public Button actionButton;

    /**
     * Takes the two-argument signature LayoutInflater uses when the view is declared in XML, and
     * passes default style attribute 0 to the parent.
     */
    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the children of view_empty are added directly to this
        // ConstraintLayout and can be found with findViewById.
        inflater.inflate(R.layout.view_empty, this, true);

        // The cast requires ic_emptyview_loading to inflate to an AnimationDrawable; any other
        // drawable type throws ClassCastException here. ContextCompat.getDrawable loads it with
        // the context's theme.
        loadingAnimation = (AnimationDrawable) ContextCompat.getDrawable(context, R.drawable.ic_emptyview_loading);
        loadingDrawable = loadingAnimation;
    }

    /**
     * Reports the last type applied by setType. setTypeToUnknownWithMessage does not change it.
     */
    public Type getType() {
        return currentType;
    }

    /**
     * LayoutInflater calls this after the XML for this view and its children has been inflated.
     * Only then can the child lookups below succeed. A view built in code without inflation does
     * not get this call, and its view fields stay null.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The ids come from the view_empty layout inflated in the constructor.
        imageView = findViewById(R.id.empty_view_image);
        titleView = findViewById(R.id.empty_view_title);
        descriptionView = findViewById(R.id.empty_view_description);
        actionButton = findViewById(R.id.empty_view_button);

        // The first visible state is LOADING. Because currentType starts as EMPTY_NONE, this call
        // is never skipped, and it starts the loading animation.
        setType(Type.LOADING);
    }

    /**
     * Restores type and visibility saved by onSaveInstanceState. A state of any other class goes
     * unchanged to the parent, so the parent still gets state it saved itself.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Restoring a plain parent state this way leaves currentType and the views as they are.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;

        // The parent must receive its own saved state, not the wrapper; passing the SavedState
        // itself would hand it a state class it did not create.
        super.onRestoreInstanceState(savedState.getSuperState());
        // This goes through setType, so the typeChangeListener fires and a restored LOADING
        // restarts the animation. If the saved type equals the current one, for example LOADING
        // set by onFinishInflate, nothing is redone.
        setType(savedState.type);
        // Runs after setType, so the panel content is already in place when the view becomes
        // visible and the visibility listener is called.
        setVisibility(savedState.visibility);

    }

    /**
     * The framework calls this only for views with an id. The parent state is wrapped so it
     * round-trips through onRestoreInstanceState.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        // Saves the current type and visibility together with the parent state.
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.type = currentType;
        savedState.visibility = getVisibility();
        return savedState;
    }

    /**
     * The framework calls this for this view and when an ancestor's visibility changes, passing
     * the view that changed.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // The instanceof test limits the callback to visibility changes on an EmptyView. A change
        // on an ancestor that is not an EmptyView is not forwarded.
        if (visibilityListener != null && changedView instanceof EmptyView) {
            visibilityListener.onEmptyViewVisibilityChanged((EmptyView) changedView, visibility);
        }
    }

    /**
     * Sets the button label from a string resource, attaches the click handler and shows the
     * button. Every setType that changes the type hides the button again. Call this after setType
     * for the type that needs the button, or the next type change will hide it.
     */
    public void setActionButton(int titleResId, View.OnClickListener callback) {
        // Guards against calls made before onFinishInflate has found the button.
        if (actionButton != null) {
            actionButton.setText(titleResId);
            actionButton.setOnClickListener(callback);
            // VISIBLE reverses the INVISIBLE that setType applies on each type change.
            actionButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces any previous listener; passing null stops type notifications.
     */
    public void setOnTypeChangeListener(OnTypeChangeListener listener) {
        this.typeChangeListener = listener;
    }

    /**
     * Replaces any previous listener; passing null stops visibility notifications.
     */
    public void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        visibilityListener = listener;
    }

    /**
     * Maps a Type to its image, title and description, then stores it and notifies the listener. A
     * repeated type returns at once, so the button, texts and animation stay as they were.
     * Example: setType(EMPTY_USER_SUGGESTIONS) sets no drawable, so the image view goes GONE. The
     * search texts are shown, the animation stops, currentType is updated and onTypeChanged fires.
     * A null type gets past the equality check, because currentType is never null here, and then
     * fails at the switch with NullPointerException.
     */
    @SuppressWarnings({"UnnecessaryLocalVariable", "deprecation"})
    public void setType(Type type) {
        // Identity comparison is enough for enum constants.
        if (currentType == type) {
            return;
        }

        // INVISIBLE keeps the button's space in the layout while hiding it. It is hidden before
        // the new content is chosen, so each new type starts with no button until setActionButton
        // is called.
        actionButton.setVisibility(View.INVISIBLE);

        // Resources.getDrawable(int) below is the deprecated form that applies no theme, unlike
        // the ContextCompat call used for the loading drawable; the annotation suppresses that
        // deprecation warning.
        Resources resources = getContext().getResources();

        // These stay null unless a case assigns them. A null drawable hides the image view, and a
        // null text shows as empty in the TextViews.
        Drawable drawable = null;
        String title = null;
        String description = null;

        // LOADING is handled outside the switch. It shows the shared loading drawable, leaves the
        // description empty and starts the animation. The image view is made visible on this
        // path.
        if (type == Type.LOADING) {
            // The image view is shown explicitly because the previous non-loading type may have
            // left it GONE.
            imageView.setImageDrawable(loadingDrawable);
            imageView.setVisibility(View.VISIBLE);

            title = resources.getString(R.string.empty_title_loading);

            // The animation must be started explicitly; setting the drawable on the image view
            // does not start it.
            if (loadingAnimation != null) {
                loadingAnimation.start();
            }
        } else {
            // Every constant other than LOADING has its own case. Several cases share one drawable
            // and title and differ only in the description string.
            switch (type) {
                case ACCOUNT_DELETED:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_account_deleted);
                    title = resources.getString(R.string.empty_title_delete_account_bye);
                    description = resources.getString(R.string.empty_view_delete_account_bye);
                    break;
                case ACTIVATION_FAILED:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_activation_failed);
                    description = resources.getString(R.string.empty_description_activation_failed);
                    break;
                case ACTIVATION_TOKEN_INVALID:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_activation_failed);
                    description = resources.getString(R.string.empty_description_activation_token_invalid);
                    break;
                case CANNOT_REPORT_COMMENT:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_error);
                    description = resources.getString(R.string.empty_description_cannot_report_comment);
                    break;
                case CANNOT_SEND_MESSAGES:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_cannot_send_messages);
                    description = resources.getString(R.string.empty_description_cannot_send_messages);
                    // The shared stop after the switch also runs for this type; stopping an
                    // animation that is already stopped does no harm.
                    if (loadingAnimation != null) {
                        loadingAnimation.stop();
                    }
                    break;
                case COMMENT_NOT_FOUND:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_error);
                    description = resources.getString(R.string.empty_description_comment_not_found);
                    break;
                case COMMENT_REPORT_SENT:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_report_sent);
                    title = resources.getString(R.string.empty_title_report_sent);
                    description = resources.getString(R.string.empty_description_report_sent_comment);
                    break;
                case EMERGENCY_MODE_ENABLED:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_error);
                    description = resources.getString(R.string.empty_description_emergency_mode_enabled);
                    break;
                case EMPTY_ADDITIONAL_INFO_LIKERS:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                    title = resources.getString(R.string.empty_title_no_content_whoops);
                    description = resources.getString(R.string.empty_description_additional_info_likers);
                    break;
                case EMPTY_COMMENTS:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                    title = resources.getString(R.string.empty_title_no_content_hmm);
                    description = resources.getString(R.string.empty_description_no_content);
                    break;
                case EMPTY_COMMENT_LIKERS:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                    title = resources.getString(R.string.empty_title_no_content_whoops);
                    description = resources.getString(R.string.empty_description_comment_likers);
                    break;
                case EMPTY_MUTED_USERS:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_report_sent);
                    title = resources.getString(R.string.empty_title_no_muted_users);
                    description = resources.getString(R.string.empty_description_no_muted_users);
                    break;
                case ERROR_COULD_NOT_FETCH_DATA:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_no_content_whoops);
                    description = resources.getString(R.string.empty_description_could_not_fetch_data);
                    break;
                case EMPTY_DEAL_THREADS:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                    title = resources.getString(R.string.empty_title_no_content_whoops);
                    description = resources.getString(R.string.empty_description_no_content);
                    break;
                case EMPTY_DEAL_THREADS_SEARCH:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_deal_threads_search);
                    description = resources.getString(R.string.empty_description_search);
                    break;
                case EMPTY_DEAL_THREAD_POSTED:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                    title = resources.getString(R.string.empty_title_no_content_hmm);
                    description = resources.getString(R.string.empty_description_deal_thread_posted_no_content);
                    break;
                case EMPTY_DISCUSSION_THREADS:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                    title = resources.getString(R.string.empty_title_no_content_whoops);
                    description = resources.getString(R.string.empty_description_no_content);
                    break;
                case EMPTY_DISCUSSION_THREADS_SEARCH:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_discussion_threads_search);
                    description = resources.getString(R.string.empty_description_search);
                    break;
                case EMPTY_DISCUSSION_THREAD_POSTED:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                    title = resources.getString(R.string.empty_title_no_content_hmm);
                    description = resources.getString(R.string.empty_description_discussion_thread_posted_no_content);
                    break;
                case EMPTY_FEEDBACK_THREADS:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                    title = resources.getString(R.string.empty_title_no_content_whoops);
                    description = resources.getString(R.string.empty_description_no_content);
                    break;
                case EMPTY_FEEDBACK_THREADS_SEARCH:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_feedback_threads_search);
                    description = resources.getString(R.string.empty_description_search);
                    break;
                case EMPTY_FEEDBACK_THREAD_POSTED:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                    title = resources.getString(R.string.empty_title_no_content_hmm);
                    description = resources.getString(R.string.empty_description_feedback_thread_posted_no_content);
                    break;
                case EMPTY_FEED_DEAL_THREADS:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_notification_bell);
                    title = resources.getString(R.string.empty_title_feed_deal_threads);
                    description = resources.getString(R.string.empty_description_feed_deal_threads);
                    break;
                case EMPTY_FOLLOWED_USERS:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                    title = resources.getString(R.string.empty_title_no_content_whoops);
                    description = resources.getString(R.string.empty_description_followed_users);
                    break;
                case EMPTY_GROUPS:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                    title = resources.getString(R.string.empty_title_groups);
                    description = resources.getString(R.string.empty_description_groups);
                    break;
                case EMPTY_GROUPS_SEARCH:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_groups_search);
                    description = resources.getString(R.string.empty_description_search);
                    break;
                case EMPTY_INBOX_CONVERSATIONS:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                    title = resources.getString(R.string.empty_title_no_content_hmm);
                    description = resources.getString(R.string.empty_description_inbox_conversations);
                    break;
                case EMPTY_MERCHANTS_SEARCH:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_merchants_search);
                    description = resources.getString(R.string.empty_description_search);
                    break;
                case EMPTY_MERCHANT_THREADS:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                    title = resources.getString(R.string.empty_title_no_content_whoops);
                    description = resources.getString(R.string.empty_description_no_content);
                    break;
                // EMPTY_NONE clears everything: both texts become empty and, with no drawable, the
                // image view is hidden below.
                case EMPTY_NONE:
                    title = null;
                    description = null;
                    break;
                case EMPTY_PEPPER_ACTIVITIES:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_pepper_activities);
                    title = resources.getString(R.string.empty_title_pepper_activities);
                    description = resources.getString(R.string.empty_description_pepper_activities);
                    break;
                case EMPTY_SAVED_THREADS:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                    title = resources.getString(R.string.empty_title_no_content_whoops);
                    description = resources.getString(R.string.empty_description_no_content);
                    break;
                case EMPTY_THREAD_UPDATES:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                    title = resources.getString(R.string.empty_title_no_content_whoops);
                    description = resources.getString(R.string.empty_description_thread_updates);
                    break;
                case EMPTY_UNREAD_CONVERSATIONS:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                    title = resources.getString(R.string.empty_title_no_content_hmm);
                    description = resources.getString(R.string.empty_description_unread_conversations);
                    break;
                case EMPTY_USERS_SEARCH:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_users_search);
                    description = resources.getString(R.string.empty_description_search);
                    break;
                case EMPTY_USER_PEPPER_ACTIONS:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                    title = resources.getString(R.string.empty_title_no_content_hmm);
                    description = resources.getString(R.string.empty_description_pepper_actions);
                    break;
                case EMPTY_USER_STATISTICS_BADGES:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_no_content_whoops);
                    description = resources.getString(R.string.empty_description_no_content);
                    break;
                // No drawable is set here, so this type shows only text, with the image view GONE.
                case EMPTY_USER_SUGGESTIONS:
                    title = resources.getString(R.string.empty_title_users_search);
                    description = resources.getString(R.string.empty_description_search);
                    break;
                case EMPTY_USER_THREADS:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                    title = resources.getString(R.string.empty_title_no_content_hmm);
                    description = resources.getString(R.string.empty_description_no_content);
                    break;
                case ERROR_ALREADY_REPORTED_FOR_THIS_REASON:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_error);
                    description = resources.getString(R.string.empty_description_error_already_reported);
                    break;
                case ERROR_ALREADY_REPORTED_THIS_COMMENT:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_error);
                    description = resources.getString(R.string.empty_description_error_already_reported_this_comment);
                    break;
                case ERROR_NOT_ALLOWED_TO_REPORT_THIS_THREAD:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_error);
                    description = resources.getString(R.string.empty_description_error_not_allowed_to_report_this_thread);
                    break;
                case ERROR_NOT_AUTHORIZED:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_error);
                    description = resources.getString(R.string.empty_description_error_not_authorized);
                    break;
                case ERROR_THREAD_MUTEX:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_error);
                    description = resources.getString(R.string.empty_description_error_thread_mutex);
                    break;
                case ERROR_COULD_NOT_LOAD_SETTINGS:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_error);
                    description = resources.getString(R.string.empty_view_settings_error);
                    break;
                case EVENT_NOT_FOUND:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_error);
                    description = resources.getString(R.string.empty_description_event_not_found);
                    break;
                case EXPECTED_THREAD_TYPE_DEAL:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                    title = resources.getString(R.string.empty_title_no_content_hmm);
                    description = resources.getString(R.string.empty_description_expected_thread_type_deal);
                    break;
                case EXPECTED_THREAD_TYPE_DISCUSSION:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                    title = resources.getString(R.string.empty_title_no_content_hmm);
                    description = resources.getString(R.string.empty_description_expected_thread_type_discussion);
                    break;
                case EXPECTED_THREAD_TYPE_FEEDBACK:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                    title = resources.getString(R.string.empty_title_no_content_hmm);
                    description = resources.getString(R.string.empty_description_expected_thread_type_feedback);
                    break;
                case EXPECTED_THREAD_TYPE_UNKNOWN:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                    title = resources.getString(R.string.empty_title_no_content_hmm);
                    description = resources.getString(R.string.empty_description_expected_thread_type_unknown);
                    break;
                case EXPECTED_THREAD_TYPE_VOUCHER:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                    title = resources.getString(R.string.empty_title_no_content_hmm);
                    description = resources.getString(R.string.empty_description_expected_thread_type_voucher);
                    break;
                case GROUP_NOT_FOUND:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_error);
                    description = resources.getString(R.string.empty_description_group_not_found);
                    break;
                case INTERNAL_ERROR:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_error);
                    description = resources.getString(R.string.empty_description_internal_error);
                    if (loadingAnimation != null) {
                        loadingAnimation.stop();
                    }
                    break;
                case INVALID_THREAD_TYPE:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_error);
                    description = resources.getString(R.string.empty_description_invalid_thread_type);
                    break;
                case MERCHANT_NOT_FOUND:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_error);
                    description = resources.getString(R.string.empty_description_merchant_not_found);
                    break;
                case MIGRATION_IN_PROGRESS:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_migration_in_progress);
                    title = resources.getString(R.string.empty_title_migration_in_progress);
                    description = resources.getString(R.string.empty_description_migration_in_progress);
                    if (loadingAnimation != null) {
                        loadingAnimation.stop();
                    }
                    break;
                case NETWORK_ERROR:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_error);
                    description = resources.getString(R.string.empty_description_network_error);
                    break;
                case NETWORK_OR_SERVER_UNKNOWN_ERROR:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_error);
                    description = resources.getString(R.string.empty_description_network_or_server_unknown_error);
                    break;
                case NOT_ALLOWED_TO_EDIT_THIS_THREAD:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_error);
                    description = resources.getString(R.string.empty_description_error_not_allowed_to_edit_this_thread);
                    break;
                case NOT_LOGGED_IN:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_not_logged_in);
                    title = resources.getString(R.string.empty_title_not_logged_in);
                    description = resources.getString(R.string.empty_description_not_logged_in);
                    break;
                case OAUTH_INVALID_TOKEN:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_error);
                    description = resources.getString(R.string.empty_description_oauth_invalid_token);
                    if (loadingAnimation != null) {
                        loadingAnimation.stop();
                    }
                    break;
                case RESET_USER_PASSWORD_EMAIL_SENT:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_password_email_sent);
                    title = resources.getString(R.string.empty_title_reset_user_password_email_sent);
                    description = resources.getString(R.string.empty_description_reset_user_password_email_sent);
                    break;
                case RESET_USER_PASSWORD_HASH_INVALID:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_error);
                    description = resources.getString(R.string.empty_description_reset_user_password_hash_invalid);
                    break;
                case SERVER_ERROR:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_error);
                    description = resources.getString(R.string.empty_description_server_error);
                    break;
                case SOCKET_TIMEOUT_ERROR:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_error);
                    description = resources.getString(R.string.empty_description_socket_timeout_error);
                    break;
                case SUBSCRIBE_TO_NEWSLETTER_SUBSCRIBED:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_newsletter_subscribed);
                    title = resources.getString(R.string.empty_title_subscribe_to_newsletter_subscribed);
                    description = resources.getString(R.string.empty_description_subscribe_to_newsletter_subscribed);
                    break;
                case THREAD_DELETED:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_error);
                    description = resources.getString(R.string.empty_description_thread_deleted);
                    break;
                case THREAD_GROUP_NOT_FOUND:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_error);
                    description = resources.getString(R.string.empty_description_thread_category_not_found);
                    break;
                case THREAD_NOT_FOUND:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_error);
                    description = resources.getString(R.string.empty_description_thread_not_found);
                    break;
                case THREAD_REPORT_SENT:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_report_sent);
                    title = resources.getString(R.string.empty_title_report_sent);
                    description = resources.getString(R.string.empty_description_report_sent_thread);
                    break;
                case UNKNOWN_ERROR:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_error);
                    description = resources.getString(R.string.empty_description_unknown_error);
                    break;
                case UNKNOWN_HOST_ERROR:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_error);
                    description = resources.getString(R.string.empty_description_unknown_host_error);
                    break;
                case USER_BANNED:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_error);
                    description = resources.getString(R.string.empty_description_user_banned);
                    break;
                case USER_DELETED:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_error);
                    description = resources.getString(R.string.empty_description_user_deleted);
                    break;
                case USER_NOT_FOUND:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_error);
                    description = resources.getString(R.string.empty_description_user_not_found);
                    break;
                case USER_SUSPENDED:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_embarrassed);
                    title = resources.getString(R.string.empty_title_error);
                    description = resources.getString(R.string.empty_description_user_suspended);
                    if (loadingAnimation != null) {
                        loadingAnimation.stop();
                    }
                    break;
                // Like EMPTY_USER_SUGGESTIONS, this type sets no drawable, so only the texts are
                // shown.
                case WAITING_FOR_INPUT:
                    title = resources.getString(R.string.empty_title_waiting_for_input);
                    description = resources.getString(R.string.empty_description_waiting_for_input);
                    break;
                case WARNING_MERCHANT_MODERATION:
                    drawable = resources.getDrawable(R.drawable.ic_emptyview_no_content);
                    title = resources.getString(R.string.empty_title_no_content_hmm);
                    description = resources.getString(R.string.empty_description_warning_merchant_moderation);
                    break;
                // Reached only by a constant with no case above. Adding a Type constant without a
                // case here makes setType throw for it.
                default:
                    throw new IllegalArgumentException("Unknown type = " + type);
            }

            // GONE rather than INVISIBLE, so an image-less type gives its space to the title and
            // description.
            if (drawable == null) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setImageDrawable(drawable);
                imageView.setVisibility(View.VISIBLE);
            }

            // Every non-loading type stops the loading animation here, whatever its case did.
            if (loadingAnimation != null) {
                loadingAnimation.stop();
            }
        }

        // Both texts are set on each path. LOADING and EMPTY_NONE pass a null description, which
        // clears any text left from the previous type.
        titleView.setText(title);
        descriptionView.setText(description);

        // Stored only after the views are updated, so a listener that calls getType sees the new
        // value.
        this.currentType = type;

        // The listener gets this view and the new type after all updates are done.
        if (typeChangeListener != null) {
            typeChangeListener.onTypeChanged(this, type);
        }
    }

    /**
     * Shows the error image and title with a caller-supplied description. currentType is not
     * changed and the typeChangeListener is not called. A later setType with the type that was
     * current before this call therefore returns early and leaves this message shown. The image
     * view's visibility and the action button are left as they were.
     */
    public void setTypeToUnknownWithMessage(String description) {
        // setImageResource replaces the loading drawable if LOADING was showing, but does not make
        // a GONE image view visible again.
        imageView.setImageResource(R.drawable.ic_emptyview_embarrassed);
        titleView.setText(R.string.empty_title_error);
        descriptionView.setText(description);

        // Stops the loading animation in case this replaces a LOADING panel, matching what setType
        // does for non-loading types.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
    }
}
