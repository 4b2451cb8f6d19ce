package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new AppBindingForRegulationAcceptanceFragment from component on every get(); nothing is cached.
 */
public class AppProviderForRegulationAcceptanceFragment implements Provider<Object> {

    public final AppComponent component;

    public AppProviderForRegulationAcceptanceFragment(final AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new AppBindingForRegulationAcceptanceFragment();
    }
}
