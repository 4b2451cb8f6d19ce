/*
 * Each get() creates a new ConfigurationModule as an inner object of the held AppComponent,
 * passing null.
 */
package app.di.component;

import javax.inject.Provider;

public class ConfigurationFactory implements Provider<Object> {

  public final AppComponent module;

  public ConfigurationFactory(AppComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return module.new ConfigurationModule(null);
  }
}
