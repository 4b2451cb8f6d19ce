/*
 * Each get() creates a new NotificationModule as an inner object of the held AppComponent, passing
 * null.
 */
package app.di.component;

import javax.inject.Provider;

public class NotificationFactory implements Provider<Object> {

  public final AppComponent module;

  public NotificationFactory(AppComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return module.new NotificationModule(null);
  }
}
