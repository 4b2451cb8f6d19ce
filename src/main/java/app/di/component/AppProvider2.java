package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new AppBinding2 from component on every get(); nothing is cached.
 */
public class AppProvider2 implements Provider {

    public final AppComponent component;

    public AppProvider2(final AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new AppBinding2();
    }
}
