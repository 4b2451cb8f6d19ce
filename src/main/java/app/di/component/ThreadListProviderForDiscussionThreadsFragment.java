package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new ThreadListBindingForDiscussionThreadsFragment inside the given ThreadListSubcomponent on every get(); no
 * caching.
 */
public class ThreadListProviderForDiscussionThreadsFragment implements Provider<Object> {

    public final AppComponent.ThreadListSubcomponent component;

    public ThreadListProviderForDiscussionThreadsFragment(final AppComponent.ThreadListSubcomponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new ThreadListBindingForDiscussionThreadsFragment();
    }
}
