/*
 * Declares no methods; UserDaoImpl implements it.
 */
package app.data.dao;

public interface UserDao {
}
