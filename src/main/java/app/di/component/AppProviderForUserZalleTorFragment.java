package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new AppBindingForUserZalleTorFragment from component on every get(); nothing is cached.
 */
public class AppProviderForUserZalleTorFragment implements Provider<Object> {

    public final AppComponent component;

    public AppProviderForUserZalleTorFragment(final AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new AppBindingForUserZalleTorFragment();
    }
}
