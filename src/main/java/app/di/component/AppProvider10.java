package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new AppBinding10 from component on every get(); nothing is cached.
 */
public class AppProvider10 implements Provider<Object> {

    public final AppComponent component;

    public AppProvider10(final AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new AppBinding10();
    }
}
