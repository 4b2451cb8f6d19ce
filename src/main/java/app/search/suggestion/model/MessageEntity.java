package app.search.suggestion.model;

/**
 * The local placeholder of an outgoing message, kept while it is being sent.
 */
public class MessageEntity {
    public long id;
    public long conversationId;
    public String username;
    public long userId;
    public long referenceId;
    public boolean local;
    public long createdAt;
    public int type;
    public long sortOrder;
    public boolean outgoing;
}
