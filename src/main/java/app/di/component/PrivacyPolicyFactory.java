/*
 * Each get() builds a new PrivacyPolicyModule as an inner object of the held
 * UserZalleTorComponent, passing null to its constructor each time.
 */
package app.di.component;

import javax.inject.Provider;

public class PrivacyPolicyFactory implements Provider<Object> {

  public final AppComponent.UserZalleTorComponent component;

  public PrivacyPolicyFactory(AppComponent.UserZalleTorComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new PrivacyPolicyModule(null);
  }
}
