package com.belnerex.launchpad.core.models;

import com.google.gson.annotations.SerializedName;
import com.belnerex.launchpad.core.models.base.Model;

/** A word that the user is told about when a new thread names it. */
public class Keyword extends Model {
    @SerializedName("keyword_id")
    public Long id;

    protected String keyword;

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void prepareForCache() {
    }
}
