package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new ThreadListBinding1 inside the given ThreadListSubcomponent on every get(); no
 * caching.
 */
public class ThreadListProvider1 implements Provider<Object> {

    public final AppComponent.ThreadListSubcomponent component;

    public ThreadListProvider1(final AppComponent.ThreadListSubcomponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new ThreadListBinding1();
    }
}
