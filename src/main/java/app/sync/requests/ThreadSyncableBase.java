/*
 * Base for thread syncables, adding a public cacheToken that ThreadListSyncable sets from a
 * config-hash response header.
 */
package app.sync.requests;

import android.content.Context;

import app.sync.model.TimestampedSyncable;

import com.pelnono.apps.android.api.sync.base.Syncable;

public abstract class ThreadSyncableBase extends TimestampedSyncable {
    public String cacheToken;

    public ThreadSyncableBase(Context context, Syncable.Callback callback) {
        super(context, callback);
    }
}
