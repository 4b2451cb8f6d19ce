/*
 * A ConversationReader whose commit, when loading from the database, stamps the loaded
 * conversation with the current sequence and re-adds it to the session, and otherwise uses the
 * base commit.
 */
package app.banner;

import android.content.Context;

public class DealSaveHelper extends ConversationReader {
    
    public DealSaveHelper(Context cxt, BookIndex index, UserProfileReader id) {
        // The passed user reader is not forwarded; the base receives null.
        super(cxt, index, null);
    }
    
    @Override
    public void commitItem() {
        if(loadFromDatabase) {
            if(conversation != null) {
                // Change the sequence number to the one returned:
                conversation.syncDate = sequence;
                session.addConversation(conversation, true);
            }
        } else {
            super.commitItem();
        }
    }
}
