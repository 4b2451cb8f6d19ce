package app.data.dao;



/** The queries of GroupListDaoImpl, as the DAO accessors and their callers name them. */
public interface GroupListDao extends EntityMarker {

}

