package app.search.suggestion.model;

/**
 * A row of the messages table: one private message, with the sync sequence and the kind of
 * list (buffer) that fetched it.
 */
public class Message {
    public long id;
    public long conversationId;
    public boolean read;
    public long sentTime;
    public boolean infraction;
    public boolean canReply;
    public long senderId;
    public long recipientId;
    public boolean fromCurrentUser;
    public long sequence;
    public int kind;
}
