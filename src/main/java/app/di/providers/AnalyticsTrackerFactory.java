/*
 * Dagger factory that creates a fresh AnalyticsTracker from the injected Context on every get().
 */
package app.di.providers;

import android.content.Context;
import app.navigation2.AnalyticsTracker;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AnalyticsTrackerFactory implements Factory<AnalyticsTracker> {
  public final Provider<Context> contextProvider;

  public AnalyticsTrackerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsTracker get() {
    // The binding behind contextProvider decides which Context arrives here.
    // ApplicationContextFactory is one producer of that type.
    AnalyticsTracker tracker = new AnalyticsTracker(contextProvider.get());
    // A newly constructed object is never null in Java, so this check cannot fail here.
    CoroutineUtils.checkNotNull(tracker, "Cannot return null from a non-@Nullable @Provides method");
    return tracker;
  }
}
