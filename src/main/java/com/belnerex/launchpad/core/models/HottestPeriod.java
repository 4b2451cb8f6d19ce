package com.belnerex.launchpad.core.models;

import com.google.gson.annotations.SerializedName;
import com.belnerex.launchpad.core.models.base.Model;

/** A period that the hottest threads are ranked over, such as a day or a week. */
public class HottestPeriod extends Model {
    @SerializedName("hottest_period_id")
    public Long id;

    protected String name;

    protected Integer days;

    @Override
    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getDays() {
        return days;
    }

    @Override
    public void prepareForCache() {
    }
}
