/*
 * Builds a LorlazaHomeMapperImpl from a SubscriptionStatusMapper and a LorlazaMessagesMapper
 * supplied by two injected providers. The subscription mapper is always the first constructor
 * argument and the messages mapper the second. Each value is null-checked under its own label
 * before construction.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.teldelor.mapping.LorlazaHomeMapperImpl;
import app.teldelor.mapping.LorlazaMessagesMapper;
import app.teldelor.mapping.SubscriptionStatusMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class LorlazaRepositoryProvider implements Factory {

  /**
   * Supplies the mapper passed first to LorlazaHomeMapperImpl; it is queried on every get().
   */
  public final Provider<SubscriptionStatusMapper> subscriptionStatusMapperProvider;
  /**
   * Supplies the mapper passed second; it is queried on every get().
   */
  public final Provider<LorlazaMessagesMapper> messageMapperProvider;

  public LorlazaRepositoryProvider(Provider<SubscriptionStatusMapper> subscriptionStatusMapperProvider,
      Provider<LorlazaMessagesMapper> messageMapperProvider) {
    this.subscriptionStatusMapperProvider = subscriptionStatusMapperProvider;
    this.messageMapperProvider = messageMapperProvider;
  }

  @Override
  public Object get() {
    // Both mappers are fetched before either reaches i.e, and a new LorlazaHomeMapperImpl is built
    // per call.
    SubscriptionStatusMapper lorlazaSubscriptionStatusApiRepresentationMapper = subscriptionStatusMapperProvider.get();
    LorlazaMessagesMapper lorlazaMessageApiRepresentationMapper = messageMapperProvider.get();
    // The checks run in argument order, so when both values are null the subscription status
    // mapper's label is the one reported.
    Intrinsics.checkNotNullParameter(lorlazaSubscriptionStatusApiRepresentationMapper, "lorlazaSubscriptionStatusApiRepresentationMapper");
    Intrinsics.checkNotNullParameter(lorlazaMessageApiRepresentationMapper, "lorlazaMessageApiRepresentationMapper");
    LorlazaHomeMapperImpl lorlazaHomeMapper = new LorlazaHomeMapperImpl(lorlazaSubscriptionStatusApiRepresentationMapper, lorlazaMessageApiRepresentationMapper);
    CoroutineUtils.checkNotNull(lorlazaHomeMapper, "Cannot return null from a non-@Nullable @Provides method");
    return lorlazaHomeMapper;
  }
}
