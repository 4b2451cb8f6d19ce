package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new SearchHistoryBindingForSearchHistoryFragment inside the given SearchHistoryActivityInjector on every
 * get(); nothing is cached.
 */
public class SearchHistoryProviderForSearchHistoryFragment implements Provider<Object> {

    public final AppComponent.SearchHistoryActivityInjector component;

    public SearchHistoryProviderForSearchHistoryFragment(final AppComponent.SearchHistoryActivityInjector component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new SearchHistoryBindingForSearchHistoryFragment();
    }
}
