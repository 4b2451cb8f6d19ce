package app.data.dao;



/** The queries of UserStatisticsDaoImpl, as the DAO accessors and their callers name them. */
public interface UserStatisticsDao {

}

