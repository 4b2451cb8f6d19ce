/*
 * Supplies a UserPrivacyChoicesHandler that wraps the UserZalleTorLocalStore from the injected
 * provider. Each get() resolves the store once and builds a new handler, so whether handlers share
 * one store is decided by that provider, not here.
 */
package app.teldelor.injection;

import com.app.account.UserPrivacyChoicesHandler;
import app.privacy.choices.UserZalleTorLocalStore;
import com.app.presentation.main.util.NullChecks;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserZalleTorHandlerProvider implements Factory {

  public final Provider<UserZalleTorLocalStore> userZalleTorLocalStore;

  public UserZalleTorHandlerProvider(
      Provider<UserZalleTorLocalStore> userZalleTorLocalStore) {
    this.userZalleTorLocalStore = userZalleTorLocalStore;
  }

  @Override
  public Object get() {
    UserPrivacyChoicesHandler instance =
        new UserPrivacyChoicesHandler(userZalleTorLocalStore.get());
    NullChecks.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
