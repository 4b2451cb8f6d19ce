/*
 * Each get() builds a new AlertsModule as an inner object of the held MainActivitySubcomponent,
 * passing null to its constructor.
 */
package app.di.component;

import javax.inject.Provider;

public class AlertsFactory implements Provider<Object> {

  public final AppComponent.MainActivitySubcomponent component;

  public AlertsFactory(AppComponent.MainActivitySubcomponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new AlertsModule(null);
  }
}
