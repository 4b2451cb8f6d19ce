// Stand-in for the base model of the app's own build of the Ollie ORM (see Ollie.java).
package ollie;

import android.database.Cursor;

import java.util.List;

import ollie.query.Select;

public abstract class Model {
    public static final String _ID = "_id";

    /** Transient for JSON: a model names its own id for the API; the table maps it as _id all the same. */
    public transient Long id;

    /** The id; a subclass that declares its own id field answers with that one. */
    public Long getId() {
        java.lang.reflect.Field field = Ollie.columns(getClass()).get(_ID);
        try {return (Long) field.get(this);} catch (IllegalAccessException e) {throw new RuntimeException(e);}
    }

    /** Sets the id; a subclass that declares its own id field sets that one. */
    public void setId(Long id) {
        java.lang.reflect.Field field = Ollie.columns(getClass()).get(_ID);
        try {field.set(this, id);} catch (IllegalAccessException e) {throw new RuntimeException(e);}
    }

    public static <T extends Model> T find(Class<T> modelClass, Long id) {
        if (id == null) return null;
        List<T> found = new Select().a(modelClass).a(Ollie.a(modelClass) + "._id = ?", id).f();
        return found.isEmpty() ? null : found.get(0);
    }

    public final void load(Cursor cursor) {Ollie.load(this, cursor);}

    public final Long save() {
        List<Model> one = new java.util.ArrayList<>();
        one.add(this);
        @SuppressWarnings("unchecked") Class<Model> modelClass = (Class<Model>) getClass();
        Ollie.b(one, modelClass, true);
        return getId();
    }

    /** Saves the fields that are set, leaving the stored values of the null ones as they are. */
    public final Long saveIgnoringNulls() {
        Long id = getId();
        String table = Ollie.a(getClass());
        if (id == null || !Ollie.exists(table, id)) return save();
        android.content.ContentValues values = Ollie.values(this, getClass(), false);
        android.content.ContentValues set = new android.content.ContentValues();
        for (String key : values.keySet())
            if (values.get(key) != null) {
                Object value = values.get(key);
                if (value instanceof Long) set.put(key, (Long) value);
                else if (value instanceof Double) set.put(key, (Double) value);
                else if (value instanceof Integer) set.put(key, (Integer) value);
                else set.put(key, value.toString());
            }
        set.put("updated_locally", System.currentTimeMillis());
        Ollie.b().update(table, set, "_id = ?", new String[]{id.toString()});
        Ollie.b(getClass());
        return id;
    }

    public final void delete() {
        Long id = getId();
        if (id != null) {
            Ollie.b().delete(Ollie.a(getClass()), "_id = ?", new String[]{id.toString()});
            Ollie.b(getClass());
        }
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && getId() != null && getId().equals(((Model) other).getId());
    }

    @Override
    public int hashCode() {
        return getId() == null ? super.hashCode() : getId().hashCode();
    }
}
