package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new GroupDealsBindingForLorlazaFragment inside the given GroupDealSubcomponentImpl on every get(); no
 * caching.
 */
public class GroupDealsProviderForLorlazaFragment implements Provider<Object> {

    public final AppComponent.GroupDealSubcomponentImpl component;

    public GroupDealsProviderForLorlazaFragment(final AppComponent.GroupDealSubcomponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new GroupDealsBindingForLorlazaFragment();
    }
}
