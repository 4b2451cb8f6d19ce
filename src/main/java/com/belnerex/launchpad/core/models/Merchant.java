package com.belnerex.launchpad.core.models;

import com.google.gson.annotations.SerializedName;
import com.belnerex.launchpad.core.models.base.Model;

import ollie.Ollie;

/** A shop that threads are posted for; a user may subscribe to its new threads. */
public class Merchant extends Model {
    @SerializedName("merchant_id")
    public Long id;

    protected String name;

    protected Boolean subscribed;

    protected Boolean subscribable;

    /**
     * Columns of a joined merchant row, each aliased as table + "_" + column (so _id becomes
     * "<table>__id").
     */
    public static String getJoinColumnNames() {
        String tableName = Ollie.a(Merchant.class);
        return tableName + "._id as " + tableName + "__id, " + tableName + ".name as " + tableName + "_name, "
                + tableName + ".subscribed as " + tableName + "_subscribed, "
                + tableName + ".subscribable as " + tableName + "_subscribable";
    }

    @Override
    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Boolean getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(Boolean subscribed) {
        this.subscribed = subscribed;
    }

    public Boolean getSubscribable() {
        return subscribable;
    }

    public void setSubscribable(Boolean subscribable) {
        this.subscribable = subscribable;
    }

    @Override
    public void prepareForCache() {
    }
}
