/*
 * Adds pagination, read from the JSON "cursors" key, to a list envelope whose elements still come
 * from "data".
 */
package com.belnerex.launchpad.core.models.envelopes;

import com.google.gson.annotations.SerializedName;
import com.belnerex.launchpad.core.models.utility.pagination.Pagination;

public class PaginatedListEnvelope<T> extends ListEnvelope<T> {

    /**
     * No constructor here sets this, so it stays null until something fills it in.
     */
    @SerializedName(value = "cursors") Pagination pagination;

    public Pagination getPagination() {
        return pagination;
    }

    @Override
    public String toString() {
        return super.toString()
                + "PaginatedList{" +
                "pagination=" + pagination +
                '}';
    }
}
