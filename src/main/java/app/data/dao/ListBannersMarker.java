/*
 * Declares no members; it adds a type, but no behavior, to implementers.
 */
package app.data.dao;

public interface ListBannersMarker {
}
