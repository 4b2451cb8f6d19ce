/*
 * Reads one badge object from a JsonReader into the badge instance made in the constructor,
 * appends that instance to the owner's badge list and returns the id read at this level. A nested
 * "badge" key is read by the same method into the same instance.
 */
package app.banner;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;

import app.core.data.entity.UserBadgeEntity;

public class BadgeParser {
	public UserBadgeEntity badge;
	public int count = 0;
	public final BookIndex owner;

	public BadgeParser(BookIndex owner) {
		this.owner = owner;
		this.badge = new UserBadgeEntity();
	}

	// return the badge id if present
	public long parseBadge(JsonReader reader, long userId) throws IOException {
		// Stays -1 when this object level has no badge_id key.
		long badgeId = -1;
		reader.beginObject();
		while(reader.hasNext()) {
			String key = reader.nextName();
			if("badge".equals(key)) {
				parseBadge(reader, userId);
			} else if("badge_id".equals(key)) {
				badgeId = reader.nextLong();
				badge.userId = userId;
				badge.badgeId = badgeId;
			} else if("earned".equals(key)) {
				// The feed gives seconds; multiplying by 1000 stores milliseconds.
				long earnedAt = reader.nextLong() * 1000L;
				badge.earned = earnedAt;
			} else if("current_progress".equals(key)) {
				int currentProgress = reader.nextInt();
				// Negative progress, current or needed, is clamped, so -3 is stored as 0.
				if(currentProgress < 0) {currentProgress = 0;}
				badge.currentProgress = currentProgress;
			} else if("needed_progress".equals(key)) {
				int neededProgress = reader.nextInt();
				if(neededProgress < 0) {neededProgress = 0;}
				badge.neededProgress = neededProgress;
			} else {
				reader.skipValue();
			}
		}
		reader.endObject();
		if(owner.badges == null) {
			owner.badges = new ArrayList<>();
		}
		owner.badges.add(badge);
		return badgeId;
	}
}
