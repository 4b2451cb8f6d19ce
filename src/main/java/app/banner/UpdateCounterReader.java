/*
 * A ConversationReader that, for each committed conversation, appends a ConversationList row under
 * the given key, ordered by the conversation's updated time in milliseconds. It also removes that
 * conversation's id from the pending list. At page end, any ids still pending are passed to the
 * session with the key.
 */
package app.banner;

import android.content.Context;
import android.util.JsonReader;

import java.util.ArrayList;

import app.search.suggestion.model.Conversation;
import app.search.suggestion.model.ConversationList;

public class UpdateCounterReader extends ConversationReader {
    public final String threadKey;
    public final int sortType;
    public final ArrayList<Long> pendingIds;
    public ConversationList listEntity;
    public long lastTimestamp = -1L;
    public long updatedTime = 0L;

    public UpdateCounterReader(Context context, BookIndex session, UserProfileReader userProfileReader, String key, int sortType, ArrayList pendingIds) {
        super(context, session, userProfileReader);
        this.threadKey = key;
        this.sortType = sortType;
        this.pendingIds = pendingIds;
        this.listEntity = new ConversationList();
    }

    @Override
    public void parseField(JsonReader reader, String name) {
        try {
            if ("updated".equals(name)) {
                // Seconds are scaled to milliseconds, e.g. 42 becomes 42000, and the value is
                // stored both on the conversation and for the list order.
                conversation.updated = updatedTime = 1000L * reader.nextLong();
            } else {
                super.parseField(reader, name);
            }
        } catch (Throwable e) {
            // sneakyThrow never returns normally, so the throw statement only lets this method end
            // without a return path.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void beginPage() {
        depth = 0;
        // Reset per page and per item, so an item without "updated" does not keep another item's value.
        updatedTime = 0L;
    }

    @Override
    public void endPage() {
        // Only ids left after commits removed the parsed conversations are passed on.
        if (pendingIds != null && !pendingIds.isEmpty()) {
            session.addTagNote(threadKey, pendingIds, false);
        }
    }

    @Override
    public void commitItem() {
        // Applied only when above the initial -1.
        if (lastTimestamp > -1L) {
            conversation.recentMessage = lastTimestamp;
        }

        super.commitItem();

        listEntity.conversationId = conversationId;
        listEntity.listId = threadKey;
        // Order is 0 when the item had no "updated" field.
        listEntity.order = updatedTime;
        listEntity.flags = sortType;

        if (session.conversationLists == null) {
            session.conversationLists = new ArrayList<>();
        }
        session.conversationLists.add(listEntity);

        if (pendingIds != null) {
            // Long.valueOf makes this remove(Object) rather than remove(int index). Without it,
            // conversation id 3 would remove the element at position 3.
            pendingIds.remove(Long.valueOf(conversationId));
        }
    }

    @Override
    public void resetItem() {
        // Resets state directly without calling the base resetItem; fresh objects are used because
        // committed ones are held by the session.
        conversation = new Conversation();
        conversationId = -1L;
        listEntity = new ConversationList();
        updatedTime = 0L;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked at run time, so the original Throwable propagates unchanged.
        throw (T) thrown;
    }
}
