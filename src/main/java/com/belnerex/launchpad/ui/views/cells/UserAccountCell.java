/*
 * Profile header cell that acts as the passive view for a UserAccountPresenter, which setup
 * creates with this cell as its view. setup then builds the settings popup, configures a
 * horizontal badges list and sets the background; bindUser passes the user to the presenter and to
 * the other-actions widget. The contract methods set the avatar, background image, name, status,
 * stats, description and badges, and toggle between own-account and other-account options.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.interactors.UserAccountInteractor;
import com.belnerex.launchpad.core.models.Badge;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.ui.adapters.BadgeAdapter;
import com.belnerex.launchpad.ui.presenters.UserAccountPresenter;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedRelativeLayout;
import com.belnerex.launchpad.ui.views.contracts.UserAccountWidgetContract;
import com.belnerex.launchpad.ui.views.widgets.image.ImageWidget;
import com.belnerex.launchpad.ui.views.widgets.user_account.AddAvatarWidget;
import com.belnerex.launchpad.ui.views.widgets.user_account.OtherProfileActionsWidget;
import com.belnerex.launchpad.utils.AnalyticsHelper;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;
import com.belnerex.recyclerviewhelpers.DividerItemDecoration;

import java.util.List;

public class UserAccountCell extends BaseXmlBackedRelativeLayout implements UserAccountWidgetContract {
    /**
     * Replaced by a new adapter on each setBadges call with a non-empty list.
     */
    BadgeAdapter badgeAdapter;
    /**
     * Created in setup; bindUser and the logout menu item both need it.
     */
    private UserAccountPresenter presenter;

    @Bind(R.id.account_settings_button)
    Button accountSettingsButton;
    @Bind(R.id.add_avatar_widget)
    AddAvatarWidget addAvatarWidget;
    @Bind(R.id.avatar_image)
    ImageWidget avatarImage;
    @Bind(R.id.username)
    TextView username;
    @Bind(R.id.user_status)
    TextView userStatus;
    @Bind(R.id.user_description)
    TextView description;
    @Bind(R.id.comment_stats)
    TextView commentStats;
    @Bind(R.id.like_stats)
    TextView likeStats;
    @Bind(R.id.deal_stats)
    TextView dealStats;
    @Bind(R.id.badges_list)
    RecyclerView badgesRecyclerView;
    @Bind(R.id.other_profile_actions_widget)
    OtherProfileActionsWidget otherProfileActionsWidget;
    @Bind(R.id.cell_background_overlay)
    ImageView cellBackgroundOverlay;

    public UserAccountCell(Context context) {
        super(context);
    }

    @Override
    protected void setup(Context context) {
        super.setup(context);

        presenter = new UserAccountPresenter(this, new UserAccountInteractor());

        setupAccountSettingsMenu();
        setupBadgesList();
        setupBackground();
    }

    protected void setupAccountSettingsMenu() {
        // Built once and anchored to the settings button; every click shows this same menu
        // instance.
        final PopupMenu popupMenu = new PopupMenu(getContext(), accountSettingsButton);
        popupMenu.getMenuInflater().inflate(R.menu.account_settings_popup, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.rate_app) {
                    ApplicationController.getAnalytics().trackEvent(AnalyticsHelper.EventCategories.YOUR_ACCOUNT, "rate");
                    AppRouter.openPlayStore(getContext());
                } else if (item.getItemId() == R.id.logout) {
                    presenter.logout();
                } else if (item.getItemId() == R.id.contact_us) {
                    ApplicationController.getAnalytics().trackEvent(AnalyticsHelper.EventCategories.YOUR_ACCOUNT, "contact");
                    AppRouter.sendFeedback(getContext());
                }

                // Every item, matched or not, reports the click as handled.
                return true;
            }
        });

        accountSettingsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu.show();
            }
        });
    }

    protected void setupBadgesList() {
        // Horizontal, non-reversed list with fixed size and a margin_m divider between items.
        badgesRecyclerView.setHasFixedSize(true);
        badgesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        badgesRecyclerView.addItemDecoration(new DividerItemDecoration(R.dimen.margin_m, null, null, null, getContext()));
    }

    protected void setupBackground() {
        setBackgroundResource(R.drawable.user_profile_background);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cell_user_account;
    }

    public void bindUser(User user) {
        // The presenter gets the user first, then the other-profile-actions widget.
        presenter.bindUser(user, getContext());
        otherProfileActionsWidget.setUser(user);
    }

    public TextView getUsername() { return username; }

    @Override
    public void setAvatar(String avatarUrl) {
        // Any avatar call, including showDefaultAvatar's null URL, hides the add-avatar widget.
        addAvatarWidget.setVisibility(View.GONE);

        // Loads circular at the user_profile_avatar_diameter size, passing default_avatar_circ_l
        // as the drawable argument.
        avatarImage.loadImageSimple(
                avatarUrl,
                null,
                null,
                null,
                getContext().getResources().getDrawable(R.drawable.default_avatar_circ_l),
                ImageWidget.ImageRounding.CIRCULAR,
                true,
                false,
                false,
                getContext().getResources().getDimensionPixelSize(R.dimen.user_profile_avatar_diameter),
                null);
    }

    @Override
    public void setBackgroundImage(String cellBackgroundUrl) {
        // A null or empty URL leaves the overlay image as it was.
        if (StringHelpers.isNotEmpty(cellBackgroundUrl)) {
            Glide.with(getContext())
                    .load(cellBackgroundUrl)
                    .dontAnimate()
                    .centerCrop()
                    .into(cellBackgroundOverlay);
        }
    }

    @Override
    public void setUsername(String avatarUrl) {
        username.setText(avatarUrl);
    }

    @Override
    public void setTitleText(String bannerUrl) {
        // Also makes the status visible, reversing hideTitleText.
        userStatus.setText(bannerUrl);
        userStatus.setVisibility(View.VISIBLE);
    }

    @Override
    public void setStats(int comments, int likes, int deals) {
        likeStats.setText(String.valueOf(comments));
        commentStats.setText(String.valueOf(likes));
        dealStats.setText(String.valueOf(deals));
    }

    @Override
    public void setDescription(String location) {
        // A null or empty value hides the description view instead of showing empty text.
        if (StringHelpers.isNotEmpty(location)) {
            description.setText(location);
            description.setVisibility(View.VISIBLE);
        } else {
            description.setVisibility(View.GONE);
        }
    }

    @Override
    public void setBadges(List<Badge> badges, boolean isCurrentUser) {
        // A null or empty list hides the badges; both branches also reset the other-actions
        // widget's top margin, to other_profile_actions_widget_margin_top with badges and
        // user_profile_margin_between_l without.
        if (badges != null && badges.size() > 0) {
            // Show a list of badges
            badgeAdapter = new BadgeAdapter(getContext(), badges, isCurrentUser);
            badgesRecyclerView.setAdapter(badgeAdapter);
            badgeAdapter.notifyDataSetChanged();
            ((MarginLayoutParams) otherProfileActionsWidget.getLayoutParams()).topMargin = getResources().getDimensionPixelSize(R.dimen.other_profile_actions_widget_margin_top);

            badgesRecyclerView.setVisibility(View.VISIBLE);
        } else {
            // Hide badges, reposition other profile actions widget
            ((MarginLayoutParams) otherProfileActionsWidget.getLayoutParams()).topMargin = getResources().getDimensionPixelSize(R.dimen.user_profile_margin_between_l);

            badgesRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDefaultAvatar() {
        // Goes through setAvatar with a null URL.
        setAvatar(null);
    }

    @Override
    public void showOwnAccountOptions() {
        // The settings popup is reachable only while this button is visible, that is for the
        // user's own account.
        accountSettingsButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOtherAccountOptions() {
        accountSettingsButton.setVisibility(View.GONE);
    }

    @Override
    public void hideTitleText() {
        userStatus.setVisibility(View.GONE);
    }
}
