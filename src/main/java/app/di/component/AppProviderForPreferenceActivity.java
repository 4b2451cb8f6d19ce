package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new AppBindingForPreferenceActivity from component on every get(); nothing is cached.
 */
public class AppProviderForPreferenceActivity implements Provider<Object> {

    public final AppComponent component;

    public AppProviderForPreferenceActivity(final AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new AppBindingForPreferenceActivity();
    }
}
