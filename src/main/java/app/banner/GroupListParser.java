/*
 * Reads a page of groups into GroupEntity objects stored in session.groups by id. Each group is
 * stamped with sortIndex as its flag and with the sync sequence. When the constructor's flag is
 * set, the stored id, flag and sync date of each group are first loaded into syncDates. parseField
 * then uses that map to drop groups refreshed too recently and records the sequence for every
 * group it accepts, so a group that appears again later in the same run is skipped. resetItem must
 * run before each item, since parseField writes into the group it creates.
 */
package app.banner;

import android.content.Context;
import android.database.Cursor;
import android.util.JsonReader;

import app.util.ScreenArgs;
import app.core.BaseApplication;
import provider.ContentUris;
import e.a.d.a.sync.pagination.ContextPageParser;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.Placeholder;
import app.data.model.GroupEntity;

import java.io.IOException;

/**
 * Parses groups into session.groups. When built with z, it first loads stored sync dates and
 * skips groups refreshed too recently.
 */
public class GroupListParser extends ContextPageParser {

    /**
     * Written into each committed group's flag field.
     */
    public final int sortIndex;
    /**
     * Group id to last sync time, in milliseconds. It is null when filtering is off.
     */
    public final androidx.collection.LongSparseArray<Long> syncDates;

    public GroupEntity group;
    public long groupId;
    public String currentName;
    public boolean defaultFlag;
    public boolean dealsSection;
    public boolean discussionsSection;

    public GroupListParser(Context context, BookIndex bookIndex, int i, boolean z) {
        super(context, bookIndex);
        this.groupId = -1;
        this.defaultFlag = false;
        this.dealsSection = false;
        this.discussionsSection = false;
        this.sortIndex = i;
        if (z) {
            long n;
            // One ordered read of the groups table gives every stored group's id, flag and sync
            // date.
            String table = ScreenArgs.buildUri(ContentUris.groupsUri, new Placeholder());
            androidx.sqlite.db.SupportSQLiteQueryBuilder queryBuilder = androidx.sqlite.db.SupportSQLiteQueryBuilder.builder(table);
            queryBuilder.columns(new String[]{"groups_id", "groups_flag", "groups_sync_date"});
            queryBuilder.orderBy("groups_id");
            androidx.sqlite.db.SupportSQLiteQuery query = queryBuilder.create();
            Cursor query2 = BaseApplication.sharedDatabase.query(query, null);
            if (query2 != null) {
                this.syncDates = new androidx.collection.LongSparseArray<>(query2.getCount());
                while (query2.moveToNext()) {
                    int flag = query2.getInt(query2.getColumnIndex("groups_flag"));
                    // Groups stored with flag 0 or 4 get a sync date of 0. The check in parseField
                    // treats that as always skipped.
                    if (flag == 0 || flag == 4) {
                        this.syncDates.put(query2.getLong(query2.getColumnIndex("groups_id")), 0L);
                    } else {
                        n = query2.getLong(query2.getColumnIndex("groups_id"));
                        this.syncDates.put(n, Long.valueOf(query2.getLong(query2.getColumnIndex("groups_sync_date"))).longValue());
                    }
                }
                query2.close();
                return;
            }
            // A null cursor leaves an empty map, so every incoming group is accepted and then
            // recorded.
            this.syncDates = new androidx.collection.LongSparseArray<>(10);
            return;
        }
        // Without the flag there is no map, and every group id is copied straight into the entity.
        this.syncDates = null;
    }

    @Override
    public void commitItem() {
        this.group.flag = this.sortIndex;
        this.group.syncDate = this.sequence;
        // The map is created lazily. A group whose id is already present replaces the earlier
        // entry.
        if (session.groups == null) {
            session.groups = new androidx.collection.ArrayMap<>();
        }
        session.groups.put(Long.valueOf(this.group.id), this.group);
    }

    @Override
    public void resetItem() {
        // Clears every per-item field so values from the last group cannot leak into the next.
        this.group = new GroupEntity();
        this.groupId = -1;
        this.currentName = null;
        this.defaultFlag = false;
        this.dealsSection = false;
        this.discussionsSection = false;
    }

