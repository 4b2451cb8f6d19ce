package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new AppBindingForDiscussionThreadsFragment from component on every get(); nothing is cached.
 */
public class AppProviderForDiscussionThreadsFragment implements Provider<Object> {

    public final AppComponent component;

    public AppProviderForDiscussionThreadsFragment(final AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new AppBindingForDiscussionThreadsFragment();
    }
}
