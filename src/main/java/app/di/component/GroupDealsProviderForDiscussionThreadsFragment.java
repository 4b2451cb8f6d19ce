package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new GroupDealsBindingForDiscussionThreadsFragment inside the given GroupDealSubcomponentImpl on every get(); no
 * caching.
 */
public class GroupDealsProviderForDiscussionThreadsFragment implements Provider<Object> {

    public final AppComponent.GroupDealSubcomponentImpl component;

    public GroupDealsProviderForDiscussionThreadsFragment(final AppComponent.GroupDealSubcomponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new GroupDealsBindingForDiscussionThreadsFragment();
    }
}
