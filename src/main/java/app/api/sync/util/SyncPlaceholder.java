/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package app.api.sync.util;

public class SyncPlaceholder {
}
