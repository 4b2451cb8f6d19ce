/*
 * An image model built on Photo, keeping its own id and using the same join column scheme as
 * UserAvatar.
 */
package com.belnerex.launchpad.core.models;

import ollie.Ollie;

public class UserAvatarBackground extends Photo {
    public Long id;

    /**
     * Selects the same five columns as UserAvatar, prefixed and aliased by the Ollie.a result for
     * this class instead: a value T gives T__id through T_height.
     */
    public static String getJoinColumnNames() {
        String userAvatarBackgroundTable = Ollie.a(UserAvatarBackground.class);
        return userAvatarBackgroundTable + "._id as " + userAvatarBackgroundTable + "__id, "
                + userAvatarBackgroundTable + ".url as " + userAvatarBackgroundTable + "_url, "
                + userAvatarBackgroundTable + ".high_res_url as " + userAvatarBackgroundTable + "_high_res_url, "
                + userAvatarBackgroundTable + ".width as " + userAvatarBackgroundTable + "_width, "
                + userAvatarBackgroundTable + ".height as " + userAvatarBackgroundTable + "_height";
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
     * Prints only the id; unlike UserAvatar, it does not include Photo's toString.
     */
    @Override
    public String toString() {
        return "UserAvatarBackground{" +
                "id=" + id +
                '}';
    }
}
