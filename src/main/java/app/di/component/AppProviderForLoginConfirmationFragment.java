package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new AppBindingForLoginConfirmationFragment from component on every get(); nothing is cached.
 */
public class AppProviderForLoginConfirmationFragment implements Provider<Object> {

    public final AppComponent component;

    public AppProviderForLoginConfirmationFragment(final AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new AppBindingForLoginConfirmationFragment();
    }
}
