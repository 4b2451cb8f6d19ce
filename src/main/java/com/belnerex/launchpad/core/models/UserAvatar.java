/*
 * An image model built on Photo, keeping its own id and an aliased column list for joins.
 */
package com.belnerex.launchpad.core.models;

import ollie.Ollie;

@SuppressWarnings("UnusedDeclaration")
public class UserAvatar extends Photo {
    public Long id;

    /**
     * Aliases _id, url, high_res_url, width and height with the string from Ollie.a, so a value T
     * yields T__id, T_url, T_high_res_url, T_width and T_height.
     */
    public static String getJoinColumnNames() {
        String userAvatarTable = Ollie.a(UserAvatar.class);
        return userAvatarTable + "._id as " + userAvatarTable + "__id, "
                + userAvatarTable + ".url as " + userAvatarTable + "_url, "
                + userAvatarTable + ".high_res_url as " + userAvatarTable + "_high_res_url, "
                + userAvatarTable + ".width as " + userAvatarTable + "_width, "
                + userAvatarTable + ".height as " + userAvatarTable + "_height";
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public void prepareForCache() {

    }

    /**
     * Appends the id after Photo's own text.
     */
    @Override
    public String toString() {
        return super.toString() + "UserAvatar{" +
                "id=" + id +
                '}';
    }
}
