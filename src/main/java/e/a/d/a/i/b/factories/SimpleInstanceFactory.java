/*
 * Returns a new ScheduleStateMapper on every get() call with no inputs; a single shared factory
 * object lives in the nested holder.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.postdevice.repository.ScheduleStateMapper;
import dagger.internal.Factory;

public final class SimpleInstanceFactory implements Factory {

    /**
     * INSTANCE is built when this holder class is first touched.
     */
    public static final class SingletonHolder {
        public static final SimpleInstanceFactory INSTANCE = new SimpleInstanceFactory();
    }

    @Override
    public Object get() {
        ScheduleStateMapper scheduleStateMapper = new ScheduleStateMapper();

        CoroutineUtils.checkNotNull(scheduleStateMapper, "Cannot return null from a non-@Nullable @Provides method");
        return scheduleStateMapper;
    }
}
