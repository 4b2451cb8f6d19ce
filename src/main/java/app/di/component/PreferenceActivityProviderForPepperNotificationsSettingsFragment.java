package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new PreferenceActivityBindingForPepperNotificationsSettingsFragment inside the given PreferenceActivityInjector on every
 * get(); nothing is cached.
 */
public class PreferenceActivityProviderForPepperNotificationsSettingsFragment implements Provider<Object> {

    public final AppComponent.PreferenceActivityInjector component;

    public PreferenceActivityProviderForPepperNotificationsSettingsFragment(final AppComponent.PreferenceActivityInjector component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new PreferenceActivityBindingForPepperNotificationsSettingsFragment();
    }
}
