package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new SearchHistoryBinding2 inside the given SearchHistoryActivityInjector on every
 * get(); nothing is cached.
 */
public class SearchHistoryProvider2 implements Provider<Object> {

    public final AppComponent.SearchHistoryActivityInjector component;

    public SearchHistoryProvider2(final AppComponent.SearchHistoryActivityInjector component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new SearchHistoryBinding2();
    }
}
