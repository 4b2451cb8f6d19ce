package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new AppBindingForStartFragments from component on every get(); nothing is cached.
 */
public class AppProviderForStartFragments implements Provider<Object> {

    public final AppComponent component;

    public AppProviderForStartFragments(final AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new AppBindingForStartFragments();
    }
}
