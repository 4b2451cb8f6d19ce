package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new MerchantBindingForDiscussionThreadsFragment inside the given MerchantComponent on every get(); no caching.
 */
public class MerchantProviderForDiscussionThreadsFragment implements Provider<Object> {

    public final AppComponent.MerchantComponent component;

    public MerchantProviderForDiscussionThreadsFragment(final AppComponent.MerchantComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new MerchantBindingForDiscussionThreadsFragment();
    }
}
