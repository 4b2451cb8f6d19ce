/*
 * Declares one accessor, getPrice, returning a long; DealItem extends it.
 */
package app.notification.contract;

public interface Priced {
    long getPrice();
}
