package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new AppBindingForSearchHistoryFragment from component on every get(); nothing is cached.
 */
public class AppProviderForSearchHistoryFragment implements Provider<Object> {

    public final AppComponent component;

    public AppProviderForSearchHistoryFragment(final AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new AppBindingForSearchHistoryFragment();
    }
}
