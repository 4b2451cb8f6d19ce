/*
 * Drives the navigation drawer list: one of three fixed arrays of view-type ids decides which rows
 * exist, and each position maps straight to an id in the chosen array. The choice rests on two
 * pieces of state: username, where non-null means logged in, and profileExpanded, which swaps the
 * whole list for the profile header plus a log-out row. onCreateViewHolder inflates each row and
 * attaches its click handler, onBindViewHolder fills in state-dependent text, icons and images,
 * and the click handlers cast the listener to MainActivity to close the drawer and open a screen.
 * Toggling the header calls notifyDataSetChanged so the list is rebuilt from the other array.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.app.activity.AboutPreferenceActivity;
import com.pelnono.apps.android.app.activity.DiscussionThreadsActivity;
import com.pelnono.apps.android.app.activity.FeedbackThreadsActivity;
import com.pelnono.apps.android.app.activity.MainActivity;
import com.pelnono.apps.android.app.activity.SavedThreadsActivity;
import com.pelnono.apps.android.app.activity.SubscriptionsActivity;
import com.pelnono.presentation.mssu.MssuActivity;
import com.belnerex.pelando.R;

import app.domain.model.JsonPayload;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.CoroutineUtils;
import app.ui.deal.glide.target.TextViewDrawableTarget;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows for a user who is not logged in. The profile header is at position 0 in all three
     * arrays, which the night-mode toggle relies on when it refreshes item 0.
     */
    public static final int[] drawerItemsDefault = {
            R.id.view_type_drawer_profile_header,
            R.id.view_type_drawer_whats_new,
            R.id.view_type_drawer_thread_discussion,
            R.id.view_type_drawer_settings,
            R.id.view_type_drawer_thread_feedback,
            R.id.view_type_drawer_faq,
            R.id.view_type_drawer_about_us,
    };


    /**
     * Rows for a logged-in user: the default list with saved deals and subscriptions inserted
     * after what's new. Each id appears once per array, so it can also serve as the item id.
     */
    public static final int[] drawerItemsWithSubscriptions = {
            R.id.view_type_drawer_profile_header,
            R.id.view_type_drawer_whats_new,
            R.id.view_type_drawer_saved_deals,
            R.id.view_type_drawer_subscriptions,
            R.id.view_type_drawer_thread_discussion,
            R.id.view_type_drawer_settings,
            R.id.view_type_drawer_thread_feedback,
            R.id.view_type_drawer_faq,
            R.id.view_type_drawer_about_us,
    };

    /**
     * Shown while the profile header is expanded, whatever the login state: only the header and a
     * log-out row.
     */
    public static final int[] drawerItemsLoggedOut = {
            R.id.view_type_drawer_profile_header,
            R.id.view_type_drawer_log_out,
    };

    /**
     * Plain text row; its title TextView carries both the label and the icon, as a start compound
     * drawable.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(com.batch.android.R.id.title);
        }
    }

    public static class ProfileViewHolder extends RecyclerView.ViewHolder {

        public final ImageView avatarView;
        public final ImageButton nightModeToggle;
        public final TextView usernameView;
        public final ImageView expandButton;

        public ProfileViewHolder(View itemView) {
            super(itemView);

            // On API 28 and up, the top padding follows the window's stable top inset each time
            // insets are applied; older versions use a fixed dimension instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // pad the header below the status bar using the stable top inset
                ViewCompat.setOnApplyWindowInsetsListener(itemView, (v, insets) -> {
                    v.setPadding(v.getPaddingLeft(), v.getRootWindowInsets().getStableInsetTop(), v.getPaddingRight(), v.getPaddingBottom());
                    // Returns the insets with the system window part consumed, so views further
                    // down do not pad for it again.
                    return insets.consumeSystemWindowInsets();
                });
            } else {
                itemView.setPadding(
                        itemView.getPaddingLeft(),
                        itemView.getContext().getResources().getDimensionPixelSize(R.dimen.drawer_list_item_profile_padding_top),
                        itemView.getPaddingRight(),
                        itemView.getPaddingBottom()
                );
            }

            avatarView = itemView.findViewById(R.id.avatar);
            nightModeToggle = itemView.findViewById(R.id.toggle_night_mode);
            usernameView = itemView.findViewById(R.id.profile_username);
            expandButton = itemView.findViewById(R.id.expand);
        }
    }

    public static class ThreadItemViewHolder extends ItemViewHolder {

        /**
         * Set at bind time and read back by onThreadItemClicked. It is -1 until bound, which
         * matches neither 3 nor 4, so clicking an unbound row opens nothing.
         */
        public long threadType = -1;

        public ThreadItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface DrawerListener {
    }

    public final LayoutInflater inflater;
    public final RequestOptions avatarOptions;
    public final RequestOptions userTypeOptions;
    public final RequestManager requestManager;

    /**
     * Null means logged out (see isLoggedIn). An empty string still counts as logged in, but the
     * header then shows the log-in label, and clicking it opens the profile instead of expanding.
     */
    public String username;
    public String avatarUrl;
    public String userTypeIconUrl;
    /**
     * When true, the what's new row gets a badge drawable in its end slot.
     */
    public boolean showWhatsNewBadge;
    /**
     * When true, the list shows drawerItemsLoggedOut; only onProfileHeaderClicked flips it.
     */
    public boolean profileExpanded = false;
    /**
     * Every click handler casts this to MainActivity, so the object set here has to be one. While
     * it is null, the handlers that check it do nothing, and the header gets no handlers at all.
     */
    public DrawerListener listener;

    /**
     * Builds the two Glide option sets once. The avatar gets the avatar transformation,
     * centre-inside downsampling, and the same placeholder image for loading and for failure; the
     * user-type icon is tinted with the drawer profile text colour.
     */
    public NavigationDrawerAdapter(LayoutInflater inflater, RequestManager requestManager) {
        Context context = inflater.getContext();

        this.inflater = inflater;
        this.requestManager = requestManager;
        avatarOptions = new RequestOptions()
                .transform(CoroutineUtils.avatarTransformation(context))
                .downsample(DownsampleStrategy.CENTER_INSIDE)
                .placeholder(R.drawable.placeholder_user_image_64dp)
                .error(R.drawable.placeholder_user_image_64dp);
        userTypeOptions = new RequestOptions()
                .transform(CoroutineUtils.tintTransformation(context, R.color.drawer_list_item_profile_text));
    }

    @Override
    public int getItemCount() {
        // Makes the same three-way choice as getItemViewType, and expanded wins over login state.
        // Example: logged in and collapsed gives 9 rows, expanded gives 2, logged out gives 7.
        if (profileExpanded) {
            return drawerItemsLoggedOut.length;
        } else if (isLoggedIn()) {
            return drawerItemsWithSubscriptions.length;
        } else {
            return drawerItemsDefault.length;
        }
    }

    @Override
    public long getItemId(int index) {
        // The view-type id doubles as the item id; ids are unique within each array, so no two
        // rows in a list share one.
        return getItemViewType(index);
    }

    @Override
    public int getItemViewType(int index) {
        int itemCount;

        if (profileExpanded) {
            itemCount = drawerItemsLoggedOut.length;
        } else if (isLoggedIn()) {
            itemCount = drawerItemsWithSubscriptions.length;
        } else {
            itemCount = drawerItemsDefault.length;
        }

        // Positions outside the current array return 0. No R.id constant equals 0, so
        // onCreateViewHolder would throw for it.
        if (index >= 0 && index < itemCount) {
            if (profileExpanded) {
                return drawerItemsLoggedOut[index];
            } else if (isLoggedIn()) {
                return drawerItemsWithSubscriptions[index];
            } else {
                return drawerItemsDefault[index];
            }
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Switches on the holder's own view type, so the holder class cast in each case is the one
        // onCreateViewHolder built for that type.
        int viewType = viewHolder.getItemViewType();

        Context context;

        switch (viewType) {
            // Log-out and settings rows are fully set up in onCreateViewHolder, so binding has
            // nothing to change.
            case R.id.view_type_drawer_log_out:
            case R.id.view_type_drawer_settings:
                break;
            case R.id.view_type_drawer_profile_header:
                ProfileViewHolder profileViewHolder = (ProfileViewHolder) viewHolder;
                context = profileViewHolder.itemView.getContext();

                // Shows the username only when logged in with a non-empty name; otherwise it shows
                // the log-in prompt.
                profileViewHolder.usernameView.setText(
                        isLoggedIn() && !TextUtils.isEmpty(username)
                                ? username
                                : context.getString(R.string.navigation_drawer_log_in));

                // Loads the user-type icon as a square compound drawable on the username. With no
                // URL, the drawables are cleared so a recycled header does not keep an old icon.
                if (!TextUtils.isEmpty(userTypeIconUrl)) {
                    int iconSize = context.getResources().getDimensionPixelSize(R.dimen.thread_user_type_icon_size);
                    requestManager.load(userTypeIconUrl)
                            .apply(userTypeOptions)
                            .into(new TextViewDrawableTarget(profileViewHolder.usernameView, iconSize, iconSize));
                } else {
                    profileViewHolder.usernameView.setCompoundDrawablesRelative(null, null, null, null);
                }

                requestManager.load(avatarUrl)
                        .apply(avatarOptions)
                        .into(profileViewHolder.avatarView);

                // A 180-degree rotation of the arrow marks the expanded state.
                profileViewHolder.expandButton.setRotation(profileExpanded ? 180.0f : 0.0f);
                // default night mode 2 means night mode is on
                profileViewHolder.nightModeToggle.setImageResource(AppCompatDelegate.getDefaultNightMode() != 2 ? R.drawable.ic_night_mode_off_24dp : R.drawable.ic_night_mode_on_24dp);
                break;
            case R.id.view_type_drawer_thread_discussion:
            case R.id.view_type_drawer_thread_feedback:
                // Thread rows map their view type to a thread type, title and icon: discussion is
                // 3 and feedback is 4, the same values onThreadItemClicked and ThreadsAdapter
                // test.
                ThreadItemViewHolder threadItemViewHolder = (ThreadItemViewHolder) viewHolder;
                int titleId;
                int iconId;
                long threadType;

                if (viewType == R.id.view_type_drawer_thread_feedback) {
                    threadType = 4L;
                    titleId = R.string.thread_types_feedback;
                    iconId = R.drawable.ic_feedback_24dp;
                } else if (viewType == R.id.view_type_drawer_thread_discussion) {
                    threadType = 3L;
                    titleId = R.string.thread_types_discussions;
                    iconId = R.drawable.ic_discussion_24dp;
                } else {
                    throw new IllegalArgumentException("Invalid thread item viewType: " + viewType);
                }

                threadItemViewHolder.threadType = threadType;
                threadItemViewHolder.titleView.setText(titleId);
                threadItemViewHolder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconId, 0, 0, 0);
                break;
            case R.id.view_type_drawer_saved_deals:
            case R.id.view_type_drawer_subscriptions:
                // Saved deals and subscriptions share ItemViewHolder; only the text and icon
                // differ.
                ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
                int textResId;
                int drawableResId;

                if (viewType == R.id.view_type_drawer_subscriptions) {
                    textResId = R.string.drawer_profile_items_subscriptions;
                    drawableResId = R.drawable.ic_followers_24dp;
                } else if (viewType == R.id.view_type_drawer_saved_deals) {
                    textResId = R.string.drawer_profile_items_saved_for_later;
                    drawableResId = R.drawable.ic_save_for_later_drawer_24dp;
                } else {
                    throw new IllegalArgumentException("Invalid connected item viewType: " + viewType);
                }

                itemViewHolder.titleView.setText(textResId);
                itemViewHolder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableResId, 0, 0, 0);
                break;
            // The badge sits in the end drawable slot while the start icon stays. It reflects
            // showWhatsNewBadge at bind time, so changing the flag needs a rebind of this row.
            case R.id.view_type_drawer_whats_new:
                ((ItemViewHolder) viewHolder).titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_whats_new_24dp,
                        0,
                        showWhatsNewBadge ? R.drawable.drawer_pastille : 0,
                        0
                );
                break;
            case R.id.view_type_drawer_faq:
                ItemViewHolder faqViewHolder = (ItemViewHolder) viewHolder;

                faqViewHolder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_question_mark_24dp, 0, 0, 0
                );

                // The FAQ and about icons are tinted with the drawer icon colour through
                // TextViewCompat, which covers API levels without the platform tint setter.
                TextViewCompat.setCompoundDrawableTintList(faqViewHolder.titleView, ColorStateList.valueOf(
                        faqViewHolder.titleView.getContext().getColor(R.color.drawer_list_item_icon)
                ));
                break;
            case R.id.view_type_drawer_about_us:
                ItemViewHolder aboutViewHolder = (ItemViewHolder) viewHolder;

                aboutViewHolder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_about_24dp, 0, 0, 0
                );

                TextViewCompat.setCompoundDrawableTintList(aboutViewHolder.titleView, ColorStateList.valueOf(
                        aboutViewHolder.titleView.getContext().getColor(R.color.drawer_list_item_icon)
                ));
                break;
            default:
                throw new IllegalArgumentException("Unknown item view type: " + viewType);
        }
    }

    /**
     * Inflates the row for a view type and attaches its click handler once. Handlers find their
     * holder through the view tag rather than a captured position, and labels that never change
     * are set here, leaving onBindViewHolder only what depends on state.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        switch (viewType) {
            case R.id.view_type_drawer_log_out:
                viewHolder = createItemViewHolder(parent);

                ((ItemViewHolder) viewHolder).titleView.setText(R.string.navigation_drawer_log_out);
                // The tag points back to the holder; the thread, subscription and night-mode
                // handlers read it to get their holder.
                viewHolder.itemView.setTag(viewHolder);
                viewHolder.itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        ((MainActivity) listener).closeDrawerAndLogout();
                    }
                });

                ((ItemViewHolder) viewHolder).titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_logout_24dp,
                        0,
                        0,
                        0
                );
                break;
            case R.id.view_type_drawer_profile_header:
                View profileView = inflater.inflate(R.layout.drawer_list_profile_header, parent, false);
                viewHolder = new ProfileViewHolder(profileView);

                // Header handlers are attached only if a listener exists when the holder is
                // created; a listener set later does not reach headers already created.
                if (listener != null) {
                    Context context = viewHolder.itemView.getContext();

                    viewHolder.itemView.setTag(viewHolder);
                    // Clicking the header row toggles expansion or starts login, while the avatar
                    // alone opens the profile.
                    viewHolder.itemView.setOnClickListener(v -> onProfileHeaderClicked());
                    ((ProfileViewHolder) viewHolder).avatarView.setTag(viewHolder);
                    ((ProfileViewHolder) viewHolder).avatarView.setOnClickListener(v -> ((MainActivity) listener).openProfile());

                    // The tooltip is fixed at creation from the current night mode; only the icon
                    // is refreshed on bind.
                    TooltipCompat.setTooltipText(((ProfileViewHolder) viewHolder).nightModeToggle, context.getString(AppCompatDelegate.getDefaultNightMode() == 2 ? R.string.navigation_drawer_disable_night_mode : R.string.navigation_drawer_enable_night_mode));
                    ((ProfileViewHolder) viewHolder).nightModeToggle.setTag(viewHolder);
                    ((ProfileViewHolder) viewHolder).nightModeToggle.setOnClickListener(v -> {
                        // Rebinds position 0, the profile header, so its night-mode icon is
                        // redrawn. The holder reaches the activity through the toggle's tag.
                        notifyItemChanged(0);
                        (((MainActivity) listener)).toggleNightMode(((ImageButton) v), ((ProfileViewHolder) ((v).getTag())));
                    });
                }
                break;
            case R.id.view_type_drawer_whats_new:
                View whatsNewView = inflater.inflate(R.layout.drawer_list_item, parent, false);
                viewHolder = new ItemViewHolder(whatsNewView);

                ((ItemViewHolder) viewHolder).titleView.setText(R.string.navigation_drawer_whats_new);
                viewHolder.itemView.setTag(viewHolder);
                viewHolder.itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        ((MainActivity) listener).openWhatsNew();
                    }
                });

                break;
            case R.id.view_type_drawer_thread_discussion:
            case R.id.view_type_drawer_thread_feedback:
                View threadTypeView = inflater.inflate(R.layout.drawer_list_item, parent, false);
                viewHolder = new ThreadItemViewHolder(threadTypeView);

                viewHolder.itemView.setTag(viewHolder);
                // threadType is read from the holder at click time, so it is whatever
                // onBindViewHolder last set.
                viewHolder.itemView.setOnClickListener(v -> onThreadItemClicked(v, (ThreadItemViewHolder) v.getTag()));
                break;
            case R.id.view_type_drawer_subscriptions:
            case R.id.view_type_drawer_saved_deals:
                View subscriptionsView = inflater.inflate(R.layout.drawer_list_item, parent, false);
                viewHolder = new ItemViewHolder(subscriptionsView);

                viewHolder.itemView.setTag(viewHolder);
                // One handler serves both rows; openSubscriptionItem tells them apart by the
                // holder's view type.
                viewHolder.itemView.setOnClickListener(v -> openSubscriptionItem(((ItemViewHolder) v.getTag())));
                break;
            case R.id.view_type_drawer_settings:
                parent.getContext();

                viewHolder = createItemViewHolder(parent);
                ((ItemViewHolder) viewHolder).titleView.setText(R.string.navigation_drawer_settings);

                viewHolder.itemView.setTag(viewHolder);
                viewHolder.itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        ((MainActivity) listener).openSettings();
                    }
                });

                ((ItemViewHolder) viewHolder).titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_drawer_settings_24dp,
                        0,
                        0,
                        0
                );
                break;
            case R.id.view_type_drawer_faq:
                viewHolder = createItemViewHolder(parent);

                ((ItemViewHolder) viewHolder).titleView.setText(R.string.navigation_drawer_faq);

                viewHolder.itemView.setTag(viewHolder);
                viewHolder.itemView.setOnClickListener(v -> openSettingsFaq());
                break;
            case R.id.view_type_drawer_about_us:
                viewHolder = createItemViewHolder(parent);

                ((ItemViewHolder) viewHolder).titleView.setText(R.string.preferences_about);

                viewHolder.itemView.setTag(viewHolder);
                viewHolder.itemView.setOnClickListener(v -> openAbout());
                break;
            default:
                throw new IllegalArgumentException("Unknown item view type: " + viewType);
        }

        return viewHolder;
    }

    /**
     * Has three outcomes. Logged out: closes the drawer and starts the Mssu screen with the
     * activity's payload plus screen_name set to menu. Logged in with an empty username: opens the
     * profile. Logged in with a name: flips profileExpanded and rebuilds the list, since the row
     * set moves between arrays; for example, 9 rows become 2 (header and log out), and a second
     * click restores 9.
     */
    public final void onProfileHeaderClicked() {
        if (isLoggedIn()) {
            if (TextUtils.isEmpty(username)) {
                if (listener != null) {
                    ((MainActivity) listener).openProfile();
                }
            } else {
                profileExpanded = !profileExpanded;
                notifyDataSetChanged();
            }
        } else {
            if (listener != null) {
                MainActivity activity = (MainActivity) listener;
                activity.closeDrawer();
                JsonPayload.Builder payloadBuilder = activity.getInformation();
                payloadBuilder.put("screen_name", "menu");

                MssuActivity.startMssu(activity, payloadBuilder.build());
            }
        }
    }

    /**
     * Only thread types 3 and 4 open a screen; any other value, including the default -1, just
     * closes the drawer.
     */
    public final void onThreadItemClicked(View view, ThreadItemViewHolder itemViewHolder) {
        if (listener != null) {
            MainActivity activity = (MainActivity) listener;

            activity.closeDrawer();

            final long threadType = itemViewHolder.threadType;

            if (threadType == 3L) {
                DiscussionThreadsActivity.start(activity);
            } else if (threadType == 4L) {
                FeedbackThreadsActivity.start(activity);
            }
        }
    }

    /**
     * Like openAbout, this casts the listener, closes the drawer, logs an analytics event and then
     * navigates; with no listener it does nothing.
     */
    public final void openSettingsFaq() {
        if (listener != null) {
            MainActivity activity = (MainActivity) listener;

            activity.closeDrawer();

            AnalyticsEvents.logEvent(activity.getBaseContext(), "open_settings_faq", null);
            CoroutineUtils.openUrl(activity, activity.getString(R.string.faq_url));
        }
    }

    public final void openAbout() {
        if (listener != null) {
            MainActivity activity = (MainActivity) listener;

            activity.closeDrawer();

            AnalyticsEvents.logEvent(activity.getBaseContext(), "open_about", null);
            activity.startActivity(new Intent(activity, AboutPreferenceActivity.class));
        }
    }

    /**
     * Branches on the holder's view type, which is the type it was created for, so one click
     * handler can serve both rows.
     */
    public final void openSubscriptionItem(ItemViewHolder viewHolder) {
        if (listener != null) {
            int viewType = viewHolder.getItemViewType();

            if (viewType == R.id.view_type_drawer_saved_deals) {
                MainActivity activity = (MainActivity) listener;

                activity.closeDrawer();
                SavedThreadsActivity.start(activity);
            } else if (viewType == R.id.view_type_drawer_subscriptions) {
                MainActivity activity = (MainActivity) listener;

                activity.closeDrawer();
                SubscriptionsActivity.start(activity);
            }
        }
    }

    /**
     * Login state is only whether username is non-null. Changing it changes which array is used
     * and the row count, so the list has to be notified afterwards.
     */
    public final boolean isLoggedIn() {
        return username != null;
    }

    /**
     * Plain rows share the drawer_list_item layout, inflated without attaching so RecyclerView can
     * add it itself.
     */
    public final ItemViewHolder createItemViewHolder(ViewGroup parent) {
        return new ItemViewHolder(inflater.inflate(R.layout.drawer_list_item, parent, false));
    }
}
