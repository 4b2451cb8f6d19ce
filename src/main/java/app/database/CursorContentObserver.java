/*
 * Watches the given tables through Room's InvalidationTracker. On a change it posts message 43981
 * to the loader's handler, where HandlerLoader reloads or flags the content as changed.
 */
package app.database;

import app.core.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.Set;

import androidx.room.InvalidationTracker;

public class CursorContentObserver extends InvalidationTracker.Observer {
    /**
     * Weak, so registration never keeps the loader alive.
     */
    public final WeakReference<HandlerLoader> activityRef;

    public CursorContentObserver(HandlerLoader loader, String[] tableNames) {
        super(tableNames);
        activityRef = new WeakReference<>(loader);
    }

    @Override
    public void onInvalidated(Set<String> tables) {
        final HandlerLoader loader = activityRef.get();

        if (loader != null) {
            loader.handler.sendEmptyMessage(43981);
        } else {
            // The loader is gone, stop observing
            BaseApplication.sharedDatabase.getInvalidationTracker().removeObserver(this);
        }
    }

}
