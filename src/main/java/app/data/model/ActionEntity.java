/*
 * Public mutable fields with no logic that tie an action to a comment, thread, type and user by
 * their ids; unset fields stay null or zero.
 */
package app.data.model;

/** A row of the actions table. */
public class ActionEntity {
    public long id;
    public long commentId;
    public long threadId;
    public long typeId;
    public long userId;
    public boolean forceGenericDisplay;
    public String imageUri;
    public long syncDate;
    public String text;
    public long updated;
    public String uri;
}
