package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new ThreadListBindingForMerchantThreadsFragment inside the given ThreadListSubcomponent on every get(); no
 * caching.
 */
public class ThreadListProviderForMerchantThreadsFragment implements Provider<Object> {

    public final AppComponent.ThreadListSubcomponent component;

    public ThreadListProviderForMerchantThreadsFragment(final AppComponent.ThreadListSubcomponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new ThreadListBindingForMerchantThreadsFragment();
    }
}
