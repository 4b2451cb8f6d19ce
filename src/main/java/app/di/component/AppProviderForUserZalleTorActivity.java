package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new AppBindingForUserZalleTorActivity from component on every get(); nothing is cached.
 */
public class AppProviderForUserZalleTorActivity implements Provider {

    public final AppComponent component;

    public AppProviderForUserZalleTorActivity(final AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new AppBindingForUserZalleTorActivity();
    }
}
