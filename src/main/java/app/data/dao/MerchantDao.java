package app.data.dao;

/**
 * A DAO type of PepperDatabase; its queries are reached through the class that implements it.
 */
public interface MerchantDao {
    /** Removes a merchant, unlinks its threads and drops the statistics left without a merchant. */
    void deleteMerchant(ThreadDao threadDao, UserStatisticsQueries statisticsDao, long merchantId);
}
