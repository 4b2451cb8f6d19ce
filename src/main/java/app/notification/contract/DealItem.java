package app.notification.contract;

/**
 * Combines group, main group, price and title ids with a kind code and a deal id.
 */
public interface DealItem extends Timestamped, GroupIdentified, Priced, Titled {
    int getKind();
    long getDealId();
    long getUserId();
}
