/*
 * Links a Comment to a User who liked it as a stored row. prepareForCache stamps the row with the
 * current time, which getUpdatedLocally returns.
 */
package com.belnerex.launchpad.core.models;

import com.google.gson.annotations.SerializedName;
import com.belnerex.launchpad.core.models.base.Model;

import java.util.Date;

/** That a user liked a comment: one row per comment and user. */
public class UserCommentLiker extends Model {
    public Long id;

    protected Comment comment;

    protected User user;

    /**
     * Replaced by prepareForCache on each call and has no setter of its own.
     */
    protected Date updatedLocally;

    @Override
    public Long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Date getUpdatedLocally() {
        return updatedLocally;
    }

    @Override
    public void prepareForCache() {
        // Each preparation replaces any earlier stamp, so the value tracks the latest store, not
        // the first.
        updatedLocally = new Date();
    }
}
