package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new AppBindingForUserZalleTorOptionsFragment from component on every get(); nothing is cached.
 */
public class AppProviderForUserZalleTorOptionsFragment implements Provider<Object> {

    public final AppComponent component;

    public AppProviderForUserZalleTorOptionsFragment(final AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new AppBindingForUserZalleTorOptionsFragment();
    }
}
