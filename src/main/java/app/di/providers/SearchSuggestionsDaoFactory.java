/*
 * Returns the SuggestionRepository stored on the PepperDatabase_Impl, creating a
 * SearchSuggestionsDaoImpl the first time it is needed. The DAO lives in the database's
 * searchSuggestionsDao field, so calls after creation read the stored object, and the database
 * instance itself serves as the lock.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.data.dao.SearchSuggestionsDaoImpl;
import app.data.dao.SuggestionRepository;
import com.pelnono.database.PepperDatabase;
import com.pelnono.database.PepperDatabase_Impl;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SearchSuggestionsDaoFactory implements Factory {
    public final Provider<PepperDatabase> pepperDatabaseProvider;

    public SearchSuggestionsDaoFactory(Provider<PepperDatabase> pepperDatabaseProvider) {
        this.pepperDatabaseProvider = pepperDatabaseProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        PepperDatabase pepperDatabase = this.pepperDatabaseProvider.get();
        Intrinsics.checkNotNullParameter(pepperDatabase, "pepperDatabase");
        // The cast requires the provided database to be a PepperDatabase_Impl; any other
        // PepperDatabase subclass throws ClassCastException here.
        PepperDatabase_Impl impl = (PepperDatabase_Impl) pepperDatabase;
        SuggestionRepository providePepperDatabaseSearchSuggestionDao;
        // Lazily create the DAO once, double-checked under the database lock
        if (impl.searchSuggestionsDao != null) {
            providePepperDatabaseSearchSuggestionDao = impl.searchSuggestionsDao;
        } else {
            synchronized (impl) {
                // Checked again under the lock because another thread may have created the DAO
                // between the unlocked read and entering the block; without it a second DAO could
                // replace the first.
                if (impl.searchSuggestionsDao == null) {
                    impl.searchSuggestionsDao = new SearchSuggestionsDaoImpl(impl);
                }
                providePepperDatabaseSearchSuggestionDao = impl.searchSuggestionsDao;
            }
        }
        Intrinsics.checkNotNullExpressionValue(providePepperDatabaseSearchSuggestionDao, "pepperDatabase.searchSuggestionsDao()");
        CoroutineUtils.checkNotNull(providePepperDatabaseSearchSuggestionDao, "Cannot return null from a non-@Nullable @Provides method");
        return providePepperDatabaseSearchSuggestionDao;
    }
}
