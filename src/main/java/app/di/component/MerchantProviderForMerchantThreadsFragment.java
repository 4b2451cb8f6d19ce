package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new MerchantBindingForMerchantThreadsFragment inside the given MerchantComponent on every get(); no caching.
 */
public class MerchantProviderForMerchantThreadsFragment implements Provider<Object> {

    public final AppComponent.MerchantComponent component;

    public MerchantProviderForMerchantThreadsFragment(final AppComponent.MerchantComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new MerchantBindingForMerchantThreadsFragment();
    }
}
