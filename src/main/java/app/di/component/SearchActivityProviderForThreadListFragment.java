package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new SearchActivityBindingForThreadListFragment inside the given SearchActivitySubcomponent on every get();
 * nothing is cached.
 */
public class SearchActivityProviderForThreadListFragment implements Provider<Object> {

    public final AppComponent.SearchActivitySubcomponent component;

    public SearchActivityProviderForThreadListFragment(final AppComponent.SearchActivitySubcomponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new SearchActivityBindingForThreadListFragment();
    }
}
