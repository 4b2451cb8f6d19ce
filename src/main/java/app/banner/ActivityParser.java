/*
 * Reads a page of user activities into ActivityEntity objects and hands each finished one to the
 * session through addSpan. parseField fills the current entity, and nested thread, badge and
 * destination objects go to helper parsers that are created the first time they are needed and
 * then reused. In cache mode an activity is loaded from the local database instead, and it is
 * dropped if its created time differs from the stored one. commitItem crosses committed ids off
 * pendingIds, and endPage copies any ids still left into session.citations.
 */
package app.banner;

import android.content.Context;
import android.util.JsonReader;

import app.core.BaseApplication;
import app.core.data.entity.UserBadgeEntity;
import e.a.d.a.sync.pagination.CursorPageParser;
import app.data.dao.BadgeDao;
import app.core.domain.entity.ActivityEntity;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class ActivityParser extends CursorPageParser {

    public ActivityEntity currentActivity;
    /**
     * Id of the activity being read, or -1 after resetItem. commitItem uses it to cross the
     * activity off pendingIds.
     */
    public long activityId = -1;
    public UserProfileReader threadCache;
    public DealParser threadParser;
    public DestinationReader destinationParser;
    public BadgeParser badgeCalculator;
    /**
     * Ids expected on this page. Committed ones are removed, and the rest are added to
     * session.citations at endPage.
     */
    public final ArrayList<Long> pendingIds;
    public boolean useCache = false;
    /**
     * Largest created time on the current page, in milliseconds. beginPage resets it to 0.
     */
    public long maxCreated = 0;
    /**
     * Becomes true once a badge id of 0 or more is seen that has no row in the badge table, and
     * stays true after that.
     */
    public boolean badgeActive = false;

    public ActivityParser(Context context, BookIndex bookIndex, ArrayList<Long> arrayList) {
        super(context, bookIndex);
        this.pendingIds = arrayList;
        this.currentActivity = new ActivityEntity();
    }

    @Override
    public void parseField(JsonReader jsonReader, String str) throws IOException, JSONException {
        long j;
        if ("activity_id".equals(str)) {
            this.activityId = jsonReader.nextLong();
            if (this.useCache) {
                // In cache mode the stored entity replaces the fresh one and keeps its own id. If
                // none is found, the remaining entries of this object are skipped so no more
                // fields are read for it.
                this.currentActivity = BaseApplication.sharedDatabase.getActivitiesDao().getActivity(this.activityId);
                if (this.currentActivity == null) {
                    while (jsonReader.hasNext()) {
                        jsonReader.skipValue();
                    }
                    return;
                }
                return;
            }
            this.currentActivity.id = this.activityId;
        } else if ("activity_type_id".equals(str)) {
            this.currentActivity.activityTypeId = jsonReader.nextLong();
        } else if ("display_type".equals(str)) {
            this.currentActivity.displayType = jsonReader.nextString();
        } else if ("created".equals(str)) {
            // The server sends seconds, and entities hold milliseconds. For example, 12 becomes
            // 12000.
            j = jsonReader.nextLong() * 1000;
            if (this.useCache) {
                // A cached activity whose stored time differs from the incoming one is set to
                // null, so commitItem leaves it out.
                if (this.currentActivity.createdAt != j) {
                    this.currentActivity = null;
                    while (jsonReader.hasNext()) {
                        jsonReader.skipValue();
                    }
                    return;
                }
                this.currentActivity.createdAt = j;
                this.maxCreated = Math.max(this.maxCreated, j);
                return;
            }
            this.currentActivity.createdAt = j;
            this.maxCreated = Math.max(this.maxCreated, j);
        } else if ("read".equals(str)) {
            this.currentActivity.read = jsonReader.nextBoolean();
        } else if ("icon".equals(str)) {
            this.currentActivity.icon = jsonReader.nextString();
        } else {
            if ("display_information".equals(str)) {
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    str = jsonReader.nextName();
                    if ("line1".equals(str)) {
                        this.currentActivity.line1 = jsonReader.nextString();
                    } else if ("line2".equals(str)) {
                        this.currentActivity.line2 = jsonReader.nextString();
                    } else if ("line3".equals(str)) {
                        this.currentActivity.line3 = jsonReader.nextString();
                    } else if ("thread".equals(str)) {
                        // The thread parser and its profile reader are built on the first "thread"
                        // key and then reused for every later activity.
                        if (this.threadParser == null) {
                            if (this.threadCache == null) {
                                this.threadCache = new UserProfileReader(this.context, this.session, true, false);
                            }
                            this.threadParser = new DealParser(this.context, this.session, this.threadCache, true, false, true);
                        }
                        this.currentActivity.threadId = this.threadParser.parseWithSequence(jsonReader, this.sequence);
                    } else {
                        if ("badge".equals(str)) {
                            if (this.badgeCalculator == null) {
                                this.badgeCalculator = new BadgeParser(this.session);
                            }
                            // A fresh badge entity is placed in the reused BadgeParser before each
                            // parse, so fields from an earlier badge cannot carry over.
                            this.badgeCalculator.badge = new UserBadgeEntity();
                            j = this.badgeCalculator.parseBadge(jsonReader, this.sequence);
                            this.currentActivity.badgeId = j;
                            if (!this.badgeActive && j > -1) {
                                boolean z2;
                                // A count below 1 means this badge is not stored locally yet.
                                if (BaseApplication.sharedDatabase.getBadgeDao().countById(j) < 1) {
                                    z2 = true;
                                } else {
                                    z2 = false;
                                }
                                this.badgeActive = z2;
                            }
                        } else {
                            jsonReader.skipValue();
                        }
                    }
                }
                jsonReader.endObject();
                return;
            }
            // The destination reader is also created lazily and shared across activities on the
            // page.
            if ("destination".equals(str)) {
                if (this.destinationParser == null) {
                    this.destinationParser = new DestinationReader(this.context, this.session, null);
                }
                this.currentActivity.destination = this.destinationParser.readDestination(jsonReader, this.sequence);
                return;
            }
            jsonReader.skipValue();
        }
    }

    @Override
    public void endPage() {
        // Ids still in pendingIds never came back in a committed item, so they are appended to
        // session.citations.
        if (this.pendingIds != null) {
            if (!this.pendingIds.isEmpty()) {
                if (this.session.citations == null) {
                    this.session.citations = new ArrayList<>();
                }
                this.session.citations.addAll(this.pendingIds);
            }
        }
    }

    @Override
    public void beginPage() {
        this.depth = 0;
        this.maxCreated = 0;
    }

    @Override
    public void commitItem() {
        if (this.currentActivity != null) {
            // Every committed activity is stamped with the page's sync sequence before it is
            // passed to the session.
            this.currentActivity.syncDate = this.sequence;
            this.session.addSpan(this.currentActivity, false);
            this.currentActivity = new ActivityEntity();
            if (this.pendingIds != null) {
                // Long.valueOf makes this call remove(Object). A bare long would pick remove(int
                // index) instead.
                this.pendingIds.remove(Long.valueOf(this.activityId));
            }
        }
    }

    @Override
    public void resetItem() {
        // A fresh entity and -1 id make sure nothing from the previous item leaks into the next
        // one.
        this.currentActivity = new ActivityEntity();
        this.activityId = -1;
    }
}
