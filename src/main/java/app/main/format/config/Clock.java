package app.main.format.config;

/**
 * The current time for relative dates.
 */
public class Clock {

    public long now() {
        return System.currentTimeMillis();
    }
}
