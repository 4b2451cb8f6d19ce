/*
 * Dagger factory that hands out the ActivitiesDao obtained from the PepperDatabase its provider
 * supplies.
 */
package app.di.providers;

import app.data.dao.ActivitiesDao;
import app.common.coroutine.CoroutineUtils;
import com.pelnono.database.PepperDatabase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActivitiesDaoFactory implements Factory<ActivitiesDao> {
  public final Provider<PepperDatabase> pepperDatabaseProvider;

  public ActivitiesDaoFactory(Provider<PepperDatabase> pepperDatabaseProvider) {
    this.pepperDatabaseProvider = pepperDatabaseProvider;
  }

  @Override
  public ActivitiesDao get() {
    // Nothing is cached here. Every call fetches the database again and asks it for the DAO, so
    // any reuse of one DAO instance depends on the database.
    ActivitiesDao dao = pepperDatabaseProvider.get().getActivitiesDao();
    // Here the value comes from a method call, not a constructor, so this is a case where the null
    // check can actually meet null.
    CoroutineUtils.checkNotNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    return dao;
  }
}
