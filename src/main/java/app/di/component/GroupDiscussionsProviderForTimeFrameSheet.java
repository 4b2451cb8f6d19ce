package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new GroupDiscussionsBindingForTimeFrameSheet inside the given GroupDiscussionsSubcomponent on every
 * get(); nothing is cached.
 */
public class GroupDiscussionsProviderForTimeFrameSheet implements Provider<Object> {

    public final AppComponent.GroupDiscussionsSubcomponent component;

    public GroupDiscussionsProviderForTimeFrameSheet(final AppComponent.GroupDiscussionsSubcomponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new GroupDiscussionsBindingForTimeFrameSheet();
    }
}
