package app.di.component;

import javax.inject.Provider;

public class BririniaFactory implements Provider<Object> {

  public final AppComponent module;

  public BririniaFactory(AppComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Every call creates a new BririniaModule tied to module; none is reused.
    return module.new BririniaModule(null);
  }
}
