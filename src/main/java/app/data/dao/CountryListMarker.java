/*
 * Empty interface that CountryListDaoImpl implements; it declares no methods.
 */
package app.data.dao;

public interface CountryListMarker {
}
