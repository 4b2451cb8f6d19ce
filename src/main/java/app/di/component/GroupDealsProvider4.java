package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new GroupDealsBinding4 inside the given GroupDealSubcomponentImpl on every get(); no
 * caching.
 */
public class GroupDealsProvider4 implements Provider<Object> {

    public final AppComponent.GroupDealSubcomponentImpl component;

    public GroupDealsProvider4(final AppComponent.GroupDealSubcomponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new GroupDealsBinding4();
    }
}
