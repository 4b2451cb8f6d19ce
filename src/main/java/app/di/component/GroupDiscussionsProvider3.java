package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new GroupDiscussionsBinding3 inside the given GroupDiscussionsSubcomponent on every
 * get(); nothing is cached.
 */
public class GroupDiscussionsProvider3 implements Provider<Object> {

    public final AppComponent.GroupDiscussionsSubcomponent component;

    public GroupDiscussionsProvider3(final AppComponent.GroupDiscussionsSubcomponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new GroupDiscussionsBinding3();
    }
}
