/*
 * Hands out the ViewedCriteriaDao owned by the PepperDatabase. get() reads the database from its
 * provider, asks it for the DAO through getViewedCriteriaDao(), and rejects a null database or a
 * null DAO with a NullPointerException before the result is returned.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.data.dao.ViewedCriteriaDao;
import com.pelnono.database.PepperDatabase;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SearchSuggestionJoinDaoFactory implements Factory {
    public final Provider<PepperDatabase> pepperDatabaseProvider;

    public SearchSuggestionJoinDaoFactory(Provider<PepperDatabase> pepperDatabaseProvider) {
        this.pepperDatabaseProvider = pepperDatabaseProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        PepperDatabase pepperDatabase = this.pepperDatabaseProvider.get();
        Intrinsics.checkNotNullParameter(pepperDatabase, "pepperDatabase");
        // Whether repeated calls return the same DAO is decided by the database, since this
        // factory keeps no reference.
        ViewedCriteriaDao searchSuggestionAndSectionItemJoinDao = pepperDatabase.getViewedCriteriaDao();
        Intrinsics.checkNotNullExpressionValue(searchSuggestionAndSectionItemJoinDao, "pepperDatabase.searchSug\u2026onAndSectionItemJoinDao()");
        CoroutineUtils.checkNotNull(searchSuggestionAndSectionItemJoinDao, "Cannot return null from a non-@Nullable @Provides method");
        return searchSuggestionAndSectionItemJoinDao;
    }
}
