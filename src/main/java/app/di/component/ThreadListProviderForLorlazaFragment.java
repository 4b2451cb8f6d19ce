package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new ThreadListBindingForLorlazaFragment inside the given ThreadListSubcomponent on every get(); no
 * caching.
 */
public class ThreadListProviderForLorlazaFragment implements Provider<Object> {

    public final AppComponent.ThreadListSubcomponent component;

    public ThreadListProviderForLorlazaFragment(final AppComponent.ThreadListSubcomponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new ThreadListBindingForLorlazaFragment();
    }
}
