/*
 * Each get() builds a new MenuModule as an inner object of the held MainActivitySubcomponent,
 * passing null to its constructor.
 */
package app.di.component;

import javax.inject.Provider;

public class MenuFactory implements Provider<Object> {

  public final AppComponent.MainActivitySubcomponent component;

  public MenuFactory(AppComponent.MainActivitySubcomponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new MenuModule(null);
  }
}
