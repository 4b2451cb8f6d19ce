package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new GroupDiscussionsBindingForGroupThreadsFragment inside the given GroupDiscussionsSubcomponent on every
 * get(); nothing is cached.
 */
public class GroupDiscussionsProviderForGroupThreadsFragment implements Provider<Object> {

    public final AppComponent.GroupDiscussionsSubcomponent component;

    public GroupDiscussionsProviderForGroupThreadsFragment(final AppComponent.GroupDiscussionsSubcomponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new GroupDiscussionsBindingForGroupThreadsFragment();
    }
}
