/*
 * Hands out a new DefaultImageModelMapper on every get() call and needs no inputs; the nested
 * holder gives access to one shared factory instance.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.search.image.DefaultImageModelMapper;
import dagger.internal.Factory;

public final class DefaultNoArgFactory implements Factory {

    /**
     * The JVM creates INSTANCE only when this holder class is first used.
     */
    public static final class SingletonHolder {
        public static final DefaultNoArgFactory INSTANCE = new DefaultNoArgFactory();
    }

    @Override
    public Object get() {
        DefaultImageModelMapper imageModelMapperImpl = new DefaultImageModelMapper();

        CoroutineUtils.checkNotNull(imageModelMapperImpl, "Cannot return null from a non-@Nullable @Provides method");
        return imageModelMapperImpl;
    }
}
