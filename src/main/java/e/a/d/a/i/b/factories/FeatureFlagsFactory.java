/*
 * Returns a new TimeoutViewModel on each get(). The view model takes no dependencies, so the
 * factory holds none.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.navigation.TimeoutViewModel;
import dagger.internal.Factory;

public final class FeatureFlagsFactory implements Factory<TimeoutViewModel> {

    /**
     * Lazily created shared instance via the holder-class idiom; the JVM builds it on first
     * access.
     */
    public static final class InstanceHolder {
        public static final FeatureFlagsFactory INSTANCE = new FeatureFlagsFactory();
    }

    @Override
    public TimeoutViewModel get() {
        TimeoutViewModel viewModel = new TimeoutViewModel();
        CoroutineUtils.checkNotNullFromProvides(viewModel, "Cannot return null from a non-@Nullable @Provides method");
        return viewModel;
    }
}
