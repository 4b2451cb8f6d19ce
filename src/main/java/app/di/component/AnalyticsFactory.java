/*
 * Each get() creates a new AnalyticsModule as an inner object of the held AppComponent, passing
 * null.
 */
package app.di.component;

import javax.inject.Provider;

public class AnalyticsFactory implements Provider<Object> {

  public final AppComponent module;

  public AnalyticsFactory(AppComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return module.new AnalyticsModule(null);
  }
}
