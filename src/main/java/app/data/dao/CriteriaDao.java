/*
 * Declares no methods, so implementing it adds no behavior.
 */
package app.data.dao;

public interface CriteriaDao {
}
