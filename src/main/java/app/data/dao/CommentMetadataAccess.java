package app.data.dao;



/** The queries of CommentMetadataDao, as the DAO accessors and their callers name them. */
public interface CommentMetadataAccess {

}

