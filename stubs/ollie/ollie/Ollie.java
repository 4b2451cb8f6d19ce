// Stand-in for the app's own build of the Ollie ORM (its shortened member names, a WorkStats result,
// change notifications and a loader), which no registry serves. It maps each model class to a table of
// its own by reflection: the fields of the class and its superclasses up to ollie.Model become
// the columns that the model's constants name, else snake_case ones (columnName), "id" becomes _id,
// a field of a model type holds that model's _id.
package ollie;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Ollie {
    public enum LogLevel { NONE, BASIC, FULL }

    private static Context context;
    private static SQLiteDatabase database;
    private static final Map<Class<?>, Map<String, Field>> COLUMNS = new HashMap<>();
    private static final Set<Class<?>> CREATED = new HashSet<>();

    private Ollie() {}

    public static synchronized void init(Context context, String name, int version) {
        Ollie.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        database = new SQLiteOpenHelper(Ollie.context, name, null, version) {
            @Override public void onCreate(SQLiteDatabase db) {}
            @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
        }.getWritableDatabase();
        CREATED.clear();
    }

    public static Context getContext() {return context;}

    /** The database. */
    public static SQLiteDatabase b() {return database;}

    /** The table of a model class, created on first use. */
    public static String a(Class<?> modelClass) {
        String table = modelClass.getSimpleName();
        boolean create;
        synchronized (Ollie.class) {
            create = database != null && !CREATED.contains(modelClass);
        }
        if (create) {
            // The database's connection first, then this class's lock: the order in which a save,
            // inside its transaction, takes them, so that two threads never wait on each other.
            database.beginTransaction();
            try {
                synchronized (Ollie.class) {
                    if (CREATED.add(modelClass)) {
                        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                                .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT, created_locally INTEGER, updated_locally INTEGER");
                        for (Map.Entry<String, Field> column : columns(modelClass).entrySet())
                            if (!java.util.Arrays.asList(Model._ID, "created_locally", "updated_locally").contains(column.getKey()))
                                sql.append(", ").append(column.getKey()).append(' ').append(sqlType(column.getValue().getType()));
                        database.execSQL(sql.append(')').toString());
                    }
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
        return table;
    }

    public static String getTableName(Class<?> modelClass) {return a(modelClass);}

    public static Uri createUri(Class<?> modelClass) {
        return Uri.parse("content://" + (context == null ? "ollie" : context.getPackageName()) + "/" + modelClass.getSimpleName().toLowerCase());
    }

    /** Tells observers of the model's class that it changed. */
    public static void c(Model model, Class<?> modelClass) {
        if (context != null) context.getContentResolver().notifyChange(createUri(modelClass), null);
    }

    /** Tells observers of a class that its table changed. */
    public static void b(Class<?> modelClass) {c(null, modelClass);}

    /** Saves the models, replacing stored rows of the same ids whole. */
    public static <S extends Model> WorkStats<S> a(List<S> models, Class<S> modelClass, boolean saveNested) {
        return save(models, modelClass, modelClass, saveNested, true);
    }

    /** Saves the models, updating stored rows of the same ids. */
    public static <S extends Model> WorkStats<S> b(List<S> models, Class<S> modelClass, boolean saveNested) {
        return save(models, modelClass, modelClass, saveNested, false);
    }

    /** Saves the models into the table of targetClass. */
    public static <S extends Model, U extends Model> WorkStats<U> b(List<S> models, Class<S> modelClass, Class<U> targetClass, boolean saveNested) {
        return save(models, modelClass, targetClass, saveNested, false);
    }

    @SuppressWarnings("unchecked")
    private static <S extends Model, U extends Model> WorkStats<U> save(List<S> models, Class<S> modelClass, Class<U> targetClass, boolean saveNested, boolean replace) {
        List<U> inserted = new ArrayList<>(), updated = new ArrayList<>(), added = new ArrayList<>();
        String table = a(targetClass);
        database.beginTransaction();
        try {
            for (S model : models) {
                if (model == null) continue;
                ContentValues values = values(model, targetClass, saveNested);
                Long id = model.getId();
                boolean stored = id != null && exists(table, id);
                long now = System.currentTimeMillis();
                values.put("updated_locally", now);
                if (stored && !replace) {
                    database.update(table, values, "_id = ?", new String[]{id.toString()});
                    updated.add((U) model);
                } else {
                    values.put("created_locally", now);
                    long newId = database.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    if (id == null) setId(model, newId);
                    inserted.add((U) model);
                    if (!stored) added.add((U) model);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        if (!models.isEmpty()) b(targetClass);
        return new WorkStats<>(inserted, updated, added, targetClass);
    }

    static boolean exists(String table, long id) {
        Cursor cursor = database.rawQuery("SELECT 1 FROM " + table + " WHERE _id = ?", new String[]{String.valueOf(id)});
        try {return cursor.moveToFirst();} finally {cursor.close();}
    }

    static ContentValues values(Model model, Class<?> tableClass, boolean saveNested) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Field> column : columns(tableClass).entrySet()) {
            Field field = column.getValue();
            if (!field.getDeclaringClass().isInstance(model)) continue;
            Object value;
            try {value = field.get(model);} catch (IllegalAccessException e) {throw new RuntimeException(e);}
            String name = column.getKey();
            if (value == null) values.putNull(name);
            else if (value instanceof Model) {
                Model nested = (Model) value;
                if (saveNested || nested.getId() == null) {
                    List<Model> one = new ArrayList<>();
                    one.add(nested);
                    save(one, (Class<Model>) nested.getClass(), (Class<Model>) nested.getClass(), saveNested, false);
                }
                values.put(name, nested.getId());
            } else if (value instanceof Boolean) values.put(name, (Boolean) value ? 1 : 0);
            else if (value instanceof Date) values.put(name, ((Date) value).getTime());
            else if (value instanceof Enum) values.put(name, ((Enum<?>) value).name());
            else if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte)
                values.put(name, ((Number) value).longValue());
            else if (value instanceof Number) values.put(name, ((Number) value).doubleValue());
            else if (value instanceof String) values.put(name, (String) value);
            else values.putNull(name); // lists and other values have a column but are not stored
        }
        return values;
    }

    /** Fills a model from the current row, reading nested models by their ids. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void load(Model model, Cursor cursor) {
        for (Map.Entry<String, Field> column : columns(model.getClass()).entrySet()) {
            int index = cursor.getColumnIndex(column.getKey());
            if (index < 0) continue;
            Field field = column.getValue();
            Class<?> type = field.getType();
            if (!stored(type)) continue;
            Object value = null;
            if (!cursor.isNull(index)) {
                if (type == String.class) value = cursor.getString(index);
                else if (type == Long.class || type == long.class) value = cursor.getLong(index);
                else if (type == Integer.class || type == int.class) value = cursor.getInt(index);
                else if (type == Short.class || type == short.class) value = cursor.getShort(index);
                else if (type == Double.class || type == double.class) value = cursor.getDouble(index);
                else if (type == Float.class || type == float.class) value = cursor.getFloat(index);
                else if (type == Boolean.class || type == boolean.class) value = cursor.getInt(index) != 0;
                else if (type == Date.class) value = new Date(cursor.getLong(index));
                else if (type.isEnum()) value = Enum.valueOf((Class<Enum>) type, cursor.getString(index));
                else if (Model.class.isAssignableFrom(type)) value = Model.find((Class<Model>) type, cursor.getLong(index));
            }
            if (value == null && type.isPrimitive()) continue;
            try {field.set(model, value);} catch (IllegalAccessException e) {throw new RuntimeException(e);}
        }
    }

    static void setId(Model model, long id) {
        Field field = columns(model.getClass()).get(Model._ID);
        try {field.set(model, id);} catch (IllegalAccessException e) {throw new RuntimeException(e);}
    }

    /**
     * A field's column: the value of the model's String constant named in capitals for the field
     * (the field group and GROUP = "activity_group"; submittedAtDate and SUBMITTED_DATE) or for its
     * JSON key (isReportedExpired, "reported_expired" and REPORTED_EXPIRED; userActivityType, "type"
     * and TYPE), else the field's name in snake case. A String field raw…T keeps the text of the
     * model's field of type T, which is not stored: it takes that field's JSON key (rawMessageJsonArray,
     * messageContentJsonArray's "message" and MESSAGE).
     */
    static String columnName(Class<?> modelClass, Field field) {
        String name = snakeCase(field.getName());
        Field keyed = stored(field.getType()) ? field : null;
        if (field.getType() == String.class && field.getName().startsWith("raw"))
            for (Field kept : field.getDeclaringClass().getDeclaredFields())
                if (field.getName().endsWith(kept.getType().getSimpleName())) keyed = kept;
        SerializedName key = keyed == null ? null : keyed.getAnnotation(SerializedName.class);
        for (String candidate : new String[] {name, name.replace("_at_", "_"), key == null ? "" : key.value()}) {
            try {
                Field constant = modelClass.getField(candidate.toUpperCase(java.util.Locale.ROOT));
                if (Modifier.isStatic(constant.getModifiers()) && constant.getType() == String.class) {
                    return (String) constant.get(null);
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // no constant of this name
            }
        }
        return name;
    }

    /** Column name to field, the most derived class first, so a subclass's own id field wins. */
    static synchronized Map<String, Field> columns(Class<?> modelClass) {
        Map<String, Field> columns = COLUMNS.get(modelClass);
        if (columns == null) {
            columns = new LinkedHashMap<>();
            for (Class<?> c = modelClass; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || field.isSynthetic()) continue;
                    if (Modifier.isTransient(modifiers) && !(c == Model.class && field.getName().equals("id"))) continue;
                    String name = field.getName().equals("id") ? Model._ID : columnName(modelClass, field);
                    if (columns.containsKey(name)) continue;
                    field.setAccessible(true);
                    columns.put(name, field);
                }
            }
            COLUMNS.put(modelClass, columns);
        }
        return columns;
    }

    static String sqlType(Class<?> type) {
        if (type == String.class || type.isEnum()) return "TEXT";
        if (type == Double.class || type == double.class || type == Float.class || type == float.class) return "REAL";
        if (type == Long.class || type == long.class || type == Integer.class || type == int.class
                || type == Short.class || type == short.class || type == Boolean.class || type == boolean.class
                || type == Date.class || Model.class.isAssignableFrom(type)) return "INTEGER";
        return "TEXT";
    }

    /** Lists and other values have a column but are not stored. */
    static boolean stored(Class<?> type) {
        return type == String.class || type.isEnum() || !"TEXT".equals(sqlType(type));
    }

    static String snakeCase(String name) {
        return name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
    }
}
