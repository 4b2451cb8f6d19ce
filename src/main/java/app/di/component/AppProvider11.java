package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new AppBinding11 from component on every get(); nothing is cached.
 */
public class AppProvider11 implements Provider<Object> {

    public final AppComponent component;

    public AppProvider11(final AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new AppBinding11();
    }
}
