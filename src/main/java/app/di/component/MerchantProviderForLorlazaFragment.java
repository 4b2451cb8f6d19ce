package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new MerchantBindingForLorlazaFragment inside the given MerchantComponent on every get(); no caching.
 */
public class MerchantProviderForLorlazaFragment implements Provider<Object> {

    public final AppComponent.MerchantComponent component;

    public MerchantProviderForLorlazaFragment(final AppComponent.MerchantComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new MerchantBindingForLorlazaFragment();
    }
}
