package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new SearchActivityBinding2 inside the given SearchActivitySubcomponent on every get();
 * nothing is cached.
 */
public class SearchActivityProvider2 implements Provider<Object> {

    public final AppComponent.SearchActivitySubcomponent component;

    public SearchActivityProvider2(final AppComponent.SearchActivitySubcomponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new SearchActivityBinding2();
    }
}
