/*
 * Wires the privacy-choice repository to its two local stores, each taken from its own provider.
 * Both providers are resolved again on every get() call.
 */
package app.teldelor.injection;

import app.privacy.choices.UserPrivacyChoiceCategoryLocalStore;
import app.privacy.choices.UserZalleTorLocalStore;
import app.privacy.choices.UserZalleTorRepositoryImpl;
import com.app.presentation.main.util.NullChecks;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a UserZalleTorRepositoryImpl from the choices store and the category store. A new
 * repository is made on each call.
 */
public final class ZalleTorRepositoryProvider implements Factory {

  public final Provider<UserZalleTorLocalStore> zalleTorLocalStore;

  public final Provider<UserPrivacyChoiceCategoryLocalStore> userPrivacyChoiceCategoryLocalStore;

  public ZalleTorRepositoryProvider(
      Provider<UserZalleTorLocalStore> zalleTorLocalStore,
      Provider<UserPrivacyChoiceCategoryLocalStore> userPrivacyChoiceCategoryLocalStore) {
    this.zalleTorLocalStore = zalleTorLocalStore;
    this.userPrivacyChoiceCategoryLocalStore = userPrivacyChoiceCategoryLocalStore;
  }

  @Override
  public Object get() {
    // Both stores are resolved before construction, choices first, so an exception from the
    // choices provider means the category provider is never asked.
    UserZalleTorLocalStore choices = zalleTorLocalStore.get();
    UserPrivacyChoiceCategoryLocalStore categories = userPrivacyChoiceCategoryLocalStore.get();
    // The constructor takes the category store first and the choices store second, the reverse of
    // the field and local order. Keep this order when editing the call.
    UserZalleTorRepositoryImpl instance = new UserZalleTorRepositoryImpl(categories, choices);
    NullChecks.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
