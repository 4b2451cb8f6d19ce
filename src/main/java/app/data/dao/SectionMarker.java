/*
 * Empty marker interface; implementing it adds no methods or behavior.
 */
package app.data.dao;

public interface SectionMarker {
}
