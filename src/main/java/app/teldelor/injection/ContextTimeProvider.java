package app.teldelor.injection;

import android.content.Context;
import app.account.UserZalleTorLocalStoreImpl;
import com.app.presentation.main.util.NullChecks;
import app.result.Clock;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a UserZalleTorLocalStoreImpl from an Android Context and a Clock. A new store is
 * made on every get() call.
 */
public final class ContextTimeProvider implements Factory {

  public final Provider<Context> context;

  public final Provider<Clock> timeProvider;

  public ContextTimeProvider(Provider<Context> context, Provider<Clock> timeProvider) {
    this.context = context;
    this.timeProvider = timeProvider;
  }

  @Override
  public Object get() {
    UserZalleTorLocalStoreImpl instance =
        new UserZalleTorLocalStoreImpl(context.get(), timeProvider.get());
    NullChecks.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
