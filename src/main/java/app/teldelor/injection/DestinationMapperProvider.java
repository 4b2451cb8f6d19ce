/*
 * Supplies a DataNextScreenMapper wrapping the DestinationMapper from the injected provider. Each
 * get() asks that provider once and builds a new mapper, so whether mappers share one
 * DestinationMapper is decided by the provider, not by this factory.
 */
package app.teldelor.injection;

import app.auth.navigation.DataNextScreenMapper;
import app.data.mapper.DestinationMapper;
import com.app.presentation.main.util.NullChecks;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DestinationMapperProvider implements Factory {

  public final Provider<DestinationMapper> destinationToDestinationMapper;

  public DestinationMapperProvider(Provider<DestinationMapper> destinationToDestinationMapper) {
    this.destinationToDestinationMapper = destinationToDestinationMapper;
  }

  @Override
  public Object get() {
    DataNextScreenMapper instance =
        new DataNextScreenMapper(destinationToDestinationMapper.get());
    NullChecks.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
