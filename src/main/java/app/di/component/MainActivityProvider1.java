package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new MainActivityBinding1 inside the given MainActivitySubcomponent on every get();
 * nothing is cached.
 */
public class MainActivityProvider1 implements Provider<Object> {

    public final AppComponent.MainActivitySubcomponent component;

    public MainActivityProvider1(final AppComponent.MainActivitySubcomponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new MainActivityBinding1();
    }
}
