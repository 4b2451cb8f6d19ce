package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new AppBindingForThreadListActivity from component on every get(); nothing is cached.
 */
public class AppProviderForThreadListActivity implements Provider<Object> {

    public final AppComponent component;

    public AppProviderForThreadListActivity(final AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new AppBindingForThreadListActivity();
    }
}
