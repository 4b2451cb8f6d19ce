/*
 * Supplies a DefaultPlaceholderImageMapper, which needs no dependencies, so get() simply
 * constructs a new one on each call.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.search.image.DefaultPlaceholderImageMapper;

import dagger.internal.Factory;

public final class ImageModelTransformerFactory implements Factory{
    @Override // javax.inject.Provider
    public Object get() {
        DefaultPlaceholderImageMapper defaultPlaceholderImageMapper = new DefaultPlaceholderImageMapper();
        CoroutineUtils.checkNotNull(defaultPlaceholderImageMapper, "Cannot return null from a non-@Nullable @Provides method");
        return defaultPlaceholderImageMapper;
    }

    /**
     * The JVM initializes this nested holder, and so INSTANCE, only on first use, giving one
     * shared factory that has no fields.
     */
    public static final class ImageModelTransformerHolder {
        public static final ImageModelTransformerFactory INSTANCE = new ImageModelTransformerFactory();
    }
}
