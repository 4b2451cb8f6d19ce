package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new GroupDealsBindingForThreadListFragment inside the given GroupDealSubcomponentImpl on every get(); no
 * caching.
 */
public class GroupDealsProviderForThreadListFragment implements Provider<Object> {

    public final AppComponent.GroupDealSubcomponentImpl component;

    public GroupDealsProviderForThreadListFragment(final AppComponent.GroupDealSubcomponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new GroupDealsBindingForThreadListFragment();
    }
}
