package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new AppBindingForThreadListFragment from component on every get(); nothing is cached.
 */
public class AppProviderForThreadListFragment implements Provider<Object> {

    public final AppComponent component;

    public AppProviderForThreadListFragment(final AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new AppBindingForThreadListFragment();
    }
}
