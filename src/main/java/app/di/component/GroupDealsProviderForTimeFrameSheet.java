package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new GroupDealsBindingForTimeFrameSheet inside the given GroupDealSubcomponentImpl on every get(); no
 * caching.
 */
public class GroupDealsProviderForTimeFrameSheet implements Provider<Object> {

    public final AppComponent.GroupDealSubcomponentImpl component;

    public GroupDealsProviderForTimeFrameSheet(final AppComponent.GroupDealSubcomponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new GroupDealsBindingForTimeFrameSheet();
    }
}
