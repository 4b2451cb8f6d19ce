package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new AppBindingForMerchantActivity from component on every get(); nothing is cached.
 */
public class AppProviderForMerchantActivity implements Provider<Object> {

    public final AppComponent component;

    public AppProviderForMerchantActivity(final AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new AppBindingForMerchantActivity();
    }
}
