package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new AppBindingForSearchActivity from component on every get(); nothing is cached.
 */
public class AppProviderForSearchActivity implements Provider<Object> {

    public final AppComponent component;

    public AppProviderForSearchActivity(final AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new AppBindingForSearchActivity();
    }
}
