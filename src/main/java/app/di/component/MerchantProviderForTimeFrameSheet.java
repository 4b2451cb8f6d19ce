package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new MerchantBindingForTimeFrameSheet inside the given MerchantComponent on every get(); no caching.
 */
public class MerchantProviderForTimeFrameSheet implements Provider<Object> {

    public final AppComponent.MerchantComponent component;

    public MerchantProviderForTimeFrameSheet(final AppComponent.MerchantComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new MerchantBindingForTimeFrameSheet();
    }
}
