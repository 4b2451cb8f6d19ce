package app.data.dao;



/** The queries of KeywordListDaoImpl, as the DAO accessors and their callers name them. */
public interface KeywordListDao extends LorlazaMessageQueries {

}

