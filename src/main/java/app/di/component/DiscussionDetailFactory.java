/*
 * Each get() builds a new DiscussionDetailModule as an inner object of the held
 * GroupDiscussionsSubcomponent, passing null to its constructor; nothing is reused.
 */
package app.di.component;

import javax.inject.Provider;

public class DiscussionDetailFactory implements Provider<Object> {

  public final AppComponent.GroupDiscussionsSubcomponent component;

  public DiscussionDetailFactory(AppComponent.GroupDiscussionsSubcomponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new DiscussionDetailModule(null);
  }
}
