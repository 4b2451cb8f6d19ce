/*
 * Each get() creates a new SettingsModule tied to the held AppComponent, passing null.
 */
package app.di.component;

import javax.inject.Provider;

public class SettingsFactory implements Provider<Object> {

  public final AppComponent module;

  public SettingsFactory(AppComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return module.new SettingsModule(null);
  }
}