    @Override
    public void parseField(JsonReader jsonReader, String str) throws IOException {
        int nextInt;
        if ("group_id".equals(str)) {
            this.groupId = jsonReader.nextLong();
            if (this.syncDates == null) {
                this.group.id = this.groupId;
                return;
            } else if (this.syncDates.indexOfKey(this.groupId) > -1) {
                long longValue = this.syncDates.get(this.groupId).longValue();
                // skip groups synced within the last five days
                if (longValue <= 0 || this.sequence - longValue <= 432000000) {
                    // Skipping the rest of the object's entries stops any further fields from
                    // being read for this group.
                    while (jsonReader.hasNext()) {
                        jsonReader.skipValue();
                    }
                    return;
                }
                this.syncDates.put(this.groupId, this.sequence);
                this.group.id = this.groupId;
                return;
            } else {
                // An id seen for the first time is recorded with the current sequence. A repeat of
                // the same id in this run then gives a difference of 0 and is skipped.
                this.syncDates.put(this.groupId, this.sequence);
                this.group.id = this.groupId;
                return;
            }
        } else if ("default".equals(str)) {
            this.defaultFlag = jsonReader.nextBoolean();
            this.group.isDefault = this.defaultFlag;
            return;
        } else if ("icon_detail_url".equals(str)) {
            this.group.iconDetailUrl = jsonReader.nextString();
            return;
        } else if ("icon_list_url".equals(str)) {
            this.group.iconListUrl = jsonReader.nextString();
            return;
        } else if ("name".equals(str)) {
            this.currentName = jsonReader.nextString();
            this.group.name = this.currentName;
            return;
        } else if ("header_description".equals(str)) {
            this.group.headerDescription = jsonReader.nextString();
            // The normalized copy is kept next to the raw description.
            this.group.normalizedHeaderDescription = CoroutineUtils.normalizeText(this.group.headerDescription);
            return;
        } else if ("pepper_url".equals(str)) {
            this.group.siteUrl = jsonReader.nextString();
            return;
        } else if ("display_order".equals(str)) {
            this.group.displayOrder = jsonReader.nextLong();
            return;
        } else if ("statistics".equals(str)) {
            // Nested counters are read into the current group, and unknown keys inside are
            // skipped.
            GroupEntity statsGroup = this.group;
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                str = jsonReader.nextName();
                if ("active_deal_count".equals(str)) {
                    nextInt = jsonReader.nextInt();
                    statsGroup.activeDealCount = nextInt;
                } else if ("active_voucher_count".equals(str)) {
                    nextInt = jsonReader.nextInt();
                    statsGroup.activeVoucherCount = nextInt;
                } else if ("thread_count".equals(str)) {
                    nextInt = jsonReader.nextInt();
                    statsGroup.threadCount = nextInt;
                } else if ("comment_count".equals(str)) {
                    nextInt = jsonReader.nextInt();
                    statsGroup.commentCount = nextInt;
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            return;
        } else {
            if ("submittable_thread_types".equals(str)) {
                GroupEntity typesGroup = this.group;
                jsonReader.beginArray();
                boolean type1 = false;
                boolean type2 = false;
                boolean type3Or4 = false;
                // Each id sets a flag. For example, [2, 4] gives type1 false, type2 true, type1Or2
                // true and type3Or4 true. Other ids are ignored, and an empty array leaves all
                // four false.
                while (jsonReader.hasNext()) {
                    long nextLong = jsonReader.nextLong();
                    if (nextLong == 1) {
                        type1 = true;
                    } else if (nextLong == 2) {
                        type2 = true;
                    } else if (nextLong == 3 || nextLong == 4) {
                        type3Or4 = true;
                    }
                }
                jsonReader.endArray();
                typesGroup.submittableType1 = type1;
                typesGroup.submittableType2 = type2;
                typesGroup.submittableType1Or2 = type1 || type2;
                typesGroup.submittableType3Or4 = type3Or4;
                return;
            } else if ("sections".equals(str)) {
                GroupEntity sectionsGroup = this.group;
                // Both section flags are cleared before reading so an earlier "sections" value
                // cannot carry over. For example, ["deals"] sets only hasDealsSection, and other
                // strings are ignored.
                this.dealsSection = false;
                this.discussionsSection = false;
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    str = jsonReader.nextString();
                    if (str.equals("deals")) {
                        this.dealsSection = true;
                    } else if (str.equals("discussions")) {
                        this.discussionsSection = true;
                    }
                }
                jsonReader.endArray();
                sectionsGroup.hasDealsSection = this.dealsSection;
                sectionsGroup.hasDiscussionsSection = this.discussionsSection;
                return;
            } else if ("hero_banner_smartphone_url".equals(str)) {
                this.group.heroBannerSmartphoneUrl = jsonReader.nextString();
                return;
            } else if ("hero_banner_tablet_url".equals(str)) {
                this.group.heroBannerTabletUrl = jsonReader.nextString();
                return;
            } else {
                jsonReader.skipValue();
                return;
            }
        }
    }
}
