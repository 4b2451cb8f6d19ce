/*
 * Assembles a LorlazaLocalDataStore on each get() from a ThreadSyncTask and two mappers, a
 * MessageListMapper and a MessageEntityMapper. All three providers are resolved before any check,
 * and the null checks then run in argument order. Only after that is the store built, with the
 * task cast to LorlazaMessageDao.
 */
package app.teldelor.injection;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.common.coroutine.CoroutineUtils;
import app.search.history2.LorlazaLocalDataStore;
import app.search.section.converter.MessageEntityMapper;
import app.search.section.converter.MessageListMapper;
import app.data.dao.LorlazaMessageDao;
import app.data.dao.ThreadSyncTask;
import kotlin.jvm.internal.Intrinsics;

/**
 * Yields a LorlazaLocalDataStore built from a ThreadSyncTask and two message mappers. The field
 * named lorlazaMessageDaoProvider holds a ThreadSyncTask, and the types, not the names, are what
 * gets wired.
 */
public final class LorlazaMessageRepositoryFactory implements Factory {
    /**
     * It is declared as a Provider of ThreadSyncTask, yet at run time its value must also be a
     * LorlazaMessageDao for get() to succeed.
     */
    public final Provider<ThreadSyncTask> lorlazaMessageDaoProvider;

    public final Provider<MessageListMapper> lorlazaMessageToEntityMapperProvider;

    public final Provider<MessageEntityMapper> lorlazaMessageEntityToMapperProvider;

    public LorlazaMessageRepositoryFactory(Provider<ThreadSyncTask> lorlazaMessageDaoProvider, Provider<MessageListMapper> lorlazaMessageToEntityMapperProvider, Provider<MessageEntityMapper> lorlazaMessageEntityToMapperProvider) {
        this.lorlazaMessageDaoProvider = lorlazaMessageDaoProvider;
        this.lorlazaMessageToEntityMapperProvider = lorlazaMessageToEntityMapperProvider;
        this.lorlazaMessageEntityToMapperProvider = lorlazaMessageEntityToMapperProvider;
    }

    @Override
    public Object get() {
        ThreadSyncTask lorlazaMessageDao = this.lorlazaMessageDaoProvider.get();

        MessageListMapper lorlazaMessageToLorlazaMessageEntityMapper = this.lorlazaMessageToEntityMapperProvider.get();

        MessageEntityMapper lorlazaMessageEntityToLorlazaMessageMapper = this.lorlazaMessageEntityToMapperProvider.get();

        // The null checks cover only the declared types. The later cast is the step that checks
        // the DAO type.
        Intrinsics.checkNotNullParameter(lorlazaMessageDao, "lorlazaMessageDao");
        Intrinsics.checkNotNullParameter(lorlazaMessageToLorlazaMessageEntityMapper, "lorlazaMessageToLorlazaMessageEntityMapper");
        Intrinsics.checkNotNullParameter(lorlazaMessageEntityToLorlazaMessageMapper, "lorlazaMessageEntityToLorlazaMessageMapper");
        // The cast throws ClassCastException when the ThreadSyncTask supplied is not also a
        // LorlazaMessageDao, and that happens only after all three null checks have passed. The
        // two mappers go in unchanged, in the order they were resolved.
        LorlazaLocalDataStore lorlazaLocalDataStore = new LorlazaLocalDataStore((LorlazaMessageDao) lorlazaMessageDao, lorlazaMessageToLorlazaMessageEntityMapper, lorlazaMessageEntityToLorlazaMessageMapper);

        // The store comes straight from new, so it is never null at this check.
        CoroutineUtils.checkNotNull(lorlazaLocalDataStore, "Cannot return null from a non-@Nullable @Provides method");

        return lorlazaLocalDataStore;
    }
}
