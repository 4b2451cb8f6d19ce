package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new ThreadListBindingForTimeFrameSheet inside the given ThreadListSubcomponent on every get(); no
 * caching.
 */
public class ThreadListProviderForTimeFrameSheet implements Provider<Object> {

    public final AppComponent.ThreadListSubcomponent component;

    public ThreadListProviderForTimeFrameSheet(final AppComponent.ThreadListSubcomponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new ThreadListBindingForTimeFrameSheet();
    }
}
