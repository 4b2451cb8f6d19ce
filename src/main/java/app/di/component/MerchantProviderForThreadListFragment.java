package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new MerchantBindingForThreadListFragment inside the given MerchantComponent on every get(); no caching.
 */
public class MerchantProviderForThreadListFragment implements Provider<Object> {

    public final AppComponent.MerchantComponent component;

    public MerchantProviderForThreadListFragment(final AppComponent.MerchantComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new MerchantBindingForThreadListFragment();
    }
}
