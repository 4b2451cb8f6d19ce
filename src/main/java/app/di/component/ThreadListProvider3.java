package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new ThreadListBinding3 inside the given ThreadListSubcomponent on every get(); no
 * caching.
 */
public class ThreadListProvider3 implements Provider<Object> {

    public final AppComponent.ThreadListSubcomponent component;

    public ThreadListProvider3(final AppComponent.ThreadListSubcomponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new ThreadListBinding3();
    }
}
