/*
 * Extends Timestamped with one more long accessor, getExpiry.
 */
package app.notification.contract;

public interface Listing extends Timestamped {
    long getExpiry();
}
