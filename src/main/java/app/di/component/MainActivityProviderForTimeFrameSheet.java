package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new MainActivityBindingForTimeFrameSheet inside the given MainActivitySubcomponent on every get();
 * nothing is cached.
 */
public class MainActivityProviderForTimeFrameSheet implements Provider<Object> {

    public final AppComponent.MainActivitySubcomponent component;

    public MainActivityProviderForTimeFrameSheet(final AppComponent.MainActivitySubcomponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new MainActivityBindingForTimeFrameSheet();
    }
}
