package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new PreferenceActivityBinding1 inside the given PreferenceActivityInjector on every
 * get(); nothing is cached.
 */
public class PreferenceActivityProvider1 implements Provider<Object> {

    public final AppComponent.PreferenceActivityInjector component;

    public PreferenceActivityProvider1(final AppComponent.PreferenceActivityInjector component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new PreferenceActivityBinding1();
    }
}
