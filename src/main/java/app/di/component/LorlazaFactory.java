package app.di.component;

import javax.inject.Provider;

public class LorlazaFactory implements Provider<Object> {

  public final AppComponent module;

  public LorlazaFactory(AppComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Every call creates a new LorlazaModule tied to module; none is reused.
    return module.new LorlazaModule(null);
  }
}
