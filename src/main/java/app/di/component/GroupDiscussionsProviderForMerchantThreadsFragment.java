package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new GroupDiscussionsBindingForMerchantThreadsFragment inside the given GroupDiscussionsSubcomponent on every
 * get(); nothing is cached.
 */
public class GroupDiscussionsProviderForMerchantThreadsFragment implements Provider<Object> {

    public final AppComponent.GroupDiscussionsSubcomponent component;

    public GroupDiscussionsProviderForMerchantThreadsFragment(final AppComponent.GroupDiscussionsSubcomponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new GroupDiscussionsBindingForMerchantThreadsFragment();
    }
}
