/*
 * Supplies BannerDao by asking the PepperDatabase from databaseProvider for getBannerDao() on each
 * call; this factory holds no DAO.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.data.dao.BannerDao;
import com.pelnono.database.PepperDatabase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DestinationDaoProvider implements Factory<BannerDao> {
    public final Provider<PepperDatabase> databaseProvider;

    public DestinationDaoProvider(Provider<PepperDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public BannerDao get() {
        // The database is resolved per call, so this factory never keeps a reference to it between
        // requests.
        BannerDao bannerDao = databaseProvider.get().getBannerDao();
        CoroutineUtils.checkNotNull(bannerDao, "Cannot return null from a non-@Nullable @Provides method");
        return bannerDao;
    }
}
