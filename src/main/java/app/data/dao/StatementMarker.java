/*
 * Declares an empty marker interface with no methods or constants.
 */
package app.data.dao;

public interface StatementMarker {
}
