package app.data.dao;



/** The queries of ConversationDaoImpl, as the DAO accessors and their callers name them. */
public interface ConversationDao extends StatementMarker {
    /** The stored conversation with this id, or null. */
    app.search.suggestion.model.Conversation loadOne(long conversationId);
}

