package com.belnerex.launchpad.core.models;

import com.google.gson.annotations.SerializedName;
import com.belnerex.launchpad.core.models.base.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * How long a competition runs, offered when a competition is submitted; the app's own list
 * (getCompetitionPeriods), stored with the display order it gives.
 */
public class CompetitionPeriod extends Model {
    public Long id;

    protected String name;

    /** The API's name of the period, such as "week". */
    protected String period;

    protected Integer days;

    protected Integer displayOrder;

    public CompetitionPeriod() {
    }

    public CompetitionPeriod(long id, String name, String period, int days, int displayOrder) {
        this.id = id;
        this.name = name;
        this.period = period;
        this.days = days;
        this.displayOrder = displayOrder;
    }

    public static List<CompetitionPeriod> getCompetitionPeriods() {
        List<CompetitionPeriod> periods = new ArrayList<>();
        periods.add(new CompetitionPeriod(1, "1 week", "week", 7, 0));
        periods.add(new CompetitionPeriod(2, "2 weeks", "two_weeks", 14, 1));
        periods.add(new CompetitionPeriod(3, "1 month", "month", 30, 2));
        return periods;
    }

    @Override
    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPeriod() {
        return period;
    }

    public Integer getDays() {
        return days;
    }

    @Override
    public void prepareForCache() {
    }
}
