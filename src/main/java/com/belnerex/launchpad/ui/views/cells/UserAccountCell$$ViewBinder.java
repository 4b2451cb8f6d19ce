/*
 * Binds the twelve view fields of UserAccountCell to the views with matching ids in
 * com.belnerex.pelando.R. Each lookup is a required view, so a missing id makes bind fail with the
 * quoted field name in the message; the view is then cast to the field's declared type. unbind
 * nulls the same twelve fields.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class UserAccountCell$$ViewBinder<T extends UserAccountCell> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.account_settings_button, "field 'accountSettingsButton'");
        target.accountSettingsButton = finder.castView(view, R.id.account_settings_button, "field 'accountSettingsButton'");
        view = finder.findRequiredView(source, R.id.add_avatar_widget, "field 'addAvatarWidget'");
        target.addAvatarWidget = finder.castView(view, R.id.add_avatar_widget, "field 'addAvatarWidget'");
        view = finder.findRequiredView(source, R.id.avatar_image, "field 'avatarImage'");
        target.avatarImage = finder.castView(view, R.id.avatar_image, "field 'avatarImage'");
        view = finder.findRequiredView(source, R.id.username, "field 'username'");
        target.username = finder.castView(view, R.id.username, "field 'username'");
        view = finder.findRequiredView(source, R.id.user_status, "field 'userStatus'");
        target.userStatus = finder.castView(view, R.id.user_status, "field 'userStatus'");
        // The field named description is bound to the user_description id, not an id of the same
        // name.
        view = finder.findRequiredView(source, R.id.user_description, "field 'description'");
        target.description = finder.castView(view, R.id.user_description, "field 'description'");
        // The three stats views are bound one to one by id; UserAccountCell.setStats writes
        // numbers into these fields.
        view = finder.findRequiredView(source, R.id.comment_stats, "field 'commentStats'");
        target.commentStats = finder.castView(view, R.id.comment_stats, "field 'commentStats'");
        view = finder.findRequiredView(source, R.id.like_stats, "field 'likeStats'");
        target.likeStats = finder.castView(view, R.id.like_stats, "field 'likeStats'");
        view = finder.findRequiredView(source, R.id.deal_stats, "field 'dealStats'");
        target.dealStats = finder.castView(view, R.id.deal_stats, "field 'dealStats'");
        // The badges_list id feeds badgesRecyclerView, which UserAccountCell configures in
        // setupBadgesList.
        view = finder.findRequiredView(source, R.id.badges_list, "field 'badgesRecyclerView'");
        target.badgesRecyclerView = finder.castView(view, R.id.badges_list, "field 'badgesRecyclerView'");
        view = finder.findRequiredView(source, R.id.other_profile_actions_widget, "field 'otherProfileActionsWidget'");
        target.otherProfileActionsWidget = finder.castView(view, R.id.other_profile_actions_widget, "field 'otherProfileActionsWidget'");
        view = finder.findRequiredView(source, R.id.cell_background_overlay, "field 'cellBackgroundOverlay'");
        target.cellBackgroundOverlay = finder.castView(view, R.id.cell_background_overlay, "field 'cellBackgroundOverlay'");
    }

    /**
     * Clears every field that bind set, so the cell no longer holds references to the views.
     */
    @Override public void unbind(T target) {
        target.accountSettingsButton = null;
        target.addAvatarWidget = null;
        target.avatarImage = null;
        target.username = null;
        target.userStatus = null;
        target.description = null;
        target.commentStats = null;
        target.likeStats = null;
        target.dealStats = null;
        target.badgesRecyclerView = null;
        target.otherProfileActionsWidget = null;
        target.cellBackgroundOverlay = null;
    }
}
