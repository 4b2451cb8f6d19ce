/*
 * Builds a new ActivityPreferencesRepository on each get() from a SharedPreferencesBridge and an
 * ActivitiesDao. Both providers are asked first, then both results are null-checked, and only then
 * is the repository constructed.
 */
package app.teldelor.injection;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.common.coroutine.CoroutineUtils;
import e.a.i.datastore.SharedPreferencesBridge;
import app.search.history2.ActivityPreferencesRepository;
import app.data.dao.ActivitiesDao;
import kotlin.jvm.internal.Intrinsics;

public final class ActivitiesRepositoryFactory implements Factory {
    /**
     * The field name speaks of a wrapper, but it supplies a SharedPreferencesBridge, and the type
     * is what gets injected.
     */
    public final Provider<SharedPreferencesBridge> pepperSharedPreferencesWrapperProvider;

    public final Provider<ActivitiesDao> activitiesDaoProvider;

    public ActivitiesRepositoryFactory(Provider<SharedPreferencesBridge> pepperSharedPreferencesWrapperProvider, Provider<ActivitiesDao> activitiesDaoProvider) {
        this.pepperSharedPreferencesWrapperProvider = pepperSharedPreferencesWrapperProvider;
        this.activitiesDaoProvider = activitiesDaoProvider;
    }

    @Override
    public Object get() {
        SharedPreferencesBridge pepperSharedPreferencesWrapperBridge = this.pepperSharedPreferencesWrapperProvider.get();

        ActivitiesDao activitiesDao = this.activitiesDaoProvider.get();

        // The checks run in constructor-argument order, so if both values are null the error names
        // "pepperSharedPreferencesWrapperBridge", not the DAO.
        Intrinsics.checkNotNullParameter(pepperSharedPreferencesWrapperBridge, "pepperSharedPreferencesWrapperBridge");
        Intrinsics.checkNotNullParameter(activitiesDao, "activitiesDao");
        ActivityPreferencesRepository activityPreferencesRepository = new ActivityPreferencesRepository(pepperSharedPreferencesWrapperBridge, activitiesDao);

        CoroutineUtils.checkNotNull(activityPreferencesRepository, "Cannot return null from a non-@Nullable @Provides method");

        return activityPreferencesRepository;
    }
}
