package app.data.dao;



/** The queries of KeywordDao, as the DAO accessors and their callers name them. */
public interface KeywordQueries extends SectionMarker {

}

