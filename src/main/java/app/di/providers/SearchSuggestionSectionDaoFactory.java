/*
 * Hands out the ThreadSearchSource from the PepperDatabase its provider supplies, by calling
 * getThreadSearchSource() on every get().
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.data.dao.ThreadSearchSource;
import com.pelnono.database.PepperDatabase;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SearchSuggestionSectionDaoFactory implements Factory {
    public final Provider<PepperDatabase> pepperDatabaseProvider;

    public SearchSuggestionSectionDaoFactory(Provider<PepperDatabase> pepperDatabaseProvider) {
        this.pepperDatabaseProvider = pepperDatabaseProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        PepperDatabase pepperDatabase = this.pepperDatabaseProvider.get();
        // The database is checked first so a null provider result fails here with the parameter
        // name rather than as a call on null.
        Intrinsics.checkNotNullParameter(pepperDatabase, "pepperDatabase");
        ThreadSearchSource searchSuggestionSectionDao = pepperDatabase.getThreadSearchSource();
        // A null returned by getThreadSearchSource() throws NullPointerException here; the factory
        // keeps no reference to the result.
        Intrinsics.checkNotNullExpressionValue(searchSuggestionSectionDao, "pepperDatabase.getThreadSearchSource()");
        CoroutineUtils.checkNotNull(searchSuggestionSectionDao, "Cannot return null from a non-@Nullable @Provides method");
        return searchSuggestionSectionDao;
    }
}
