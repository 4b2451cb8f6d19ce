/*
 * Context-menu info for a list row that also carries the row's payload and display details, such
 * as title, subtitle, URL, code, label, flags, score and timestamps, all fixed at construction. It
 * answers the Listing accessors from fields it holds, not from the payload.
 */
package app.ui.contextmenu;

import app.domain.model.JsonPayload;
import app.notification.contract.Listing;

public class ItemDetailContextInfo extends ItemContextInfo implements Listing {
    public final String code;
    public final String label;
    public final String subtitle;
    public final String title;
    public final String url;
    public final JsonPayload item;
    public final boolean flagged;
    public final boolean hidden;
    public final boolean pinned;
    public final long createdAt;
    public final long score;
    public final long updatedAt;

    /**
     * Several neighbouring parameters share a type (the Strings title, subtitle and url; the
     * booleans pinned and hidden; createdAt and updatedAt), so swapped arguments compile without
     * complaint.
     */
    public ItemDetailContextInfo(JsonPayload item, int position, long id, long createdAt, long updatedAt, String title, String subtitle, String url, boolean flagged, String code, boolean pinned, boolean hidden, long score, String label) {
        super(position, id);
        this.item = item;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
        this.flagged = flagged;
        this.code = code;
        this.pinned = pinned;
        this.hidden = hidden;
        this.score = score;
        this.label = label;
    }

    @Override
    public long getExpiry() {
        // Answers from the inherited row id.
        return this.id;
    }

    @Override
    public long getMainGroupId() {
        // Answers from createdAt.
        return this.createdAt;
    }
}
