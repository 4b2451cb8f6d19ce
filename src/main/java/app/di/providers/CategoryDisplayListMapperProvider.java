/*
 * Provides a CategoryDisplayListMapperImpl, constructing a new one with no arguments on every
 * get(); the factory itself has no state.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.search.mapping.CategoryDisplayListMapperImpl;
import dagger.internal.Factory;

public final class CategoryDisplayListMapperProvider implements Factory<CategoryDisplayListMapperImpl> {
    @Override
    public CategoryDisplayListMapperImpl get() {
        CategoryDisplayListMapperImpl provideCategoryItemEntityMapper = new CategoryDisplayListMapperImpl();
        CoroutineUtils.checkNotNull(provideCategoryItemEntityMapper, "Cannot return null from a non-@Nullable @Provides method");
        return provideCategoryItemEntityMapper;
    }

    /**
     * INSTANCE is created only when this nested class is first loaded, giving one stateless
     * factory for all callers.
     */
    public static final class InstanceHolder {
        public static final CategoryDisplayListMapperProvider INSTANCE = new CategoryDisplayListMapperProvider();
    }
}
