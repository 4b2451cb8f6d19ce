package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new PreferenceActivityBindingForAppNotificationsSettingsFragment inside the given PreferenceActivityInjector on every
 * get(); nothing is cached.
 */
public class PreferenceActivityProviderForAppNotificationsSettingsFragment implements Provider<Object> {

    public final AppComponent.PreferenceActivityInjector component;

    public PreferenceActivityProviderForAppNotificationsSettingsFragment(final AppComponent.PreferenceActivityInjector component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new PreferenceActivityBindingForAppNotificationsSettingsFragment();
    }
}
