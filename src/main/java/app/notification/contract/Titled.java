/*
 * Declares one long accessor, getTitleId; DealItem extends it.
 */
package app.notification.contract;

public interface Titled {
    long getTitleId();
}
