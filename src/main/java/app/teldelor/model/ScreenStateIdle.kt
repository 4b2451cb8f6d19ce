/*
 * Stateless idle variant; plain class, so check it by type rather than equality.
 */
package app.teldelor.model

class ScreenStateIdle : ScreenState()
