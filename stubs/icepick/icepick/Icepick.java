// Stand-in for Icepick's runtime (Icepick is not served): finds the generated $$Icepick class of a
// target, or of its nearest superclass that has one, and lets it save or restore the @State fields.
package icepick;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public final class Icepick {

    private static final Injector NONE = new Injector.Object<Object>();
    private static final Map<Class<?>, Injector> INJECTORS = new HashMap<>();

    private Icepick() {
    }

    @SuppressWarnings("unchecked")
    private static synchronized <I extends Injector> I injectorFor(Class<?> type) {
        Injector injector = INJECTORS.get(type);
        if (injector == null) {
            injector = NONE;
            // The search runs up every superclass until Object, trying a $$Icepick lookup on each,
            // and caches the result only for the class first asked for. Icepick itself stops with
            // a no-op injector at classes whose names start with "android." or "java.", and it
            // caches each class it looks up.
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                try {
                    injector = (Injector) Class.forName(c.getName() + "$$Icepick", true, c.getClassLoader())
                            .getDeclaredConstructor().newInstance();
                    break;
                } catch (ClassNotFoundException e) {
                    // no saved fields in this class: try its superclass
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Unable to create " + c.getName() + "$$Icepick", e);
                }
            }
            INJECTORS.put(type, injector);
        }
        return (I) injector;
    }

    @SuppressWarnings("unchecked")
    public static <T> void saveInstanceState(T target, Bundle state) {
        Injector injector = injectorFor(target.getClass());
        if (injector instanceof Injector.Object) {
            ((Injector.Object<T>) injector).save(target, state);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> void restoreInstanceState(T target, Bundle state) {
        Injector injector = injectorFor(target.getClass());
        if (injector instanceof Injector.Object) {
            ((Injector.Object<T>) injector).restore(target, state);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends android.view.View> Parcelable saveInstanceState(T target, Parcelable state) {
        Injector injector = injectorFor(target.getClass());
        return injector instanceof Injector.View ? ((Injector.View<T>) injector).save(target, state) : state;
    }

    @SuppressWarnings("unchecked")
    public static <T extends android.view.View> Parcelable restoreInstanceState(T target, Parcelable state) {
        Injector injector = injectorFor(target.getClass());
        return injector instanceof Injector.View ? ((Injector.View<T>) injector).restore(target, state) : state;
    }
}
