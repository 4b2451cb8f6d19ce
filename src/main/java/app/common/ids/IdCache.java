package app.common.ids;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stable ids for the rows of a list that mixes several kinds of row: each kind takes a key, and
 * each (key, raw id) pair keeps one id for as long as the cache lives, so raw ids of different
 * kinds never clash.
 */
public class IdCache {
    private final ArrayList<HashMap<Long, Long>> idsByKey;
    private long lastId = 0;

    public IdCache(int expectedKeys) {
        idsByKey = new ArrayList<>(expectedKeys);
    }

    /** A key for a new kind of row. */
    public int newKey() {
        idsByKey.add(new HashMap<>());
        return idsByKey.size() - 1;
    }

    public int nextKey() {
        return newKey();
    }

    public int generate() {
        return newKey();
    }

    /** The stable id of the row of that kind with that raw id. */
    public long getId(int key, long id) {
        HashMap<Long, Long> ids = idsByKey.get(key);
        Long stableId = ids.get(id);
        if (stableId == null) {
            stableId = ++lastId;
            ids.put(id, stableId);
        }
        return stableId;
    }

    public long getStableId(int key, long id) {
        return getId(key, id);
    }

    public long stableId(int key, long id) {
        return getId(key, id);
    }

    public long resolve(int key, long id) {
        return getId(key, id);
    }
}
