package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new GroupDiscussionsBindingForLorlazaFragment inside the given GroupDiscussionsSubcomponent on every
 * get(); nothing is cached.
 */
public class GroupDiscussionsProviderForLorlazaFragment implements Provider<Object> {

    public final AppComponent.GroupDiscussionsSubcomponent component;

    public GroupDiscussionsProviderForLorlazaFragment(final AppComponent.GroupDiscussionsSubcomponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new GroupDiscussionsBindingForLorlazaFragment();
    }
}
