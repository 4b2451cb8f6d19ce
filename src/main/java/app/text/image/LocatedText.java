/*
 * Keeps the constructor's string as a final location and returns it from getLocation.
 */
package app.text.image;

public abstract class LocatedText implements Locatable {
    public final String location;

    public LocatedText(String location) {
        this.location = location;
    }

    @Override
    public String getLocation() {
        return location;
    }
}
