/*
 * Returns a fresh MessageListConfig, built with no arguments, on each get(), and the factory
 * itself keeps no state.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import com.pelnono.presentation.lorlaza.message.MessageListConfig;
import dagger.internal.Factory;

public final class AnalyticsHelperFactory implements Factory<MessageListConfig> {

    /**
     * Holder idiom: the JVM creates INSTANCE only when this nested class is first touched, and
     * callers then share that one stateless factory.
     */
    public static final class InstanceHolder {
        public static final AnalyticsHelperFactory INSTANCE = new AnalyticsHelperFactory();
    }

    @Override
    public MessageListConfig get() {
        MessageListConfig pagedListManager = new MessageListConfig();
        CoroutineUtils.checkNotNullFromProvides(pagedListManager, "Cannot return null from a non-@Nullable @Provides method");
        return pagedListManager;
    }
}
