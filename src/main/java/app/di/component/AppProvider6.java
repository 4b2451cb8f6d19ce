package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new AppBinding6 from component on every get(); nothing is cached.
 */
public class AppProvider6 implements Provider<Object> {

    public final AppComponent component;

    public AppProvider6(final AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new AppBinding6();
    }
}
