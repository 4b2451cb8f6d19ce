package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new GroupDealsBindingForGroupThreadsFragment inside the given GroupDealSubcomponentImpl on every get(); no
 * caching.
 */
public class GroupDealsProviderForGroupThreadsFragment implements Provider<Object> {

    public final AppComponent.GroupDealSubcomponentImpl component;

    public GroupDealsProviderForGroupThreadsFragment(final AppComponent.GroupDealSubcomponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new GroupDealsBindingForGroupThreadsFragment();
    }
}
