/*
 * Declares an empty interface with no methods, fields or supertypes.
 */
package app.data.dao;

public interface DaoMarkerA {
}
