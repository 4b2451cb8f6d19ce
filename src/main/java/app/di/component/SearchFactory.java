/*
 * Each get() builds a new SearchModule as an inner object of the held MainActivitySubcomponent,
 * passing null to its constructor.
 */
package app.di.component;

import javax.inject.Provider;

public class SearchFactory implements Provider<Object> {

  public final AppComponent.MainActivitySubcomponent component;

  public SearchFactory(AppComponent.MainActivitySubcomponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new SearchModule(null);
  }
}
