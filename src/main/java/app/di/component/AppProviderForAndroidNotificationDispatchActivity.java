package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new AppBindingForAndroidNotificationDispatchActivity from component on every get(); nothing is cached.
 */
public class AppProviderForAndroidNotificationDispatchActivity implements Provider<Object> {

    public final AppComponent component;

    public AppProviderForAndroidNotificationDispatchActivity(final AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new AppBindingForAndroidNotificationDispatchActivity();
    }
}
