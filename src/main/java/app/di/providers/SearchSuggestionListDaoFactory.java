/*
 * Hands out the ViewedThreadDao from the PepperDatabase supplied by its provider, calling
 * getViewedThreadDao() on each get(). A null database or a null DAO stops the call with a
 * NullPointerException; this factory stores nothing, so any reuse of the DAO comes from the
 * database.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.data.dao.ViewedThreadDao;
import com.pelnono.database.PepperDatabase;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SearchSuggestionListDaoFactory implements Factory {
    public final Provider<PepperDatabase> pepperDatabaseProvider;

    public SearchSuggestionListDaoFactory(Provider<PepperDatabase> pepperDatabaseProvider) {
        this.pepperDatabaseProvider = pepperDatabaseProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        PepperDatabase pepperDatabase = this.pepperDatabaseProvider.get();
        Intrinsics.checkNotNullParameter(pepperDatabase, "pepperDatabase");
        ViewedThreadDao searchSuggestionListDao = pepperDatabase.getViewedThreadDao();
        // Checks the value returned by the database call, separate from the parameter check above.
        Intrinsics.checkNotNullExpressionValue(searchSuggestionListDao, "pepperDatabase.getViewedThreadDao()");
        CoroutineUtils.checkNotNull(searchSuggestionListDao, "Cannot return null from a non-@Nullable @Provides method");
        return searchSuggestionListDao;
    }
}
