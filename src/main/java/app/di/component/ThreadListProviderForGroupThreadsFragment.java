package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new ThreadListBindingForGroupThreadsFragment inside the given ThreadListSubcomponent on every get(); no
 * caching.
 */
public class ThreadListProviderForGroupThreadsFragment implements Provider<Object> {

    public final AppComponent.ThreadListSubcomponent component;

    public ThreadListProviderForGroupThreadsFragment(final AppComponent.ThreadListSubcomponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new ThreadListBindingForGroupThreadsFragment();
    }
}
