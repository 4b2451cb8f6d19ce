package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new MerchantBinding4 inside the given MerchantComponent on every get(); no caching.
 */
public class MerchantProvider4 implements Provider<Object> {

    public final AppComponent.MerchantComponent component;

    public MerchantProvider4(final AppComponent.MerchantComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new MerchantBinding4();
    }
}
