package app.data.dao;



/** The queries of EventStatisticsDao, as the DAO accessors and their callers name them. */
public interface EventStatisticsContract extends EventStatisticsStore {

}

