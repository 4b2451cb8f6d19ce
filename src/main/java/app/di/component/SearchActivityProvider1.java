package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new SearchActivityBinding1 inside the given SearchActivitySubcomponent on every get();
 * nothing is cached.
 */
public class SearchActivityProvider1 implements Provider<Object> {

    public final AppComponent.SearchActivitySubcomponent component;

    public SearchActivityProvider1(final AppComponent.SearchActivitySubcomponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new SearchActivityBinding1();
    }
}
