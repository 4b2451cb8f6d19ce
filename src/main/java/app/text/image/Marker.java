/*
 * An interface with no members; Locatable extends it as a tag.
 */
package app.text.image;

public interface Marker {
}
