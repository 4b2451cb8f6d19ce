/*
 * Each get() builds a new ProfileModule as an inner object of the held MainActivitySubcomponent,
 * passing null to its constructor.
 */
package app.di.component;

import javax.inject.Provider;

public class ProfileFactory implements Provider<Object> {

  public final AppComponent.MainActivitySubcomponent component;

  public ProfileFactory(AppComponent.MainActivitySubcomponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new ProfileModule(null);
  }
}
