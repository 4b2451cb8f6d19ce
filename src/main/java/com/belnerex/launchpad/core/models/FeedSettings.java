/*
 * Holds feed filter settings: three enabled flags, the list of enabled topics read from the JSON
 * key topics, and a minimum temperature. A fresh instance starts with id SINGLE_ROW_ID, which is
 * 0, until setId changes it. The DEFAULT_* constants hold default values, but the getters return
 * the stored fields as they are, null included; nothing in this class assigns those defaults to
 * the fields.
 */
package com.belnerex.launchpad.core.models;

import com.google.gson.annotations.SerializedName;
import com.belnerex.launchpad.core.models.base.Model;

import java.util.List;

public class FeedSettings extends Model {
    public static final String MYDEALZ_ENABLED = "mydealz_enabled";
    public static final String DEALS_ENABLED = "deals_enabled";
    public static final String KEYWORDS_ENABLED = "keywords_enabled";
    public static final String MIN_TEMPERATURE = "min_temperature";

    public static final boolean DEFAULT_MYDEALZ_ENABLED = true;
    public static final boolean DEFAULT_DEALS_ENABLED = true;
    public static final boolean DEFAULT_KEYWORDS_ENABLED = true;
    public static final int DEFAULT_TEMPERATURE = 1000;

    /**
     * The field initializer below gives this id to each new instance; prepareForCache does not
     * reset it, so a value set through setId stays.
     */
    public static final long SINGLE_ROW_ID = 0;

    public Long id = SINGLE_ROW_ID;

    protected Boolean mydealzEnabled;
    protected Boolean dealsEnabled;
    protected Boolean keywordsEnabled;

    /**
     * Filled from the JSON key topics; there is no setter, and getEnabledTopics hands back this
     * same list object.
     */
    @SerializedName(value = "topics")
    protected List<ThreadTopic> enabledTopics;
    /**
     * Nullable: it stays null until set, even though DEFAULT_TEMPERATURE exists.
     */
    protected Integer minTemperature;

    @Override
    public void prepareForCache() {

    }


    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public void setIsMydealzEnabled(Boolean mydealzEnabled) {
        this.mydealzEnabled = mydealzEnabled;
    }

    public Boolean isMydealzEnabled() {
        return mydealzEnabled;
    }

    public void setIsDealsEnabled(Boolean dealsEnabled) {
        this.dealsEnabled = dealsEnabled;
    }

    public Boolean isDealsEnabled() {
        return dealsEnabled;
    }

    public void setIsKeywordsEnabled(Boolean keywordsEnabled) {
        this.keywordsEnabled = keywordsEnabled;
    }

    public Boolean isKeywordsEnabled() {
        return keywordsEnabled;
    }

    public List<ThreadTopic> getEnabledTopics(){
        return enabledTopics;
    }


    public Integer getMinTemperature() {
        return minTemperature;
    }

    public void setMinTemperature(Integer minTemperature) {
        this.minTemperature = minTemperature;
    }

    @Override
    public String toString() {
        return "FeedSettings{" +
                "id=" + id +
                ", mydealzEnabled=" + mydealzEnabled +
                ", dealsEnabled=" + dealsEnabled +
                ", keywordsEnabled=" + keywordsEnabled +
                ", enabledTopics=" + enabledTopics +
                ", minTemperature=" + minTemperature +
                '}';
    }
}
