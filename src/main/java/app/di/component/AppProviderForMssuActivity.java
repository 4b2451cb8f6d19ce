package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new AppBindingForMssuActivity from component on every get(); nothing is cached.
 */
public class AppProviderForMssuActivity implements Provider<Object> {

    public final AppComponent component;

    public AppProviderForMssuActivity(final AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new AppBindingForMssuActivity();
    }
}
