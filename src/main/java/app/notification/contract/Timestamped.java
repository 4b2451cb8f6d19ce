/*
 * Declares one long accessor, getMainGroupId; Listing and DealItem extend it.
 */
package app.notification.contract;

public interface Timestamped {
    long getMainGroupId();
}
