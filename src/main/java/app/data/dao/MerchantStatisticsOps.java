package app.data.dao;

import app.data.model.MerchantStatistics;
import java.util.Collection;

/** The queries of MerchantStatisticsDao, as the DAO accessors and their callers name them. */
public interface MerchantStatisticsOps extends UserStatisticsQueries {
    void insertAll(Collection<MerchantStatistics> statistics);
    void deleteByEventId(long id);
    int deleteOrphans();
}

