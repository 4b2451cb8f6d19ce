/*
 * A Marker that exposes a location string through getLocation.
 */
package app.text.image;

public interface Locatable extends Marker {
    String getLocation();
}
