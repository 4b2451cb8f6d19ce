package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new AppBinding8 from component on every get(); nothing is cached.
 */
public class AppProvider8 implements Provider<Object> {

    public final AppComponent component;

    public AppProvider8(final AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new AppBinding8();
    }
}
