package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new AppBindingForSignupConfirmationFragment from component on every get(); nothing is cached.
 */
public class AppProviderForSignupConfirmationFragment implements Provider<Object> {

    public final AppComponent component;

    public AppProviderForSignupConfirmationFragment(final AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new AppBindingForSignupConfirmationFragment();
    }
}
