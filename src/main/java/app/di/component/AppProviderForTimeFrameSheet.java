package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new AppBindingForTimeFrameSheet from component on every get(); nothing is cached.
 */
public class AppProviderForTimeFrameSheet implements Provider<Object> {

    public final AppComponent component;

    public AppProviderForTimeFrameSheet(final AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new AppBindingForTimeFrameSheet();
    }
}
