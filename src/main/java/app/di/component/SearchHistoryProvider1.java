package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new SearchHistoryBinding1 inside the given SearchHistoryActivityInjector on every
 * get(); nothing is cached.
 */
public class SearchHistoryProvider1 implements Provider<Object> {

    public final AppComponent.SearchHistoryActivityInjector component;

    public SearchHistoryProvider1(final AppComponent.SearchHistoryActivityInjector component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new SearchHistoryBinding1();
    }
}
