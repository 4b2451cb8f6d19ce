package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new GroupDealsBinding1 inside the given GroupDealSubcomponentImpl on every get(); no
 * caching.
 */
public class GroupDealsProvider1 implements Provider<Object> {

    public final AppComponent.GroupDealSubcomponentImpl component;

    public GroupDealsProvider1(final AppComponent.GroupDealSubcomponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new GroupDealsBinding1();
    }
}
