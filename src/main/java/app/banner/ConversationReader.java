/*
 * Parses one conversation object into a Conversation and adds it to the session on commit. The
 * nested user and the recent message are parsed by child readers that share this parser's
 * sequence, and only their ids are kept on the conversation. With loadFromDatabase set, the
 * conversation is loaded by id from the shared database instead of being built fresh. An unknown
 * id causes the rest of the object to be skipped and the commit to do nothing. resetItem prepares
 * a new Conversation for the next item.
 */
package app.banner;

import android.content.Context;
import android.util.JsonReader;

import app.core.BaseApplication;
import app.search.suggestion.model.Conversation;

import e.a.d.a.sync.pagination.CursorPageParser;

public class ConversationReader extends CursorPageParser {

    /**
     * Either the reader passed in or one created here; the same instance is also handed to
     * recentMessageReader.
     */
    public final UserProfileReader withReader;
    public final MessageParser recentMessageReader;

    /**
     * -1 means no conversation_id has been read for the current item; resetItem restores it.
     */
    public long conversationId = -1L;

    public boolean loadFromDatabase = false;
    /**
     * Defaults to true and is not reset by resetItem, so it keeps the last value read across
     * items.
     */
    public boolean read = true;

    public Conversation conversation;

    public ConversationReader(Context context, BookIndex bookIndex, UserProfileReader inWithReader) {
        super(context, bookIndex);

        this.conversation = new Conversation();

        if (inWithReader == null) {
            this.withReader = new UserProfileReader(this.context, bookIndex, true, false);
        } else {
            this.withReader = inWithReader;
        }
        this.recentMessageReader = new MessageParser(context, bookIndex, this.withReader, 2, 0);
    }

    @Override
    public void parseField(JsonReader reader, String key) {
        try {
            if ("conversation_id".equals(key)) {
                this.conversationId = reader.nextLong();
                if (this.loadFromDatabase) {
                    // The loaded row replaces the fresh object, so later fields update the stored
                    // conversation and any fields read earlier into the fresh object are dropped.
                    this.conversation = BaseApplication.sharedDatabase.getConversationDao().loadOne(conversationId);
                    if (this.conversation == null) {
                        // unknown conversation: skip its remaining fields
                        while (reader.hasNext()) {
                            // Consuming every remaining value means no later key reaches the
                            // setters below, which would otherwise dereference the null
                            // conversation.
                            reader.skipValue();
                        }
                    }
                } else {
                    this.conversation.id = this.conversationId;
                }
            } else if ("count".equals(key)) {
                this.conversation.count = reader.nextInt();
            } else if ("read".equals(key)) {
                this.read = reader.nextBoolean();
                this.conversation.read = this.read;
            } else if ("updated".equals(key)) {
                // The sent value is scaled by 1000 before storing, so 1500 becomes 1500000.
                this.conversation.updated = (reader.nextLong() * 1000L);
            } else if ("infraction".equals(key)) {
                this.conversation.infraction = reader.nextBoolean();
            } else if ("can_reply".equals(key)) {
                this.conversation.canReply = reader.nextBoolean();
            } else if ("with".equals(key)) {
                // Child readers restart at depth 0 and take this sequence so the records they
                // produce belong to the same sync pass.
                this.withReader.sequence = this.sequence;
                this.withReader.depth = 0;
                this.withReader.parseItem(reader);
                this.conversation.withId = this.withReader.userId;
            } else if ("recent_message".equals(key)) {
                this.recentMessageReader.sequence = this.sequence;
                this.recentMessageReader.depth = 0;
                this.recentMessageReader.parseItem(reader);
                this.conversation.recentMessage = this.recentMessageReader.messageId;
            } else {
                reader.skipValue();
            }
        } catch (Throwable throwable) {
            // Any failure, including IOException, is rethrown unchanged through sneakyThrow,
            // because this parseField declares no checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void commitItem() {
        if (this.conversation == null) {
            return;
        }
        // The sequence is stored as syncDate so the row carries the sync pass that wrote it.
        this.conversation.syncDate = this.sequence;
        this.session.addConversation(this.conversation, false);
    }

    @Override
    public void resetItem() {
        this.conversation = new Conversation();
        this.conversationId = -1L;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
