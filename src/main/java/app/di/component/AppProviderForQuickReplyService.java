package app.di.component;

import javax.inject.Provider;

/**
 * Builds a new AppBindingForQuickReplyService from component on every get(); nothing is cached.
 */
public class AppProviderForQuickReplyService implements Provider<Object> {

    public final AppComponent component;

    public AppProviderForQuickReplyService(final AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new AppBindingForQuickReplyService();
    }
}
