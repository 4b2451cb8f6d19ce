/*
 * Supplies ItemDao by asking the PepperDatabase from databaseProvider for its item DAO. Nothing is
 * cached here, so each get() resolves the database and the DAO again.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.data.dao.ItemDao;
import com.pelnono.database.PepperDatabase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AndroidTemplateNotificationDaoProvider implements Factory<ItemDao> {
    /**
     * Read inside get(), not in the constructor, so building this factory does not create the
     * database.
     */
    public final Provider<PepperDatabase> databaseProvider;

    public AndroidTemplateNotificationDaoProvider(Provider<PepperDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public ItemDao get() {
        ItemDao itemDao = databaseProvider.get().getItemDao();
        CoroutineUtils.checkNotNull(itemDao, "Cannot return null from a non-@Nullable @Provides method");
        return itemDao;
    }
}
