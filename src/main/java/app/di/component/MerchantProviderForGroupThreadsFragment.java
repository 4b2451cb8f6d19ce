package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new MerchantBindingForGroupThreadsFragment inside the given MerchantComponent on every get(); no caching.
 */
public class MerchantProviderForGroupThreadsFragment implements Provider<Object> {

    public final AppComponent.MerchantComponent component;

    public MerchantProviderForGroupThreadsFragment(final AppComponent.MerchantComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new MerchantBindingForGroupThreadsFragment();
    }
}
