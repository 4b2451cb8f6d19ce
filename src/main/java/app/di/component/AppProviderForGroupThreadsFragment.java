package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new AppBindingForGroupThreadsFragment from component on every get(); nothing is cached.
 */
public class AppProviderForGroupThreadsFragment implements Provider<Object> {

    public final AppComponent component;

    public AppProviderForGroupThreadsFragment(final AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new AppBindingForGroupThreadsFragment();
    }
}
