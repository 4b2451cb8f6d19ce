/*
 * Each get() builds a new HomeFeedModule as an inner object of the held MainActivitySubcomponent,
 * passing null to its constructor.
 */
package app.di.component;

import javax.inject.Provider;

public class HomeFeedFactory implements Provider<Object> {

  public final AppComponent.MainActivitySubcomponent component;

  public HomeFeedFactory(AppComponent.MainActivitySubcomponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new HomeFeedModule(null);
  }
}
