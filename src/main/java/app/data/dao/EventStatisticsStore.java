package app.data.dao;

/**
 * A DAO type of PepperDatabase; its queries are reached through the class that implements it.
 */
public interface EventStatisticsStore {
}
