package app.data.dao;



/** The queries of GroupDao, as the DAO accessors and their callers name them. */
public interface GroupAccess {

}

