package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new GroupDealsBindingForMerchantThreadsFragment inside the given GroupDealSubcomponentImpl on every get(); no
 * caching.
 */
public class GroupDealsProviderForMerchantThreadsFragment implements Provider<Object> {

    public final AppComponent.GroupDealSubcomponentImpl component;

    public GroupDealsProviderForMerchantThreadsFragment(final AppComponent.GroupDealSubcomponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new GroupDealsBindingForMerchantThreadsFragment();
    }
}
