/*
 * Hands out the SectionItemDao from the PepperDatabase its provider supplies, by calling
 * getSectionItemDao() on every get(). The database and the returned DAO are each checked for null,
 * so either being null ends the call with a NullPointerException instead of returning null to the
 * injector.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.data.dao.SectionItemDao;
import com.pelnono.database.PepperDatabase;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SearchSuggestionSectionItemDaoFactory implements Factory {
    public final Provider<PepperDatabase> pepperDatabaseProvider;

    public SearchSuggestionSectionItemDaoFactory(Provider<PepperDatabase> pepperDatabaseProvider) {
        this.pepperDatabaseProvider = pepperDatabaseProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        PepperDatabase pepperDatabase = this.pepperDatabaseProvider.get();
        Intrinsics.checkNotNullParameter(pepperDatabase, "pepperDatabase");
        // Reuse across calls depends on the database; this factory holds only the provider.
        SectionItemDao searchSuggestionSectionItemDao = pepperDatabase.getSectionItemDao();
        Intrinsics.checkNotNullExpressionValue(searchSuggestionSectionItemDao, "pepperDatabase.searchSuggestionSectionItemDao()");
        CoroutineUtils.checkNotNull(searchSuggestionSectionItemDao, "Cannot return null from a non-@Nullable @Provides method");
        return searchSuggestionSectionItemDao;
    }
}
