package app.data.dao;



/** The queries of ConversationDaoImpl, as the DAO accessors and their callers name them. */
public interface ConversationDao extends StatementMarker {

}

