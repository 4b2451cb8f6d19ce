/*
 * Declares no methods; EntityCascadeHelper casts it to MessageDaoImpl to delete messages.
 */
package app.data.dao;

public interface MessageDao {
}
