package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new ThreadListBindingForThreadListFragment inside the given ThreadListSubcomponent on every get(); no
 * caching.
 */
public class ThreadListProviderForThreadListFragment implements Provider<Object> {

    public final AppComponent.ThreadListSubcomponent component;

    public ThreadListProviderForThreadListFragment(final AppComponent.ThreadListSubcomponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new ThreadListBindingForThreadListFragment();
    }
}
