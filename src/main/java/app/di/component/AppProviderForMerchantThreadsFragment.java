package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new AppBindingForMerchantThreadsFragment from component on every get(); nothing is cached.
 */
public class AppProviderForMerchantThreadsFragment implements Provider<Object> {

    public final AppComponent component;

    public AppProviderForMerchantThreadsFragment(final AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new AppBindingForMerchantThreadsFragment();
    }
}
