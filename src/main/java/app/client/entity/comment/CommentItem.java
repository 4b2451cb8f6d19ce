package app.client.entity.comment;

/**
 * A message that the user has just written, staged in BookIndex as a local, pending row of the
 * messages table until the server answers: its id (threadId), conversation (parentId), the
 * username it is addressed to (title), sender (userId), recipient (categoryId), flag (type) and
 * sort key.
 */
public class CommentItem {
    public long threadId;
    public String title;
    public long parentId;
    public long userId;
    public long categoryId;
    public boolean isLocal;
    public long createdAt;
    public int type;
    public long sortKey;
    public boolean isPending;
}
