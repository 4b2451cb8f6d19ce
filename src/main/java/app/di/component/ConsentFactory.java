/*
 * Each get() builds a new ConsentModule as an inner object of the held UserZalleTorComponent,
 * passing null to its constructor.
 */
package app.di.component;

import javax.inject.Provider;

public class ConsentFactory implements Provider<Object> {

  public final AppComponent.UserZalleTorComponent component;

  public ConsentFactory(AppComponent.UserZalleTorComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new ConsentModule(null);
  }
}
