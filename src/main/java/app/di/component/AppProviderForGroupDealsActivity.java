package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new AppBindingForGroupDealsActivity from component on every get(); nothing is cached.
 */
public class AppProviderForGroupDealsActivity implements Provider<Object> {

    public final AppComponent component;

    public AppProviderForGroupDealsActivity(final AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new AppBindingForGroupDealsActivity();
    }
}
