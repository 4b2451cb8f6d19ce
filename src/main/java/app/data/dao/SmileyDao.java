/*
 * Declares no methods; SmileyDaoImpl implements it and adds insertAll.
 */
package app.data.dao;

public interface SmileyDao {
}
