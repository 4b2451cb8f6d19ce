package app.notification.contract;

/**
 * Combines group, main group, price and title ids with a kind code and a deal id.
 */
public interface DealItem extends Timestamped, GroupIdentified, Priced, Titled {
    int getKind();
    long getDealId();
    /** The id of the deal's user, or -1 where the item has none. */
    default long getUserId() {
        return -1;
    }
}
