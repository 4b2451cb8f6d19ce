package app.teldelor.injection;

import app.common.coroutine.CoroutineUtils;
import e.a.i.datastore.SharedPreferencesBridge;
import app.search.history2.ActivityPreferencesRepository;
import app.data.dao.ActivitiesDao;
import t.p.c.i;

/**
 * Builds an ActivityPreferencesRepository from the preferences bridge and the ActivitiesDao, and
 * get() returns it as Object. Each call makes a new repository, so any state it holds is not
 * shared between callers.
 */
public final class ActivitiesRepositoryFactory implements r.b.b {
    public final s.a.a<SharedPreferencesBridge> pepperSharedPreferencesWrapperProvider;

    public final s.a.a<ActivitiesDao> activitiesDaoProvider;

    public ActivitiesRepositoryFactory(s.a.a<SharedPreferencesBridge> pepperSharedPreferencesWrapperProvider, s.a.a<ActivitiesDao> activitiesDaoProvider) {
        this.pepperSharedPreferencesWrapperProvider = pepperSharedPreferencesWrapperProvider;
        this.activitiesDaoProvider = activitiesDaoProvider;
    }

    @Override
    public Object get() {
        // Both providers are resolved before either value is checked.
        SharedPreferencesBridge pepperSharedPreferencesWrapperBridge = this.pepperSharedPreferencesWrapperProvider.get();

        ActivitiesDao activitiesDao = this.activitiesDaoProvider.get();

        i.e(pepperSharedPreferencesWrapperBridge, "pepperSharedPreferencesWrapperBridge");
        i.e(activitiesDao, "activitiesDao");
        ActivityPreferencesRepository activityPreferencesRepository = new ActivityPreferencesRepository(pepperSharedPreferencesWrapperBridge, activitiesDao);

        CoroutineUtils.checkNotNull(activityPreferencesRepository, "Cannot return null from a non-@Nullable @Provides method");

        return activityPreferencesRepository;
    }
}
