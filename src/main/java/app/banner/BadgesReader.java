/*
 * Each known key of a badge object is copied into the current BadgeEntity, and any other key is
 * skipped. On commit, the entity is appended to the session's badge list, which is created on
 * first use.
 */
package app.banner;

import android.content.Context;
import android.util.JsonReader;

import java.io.IOException;

import e.a.d.a.sync.pagination.ContextPageParser;
import app.core.data.entity.BadgeEntity;

/**
 * Reads the configuration's badges array: each badge's description (its name, texts and images) into
 * the session's badgeDefinitions, which the badges table keeps.
 */
public class BadgesReader extends ContextPageParser {
    /**
     * commitItem adds this very object to the list, so it must be replaced rather than cleared
     * before the next badge is read.
     */
    public BadgeEntity badge = new BadgeEntity();

    public BadgesReader(Context context, BookIndex session) {
        super(context, session);
    }

    @Override
    public void parseField(JsonReader reader, String name) throws IOException {
        if ("badge_id".equals(name)) {
            badge.id = reader.nextLong();
        } else if ("name".equals(name)) {
            badge.name = reader.nextString();
        } else if ("description".equals(name)) {
            badge.description = reader.nextString();
        } else if ("detail".equals(name)) {
            badge.detail = reader.nextString();
        } else if ("locked_description".equals(name)) {
            badge.lockedDescription = reader.nextString();
        } else if ("uri_large_large".equals(name)) {
            badge.uriLargeLarge = reader.nextString();
        } else if ("uri_large_small".equals(name)) {
            badge.uriLargeSmall = reader.nextString();
        } else if ("image_greyscale_uri_large".equals(name)) {
            badge.imageGreyscaleUriLarge = reader.nextString();
        } else if ("image_greyscale_uri_small".equals(name)) {
            badge.imageGreyscaleUriSmall = reader.nextString();
        } else {
            // An unknown key's value must still be consumed, or the reader stays on that value and
            // the next nextName call fails.
            reader.skipValue();
        }
    }

    @Override
    public void resetItem() {
        // A new object leaves the badges already committed unchanged when the next item's fields
        // are read.
        badge = new BadgeEntity();
    }

    @Override
    public void commitItem() {
        // badgeDefinitions stays null until the first badge is committed, so an empty array leaves
        // it null.
        if (session.badgeDefinitions == null) {
            session.badgeDefinitions = new java.util.ArrayList<>();
        }
        session.badgeDefinitions.add(badge);
    }
}
