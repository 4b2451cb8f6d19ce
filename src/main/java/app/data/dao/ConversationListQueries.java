package app.data.dao;



/** The queries of ConversationListDao, as the DAO accessors and their callers name them. */
public interface ConversationListQueries extends ThreadSyncMarker {

}

