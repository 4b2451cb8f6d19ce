package app.teldelor.injection;

import app.common.coroutine.CoroutineUtils;
import app.search.history2.LorlazaLocalDataStore;
import app.search.section.converter.MessageEntityMapper;
import app.search.section.converter.MessageListMapper;
import app.data.dao.ThreadSyncTask;
import t.p.c.i;

/**
 * Yields a LorlazaLocalDataStore built from a ThreadSyncTask and two message mappers. The field
 * named lorlazaMessageDaoProvider holds a ThreadSyncTask, and the types, not the names, are what
 * gets wired.
 */
public final class LorlazaMessageRepositoryFactory implements r.b.b {
    public final s.a.a<ThreadSyncTask> lorlazaMessageDaoProvider;

    public final s.a.a<MessageListMapper> lorlazaMessageToEntityMapperProvider;

    public final s.a.a<MessageEntityMapper> lorlazaMessageEntityToMapperProvider;

    public LorlazaMessageRepositoryFactory(s.a.a<ThreadSyncTask> lorlazaMessageDaoProvider, s.a.a<MessageListMapper> lorlazaMessageToEntityMapperProvider, s.a.a<MessageEntityMapper> lorlazaMessageEntityToMapperProvider) {
        this.lorlazaMessageDaoProvider = lorlazaMessageDaoProvider;
        this.lorlazaMessageToEntityMapperProvider = lorlazaMessageToEntityMapperProvider;
        this.lorlazaMessageEntityToMapperProvider = lorlazaMessageEntityToMapperProvider;
    }

    @Override
    public Object get() {
        ThreadSyncTask lorlazaMessageDao = this.lorlazaMessageDaoProvider.get();

        MessageListMapper lorlazaMessageToLorlazaMessageEntityMapper = this.lorlazaMessageToEntityMapperProvider.get();

        MessageEntityMapper lorlazaMessageEntityToLorlazaMessageMapper = this.lorlazaMessageEntityToMapperProvider.get();

        i.e(lorlazaMessageDao, "lorlazaMessageDao");
        i.e(lorlazaMessageToLorlazaMessageEntityMapper, "lorlazaMessageToLorlazaMessageEntityMapper");
        i.e(lorlazaMessageEntityToLorlazaMessageMapper, "lorlazaMessageEntityToLorlazaMessageMapper");
        // The list mapper goes before the entity mapper, matching the field order. The two mapper
        // fields have similar names, so match them by type when editing. Each call builds a new
        // store.
        LorlazaLocalDataStore lorlazaLocalDataStore = new LorlazaLocalDataStore(lorlazaMessageDao, lorlazaMessageToLorlazaMessageEntityMapper, lorlazaMessageEntityToLorlazaMessageMapper);

        CoroutineUtils.checkNotNull(lorlazaLocalDataStore, "Cannot return null from a non-@Nullable @Provides method");

        return lorlazaLocalDataStore;
    }
}
