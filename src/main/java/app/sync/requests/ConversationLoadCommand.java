package app.sync.requests;

import android.content.Context;

/**
 * Loads the newest messages of one conversation and stores them, so that a reply sent after it
 * (QuickReplyService) lands in a conversation the app holds.
 */
public class ConversationLoadCommand extends ConversationMessagesSyncable {

    public ConversationLoadCommand(Context context, long conversationId) {
        super(context, new StringBuilder(), null, conversationId, null, false, true, 0, 0);
    }
}
