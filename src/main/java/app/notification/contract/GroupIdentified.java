/*
 * Declares one accessor returning a long group id; DealItem extends it.
 */
package app.notification.contract;

public interface GroupIdentified {
    long getGroupId();
}
