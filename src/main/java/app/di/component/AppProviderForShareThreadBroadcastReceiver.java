package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new AppBindingForShareThreadBroadcastReceiver from component on every get(); nothing is cached.
 */
public class AppProviderForShareThreadBroadcastReceiver implements Provider<Object> {

    public final AppComponent component;

    public AppProviderForShareThreadBroadcastReceiver(final AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new AppBindingForShareThreadBroadcastReceiver();
    }
}
