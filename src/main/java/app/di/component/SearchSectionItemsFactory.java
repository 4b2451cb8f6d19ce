/*
 * Each get() creates a new SearchSectionItemsModule as an inner object of the held AppComponent,
 * passing null to it.
 */
package app.di.component;

import javax.inject.Provider;

public class SearchSectionItemsFactory implements Provider<Object> {

  public final AppComponent module;

  public SearchSectionItemsFactory(
      AppComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return module.new SearchSectionItemsModule(null);
  }
}
