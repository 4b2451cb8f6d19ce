package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new SearchHistoryBindingForThreadListFragment inside the given SearchHistoryActivityInjector on every
 * get(); nothing is cached.
 */
public class SearchHistoryProviderForThreadListFragment implements Provider<Object> {

    public final AppComponent.SearchHistoryActivityInjector component;

    public SearchHistoryProviderForThreadListFragment(final AppComponent.SearchHistoryActivityInjector component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new SearchHistoryBindingForThreadListFragment();
    }
}
