package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new MerchantBinding6 inside the given MerchantComponent on every get(); no caching.
 */
public class MerchantProvider6 implements Provider<Object> {

    public final AppComponent.MerchantComponent component;

    public MerchantProvider6(final AppComponent.MerchantComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new MerchantBinding6();
    }
}
