/*
 * Plugs IgnoredUsersSync into SyncLoader. Each createSync call builds a new sync for the page
 * value held at that moment, and argument reading is left entirely to the superclass.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import e.a.d.a.h.a.settings.SyncLoader;
import app.sync.requests.AbstractQuerySync;
import app.sync.requests.IgnoredUsersSync;

public class ItemTask extends SyncLoader {

    public ItemTask(Context context, Bundle args) {
        super(context, args);
    }

    @Override
    public void readArguments(Bundle args) {
        super.readArguments(args);
    }

    @Override
    public AbstractQuerySync createSync(Context context) {
        int page = this.page;
        return new IgnoredUsersSync(context, page);
    }

}
