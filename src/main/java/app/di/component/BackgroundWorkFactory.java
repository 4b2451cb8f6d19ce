/*
 * Each get() creates a new BackgroundWorkModule as an inner object of the held AppComponent,
 * passing null.
 */
package app.di.component;

import javax.inject.Provider;

public class BackgroundWorkFactory implements Provider<Object> {

  public final AppComponent module;

  public BackgroundWorkFactory(AppComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return module.new BackgroundWorkModule(null);
  }
}
