package app.teldelor.injection;

import app.data.bririnia.BririniaLocalDataStore;
import app.data.bririnia.BririniaLocalRepository;
import com.app.presentation.main.util.NullChecks;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new BririniaLocalRepository over the store supplied by the provider. Nothing is
 * cached, so each get() yields a separate repository.
 */
public final class BririniaDataProvider implements Factory {

  public final Provider<BririniaLocalDataStore> bririniaLocalDataStore;

  public BririniaDataProvider(Provider<BririniaLocalDataStore> bririniaLocalDataStore) {
    this.bririniaLocalDataStore = bririniaLocalDataStore;
  }

  @Override
  public Object get() {
    BririniaLocalRepository instance = new BririniaLocalRepository(bririniaLocalDataStore.get());
    NullChecks.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
