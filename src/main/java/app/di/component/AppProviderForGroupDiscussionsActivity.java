package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new AppBindingForGroupDiscussionsActivity from component on every get(); nothing is cached.
 */
public class AppProviderForGroupDiscussionsActivity implements Provider<Object> {

    public final AppComponent component;

    public AppProviderForGroupDiscussionsActivity(final AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new AppBindingForGroupDiscussionsActivity();
    }
}
