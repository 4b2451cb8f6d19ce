package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new GroupDealsBinding5 inside the given GroupDealSubcomponentImpl on every get(); no
 * caching.
 */
public class GroupDealsProvider5 implements Provider<Object> {

    public final AppComponent.GroupDealSubcomponentImpl component;

    public GroupDealsProvider5(final AppComponent.GroupDealSubcomponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new GroupDealsBinding5();
    }
}
