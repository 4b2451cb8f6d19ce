package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new AppBindingForMainActivity from component on every get(); nothing is cached.
 */
public class AppProviderForMainActivity implements Provider<Object> {

    public final AppComponent component;

    public AppProviderForMainActivity(final AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new AppBindingForMainActivity();
    }
}
