package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new AppBindingForPepperNotificationsActivity from component on every get(); nothing is cached.
 */
public class AppProviderForPepperNotificationsActivity implements Provider<Object> {

    public final AppComponent component;

    public AppProviderForPepperNotificationsActivity(final AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new AppBindingForPepperNotificationsActivity();
    }
}
