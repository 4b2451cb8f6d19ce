package app.data.db.model;

/** A stored thread as ThreadModelDao reads and writes it, with the fields that its queries filter on. */
public class ThreadModel {
    public long id;
    public String title;
    public boolean isTrending;
    public boolean hidden;
    public boolean isFreeShippingVoucher;
}
