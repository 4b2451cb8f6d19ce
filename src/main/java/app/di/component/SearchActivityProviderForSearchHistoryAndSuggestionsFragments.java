package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new SearchActivityBindingForSearchHistoryAndSuggestionsFragments inside the given SearchActivitySubcomponent on every get();
 * nothing is cached.
 */
public class SearchActivityProviderForSearchHistoryAndSuggestionsFragments implements Provider<Object> {

    public final AppComponent.SearchActivitySubcomponent component;

    public SearchActivityProviderForSearchHistoryAndSuggestionsFragments(final AppComponent.SearchActivitySubcomponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new SearchActivityBindingForSearchHistoryAndSuggestionsFragments();
    }
}
