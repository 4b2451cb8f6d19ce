package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new AppBindingForSearchHistoryActivity from component on every get(); nothing is cached.
 */
public class AppProviderForSearchHistoryActivity implements Provider<Object> {

    public final AppComponent component;

    public AppProviderForSearchHistoryActivity(final AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new AppBindingForSearchHistoryActivity();
    }
}
