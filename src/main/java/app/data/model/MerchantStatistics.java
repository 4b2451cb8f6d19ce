/*
 * Per-merchant counts for one event, as public mutable fields with no logic or checks; unset
 * counts stay zero.
 */
package app.data.model;

/** A row of the merchant_statistics table. */
public class MerchantStatistics {
    public long eventId;
    public long merchantId;
    public int activeDealCount;
    public int activeThreadCount;
    public int activeVoucherCount;
    public int hotDealCount;
    public int hotThreadCount;
    public int hotVoucherCount;
}
