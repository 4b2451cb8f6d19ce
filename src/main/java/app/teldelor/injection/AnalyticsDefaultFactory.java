/*
 * Supplies a fresh SearchHistoryStore from each get() and takes no inputs, so one stateless
 * factory in Holder can serve every caller.
 */
package app.teldelor.injection;

import dagger.internal.Factory;

import app.common.coroutine.CoroutineUtils;
import app.inmemorycache.SearchHistoryStore;

public final class AnalyticsDefaultFactory implements Factory {

    // Shared factory instance, created on first access of the holder.
    public static final class Holder {
        public static final AnalyticsDefaultFactory instance = new AnalyticsDefaultFactory();
    }

    @Override
    public Object get() {
        // The constructor takes no arguments, so there is nothing to null-check before building.
        SearchHistoryStore instance = new SearchHistoryStore();

        CoroutineUtils.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");

        return instance;
    }
}
