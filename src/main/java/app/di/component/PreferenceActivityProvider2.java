package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new PreferenceActivityBinding2 inside the given PreferenceActivityInjector on every
 * get(); nothing is cached.
 */
public class PreferenceActivityProvider2 implements Provider<Object> {

    public final AppComponent.PreferenceActivityInjector component;

    public PreferenceActivityProvider2(final AppComponent.PreferenceActivityInjector component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new PreferenceActivityBinding2();
    }
}
