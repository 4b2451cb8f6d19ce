// Stand-in for Icepick's Injector (Icepick is not served): the base classes of the generated
// $$Icepick classes, and the Helper that stores their fields in a Bundle under prefixed keys.
package icepick;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Base classes for the generated state savers, and the Helper they use: each Helper key is the
 * base key plus the given key, and the parent state sits under the base key plus "$$SUPER". The
 * base save and restore do nothing, and View's hand the state back. A null boxed Long is not
 * written, so reading it back gives null.
 */
public class Injector {

    public static class Object<T> extends Injector {
        public void restore(T target, Bundle state) {
        }

        public void save(T target, Bundle state) {
        }
    }

    public static class View<T> extends Injector {
        public Parcelable restore(T target, Parcelable state) {
            return state;
        }

        public Parcelable save(T target, Parcelable state) {
            return state;
        }
    }

    public static class Helper {
        private final String baseKey;

        public Helper(String baseKey) {
            this.baseKey = baseKey;
        }

        public Parcelable getParent(Bundle state) {
            return state.getParcelable(baseKey + "$$SUPER");
        }

        public Bundle putParent(Parcelable superState) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(baseKey + "$$SUPER", superState);
            return bundle;
        }

        public boolean getBoolean(Bundle state, String key) {
            return state.getBoolean(baseKey + key);
        }

        public void putBoolean(Bundle state, String key, boolean value) {
            state.putBoolean(baseKey + key, value);
        }

        public int getInt(Bundle state, String key) {
            return state.getInt(baseKey + key);
        }

        public void putInt(Bundle state, String key, int value) {
            state.putInt(baseKey + key, value);
        }

        public long getLong(Bundle state, String key) {
            return state.getLong(baseKey + key);
        }

        public void putLong(Bundle state, String key, long value) {
            state.putLong(baseKey + key, value);
        }

        public Long getBoxedLong(Bundle state, String key) {
            return state.containsKey(baseKey + key) ? state.getLong(baseKey + key) : null;
        }

        public void putBoxedLong(Bundle state, String key, Long value) {
            if (value != null) {
                state.putLong(baseKey + key, value);
            }
        }

        public float getFloat(Bundle state, String key) {
            return state.getFloat(baseKey + key);
        }

        public void putFloat(Bundle state, String key, float value) {
            state.putFloat(baseKey + key, value);
        }

        public String getString(Bundle state, String key) {
            return state.getString(baseKey + key);
        }

        public void putString(Bundle state, String key, String value) {
            state.putString(baseKey + key, value);
        }

        @SuppressWarnings("unchecked")
        public <T extends Parcelable> T getParcelable(Bundle state, String key) {
            return (T) state.getParcelable(baseKey + key);
        }

        public void putParcelable(Bundle state, String key, Parcelable value) {
            state.putParcelable(baseKey + key, value);
        }

        @SuppressWarnings("unchecked")
        public <T extends Serializable> T getSerializable(Bundle state, String key) {
            return (T) state.getSerializable(baseKey + key);
        }

        public void putSerializable(Bundle state, String key, Serializable value) {
            state.putSerializable(baseKey + key, value);
        }
    }
}
