/*
 * Loads all stored locations in locations_order and builds them into one tree under the first row,
 * returned as a parcel with status 1. A null cursor, or a row the root refuses as a child, gives
 * status 0, and an empty table gives status 2. The finally block closes the cursor on every
 * return.
 */
package app.action.request;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import com.pelnono.apps.android.api.object.PepperLocation;

import java.util.ArrayList;

import app.common.coroutine.Placeholder;
import app.core.BaseApplication;
import app.forum.tasks.base.BaseTask;
import app.util.ScreenArgs;
import provider.ContentUris;

public class LocationLoadTask extends BaseTask {

    @Override
    public Object execute() {
        PepperLocation rootLocation = null;
        Cursor cursor = null;
        try {
            cursor = queryLocations();
            if (cursor == null) {
                Bundle bundle = this.bundle;
                bundle.putInt("arg:status", 0);
                return bundle;
            }

            // The loop stops at the row count or at the first failed move, whichever comes first.
            for (int index = 0; index < cursor.getCount() && cursor.moveToPosition(index); index++) {
                PepperLocation location = new PepperLocation(cursor);
                // The first row in locations_order becomes the root, so the ordering has to put
                // the root first. Each later row is offered to it through addChild.
                if (rootLocation == null) {
                    rootLocation = location;
                } else if (!rootLocation.addChild(location)) {
                    Bundle bundle = this.bundle;
                    bundle.putInt("arg:status", 0);
                    return bundle;
                }
            }

            if (rootLocation == null) {
                Bundle bundle = this.bundle;
                bundle.putInt("arg:status", 2);
                return bundle;
            }

            // Called with a fresh empty list once every row has been added.
            rootLocation.buildTree(new ArrayList<>());
            Bundle bundle = this.bundle;
            bundle.putInt("arg:status", 1);
            bundle.putParcelable("arg:location", rootLocation);
            return bundle;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Selects id, parent, name, depth and child count with no filter. The caller owns the returned
     * cursor and closes it.
     */
    public final Cursor queryLocations() {
        SupportSQLiteQueryBuilder queryBuilder = SupportSQLiteQueryBuilder.builder(
                ScreenArgs.tableName(ContentUris.locationsUri, new Placeholder()));
        queryBuilder.columns(new String[]{
                "locations_id",
                "locations_parent_id",
                "locations_name",
                "locations_depth",
                "locations_children_count"});
        queryBuilder.orderBy("locations_order ASC");
        SupportSQLiteQuery query = queryBuilder.create();

        return BaseApplication.sharedDatabase.query(query, null);
    }

    public LocationLoadTask(Context context, Bundle args) {
        super(context, args);
    }
}
