// Stand-in for the SELECT builder of the app's own build of the Ollie ORM (see ollie/Ollie.java).
package ollie.query;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ollie.Model;
import ollie.Ollie;

public class Select {
    private final String columns;

    public Select() {this("*");}

    public Select(String... columns) {this.columns = android.text.TextUtils.join(", ", columns);}

    /** FROM. */
    public <T extends Model> From<T> a(Class<T> table) {return new From<>(columns, table);}

    public <T extends Model> From<T> from(Class<T> table) {return a(table);}

    public static <T extends Model> From<T> from(Class<T> table, String... columns) {return new Select(columns.length == 0 ? new String[]{"*"} : columns).a(table);}

    static String[] toArgs(List<Object> args) {
        String[] out = new String[args.size()];
        for (int i = 0; i < out.length; i++) {
            Object arg = args.get(i);
            if (arg instanceof Boolean) arg = (Boolean) arg ? 1 : 0;
            else if (arg instanceof Date) arg = ((Date) arg).getTime();
            else if (arg instanceof Model) arg = ((Model) arg).getId();
            out[i] = String.valueOf(arg);
        }
        return out;
    }

    static void addArgs(List<Object> into, Object[] args) {
        if (args == null) return;
        for (Object arg : args) {
            if (arg instanceof Object[]) addArgs(into, (Object[]) arg);
            else if (arg instanceof List) addArgs(into, ((List<?>) arg).toArray());
            else into.add(arg);
        }
    }

    /**
     * The first column of the first row. Kept out of the generic From, so that a From used as a raw
     * type still hands back the value's own type.
     */
    public abstract static class ValueQuery {
        public abstract Cursor h();

        @SuppressWarnings("unchecked")
        public <E> E a(Class<E> valueClass) {
            Cursor cursor = h();
            try {
                if (!cursor.moveToFirst() || cursor.isNull(0)) return null;
                Object value;
                if (valueClass == Long.class || valueClass == long.class) value = cursor.getLong(0);
                else if (valueClass == Integer.class || valueClass == int.class) value = cursor.getInt(0);
                else if (valueClass == Double.class || valueClass == double.class) value = cursor.getDouble(0);
                else if (valueClass == Float.class || valueClass == float.class) value = cursor.getFloat(0);
                else if (valueClass == Boolean.class || valueClass == boolean.class) value = cursor.getInt(0) != 0;
                else value = cursor.getString(0);
                return (E) value;
            } finally {
                cursor.close();
            }
        }

        public <E> E fetchValue(Class<E> valueClass) {return a(valueClass);}
    }

    public static class From<T extends Model> extends ValueQuery implements ResultQuery<T> {
        private enum Part {FROM, ON, WHERE, GROUP, ORDER, LIMIT, OFFSET}

        private final String columns;
        private final Class<T> table;
        private final StringBuilder joins = new StringBuilder();
        private final List<Object> joinArgs = new ArrayList<>(), whereArgs = new ArrayList<>();
        private String where, groupBy, orderBy, limit, offset;
        private Part part = Part.FROM;

        From(String columns, Class<T> table) {
            this.columns = columns;
            this.table = table;
            Ollie.a(table);
        }

        @Override
        public From<T> a(String clause, Object... args) {
            switch (part) {
                case ON:
                    joins.append(" ON ").append(clause);
                    addArgs(joinArgs, args);
                    part = Part.WHERE;
                    where = null;
                    return this;
                case ORDER: limit = clause; part = Part.LIMIT; return this;
                case LIMIT: offset = clause; part = Part.OFFSET; return this;
                default: return where(clause, args);
            }
        }

        /**
         * A clause alone, by where it stands: the join's condition, the grouping after a where, the
         * order after the grouping, then the limit and the offset; before any where, a where.
         */
        public From<T> a(String clause) {
            switch (part) {
                case WHERE: groupBy = clause; part = Part.GROUP; return this;
                case GROUP: return orderBy(clause);
                default: return a(clause, new Object[0]);
            }
        }

        @Override
        public From<T> where(String clause, Object... args) {
            if (clause == null || clause.trim().isEmpty()) return this;
            where = where == null ? "(" + clause + ")" : where + " AND (" + clause + ")";
            addArgs(whereArgs, args);
            part = Part.WHERE;
            return this;
        }

        @Override public From<T> b(String orderBy) {return orderBy(orderBy);}

        @Override
        public From<T> orderBy(String orderBy) {
            this.orderBy = orderBy;
            part = Part.ORDER;
            return this;
        }

        @Override
        public From<T> c(String limit) {
            this.limit = limit;
            part = Part.LIMIT;
            return this;
        }

        public From<T> groupBy(String groupBy) {
            this.groupBy = groupBy;
            return this;
        }

        private From<T> join(String kind, Class<?> other) {
            joins.append(' ').append(kind).append(' ').append(Ollie.a(other));
            part = Part.ON;
            return this;
        }

        @Override public From<T> b(Class<?> other) {return join("LEFT OUTER JOIN", other);}
        @Override public From<T> c(Class<?> other) {return join("LEFT OUTER JOIN", other);}
        @Override public From<T> d(Class<?> other) {return join("INNER JOIN", other);}

        @Override
        public String getSql() {
            StringBuilder sql = new StringBuilder("SELECT ").append(columns).append(" FROM ").append(Ollie.a(table)).append(joins);
            if (where != null) sql.append(" WHERE ").append(where);
            if (groupBy != null) sql.append(" GROUP BY ").append(groupBy);
            if (orderBy != null) sql.append(" ORDER BY ").append(orderBy);
            if (limit != null) sql.append(" LIMIT ").append(limit);
            if (offset != null) sql.append(" OFFSET ").append(offset);
            return sql.toString();
        }

        @Override
        public String[] getArgs() {
            List<Object> all = new ArrayList<>(joinArgs);
            all.addAll(whereArgs);
            return toArgs(all);
        }

        @Override public Class<?> getModelClass() {return table;}

        @Override
        public Cursor h() {return Ollie.b().rawQuery(getSql(), getArgs());}

        @Override
        public List<T> f() {
            List<T> models = new ArrayList<>();
            Cursor cursor = h();
            try {
                while (cursor.moveToNext()) {
                    T model = table.newInstance();
                    model.load(cursor);
                    models.add(model);
                }
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException(e);
            } finally {
                cursor.close();
            }
            return models;
        }

        @Override public List<T> fetch() {return f();}

        @Override
        public T g() {
            if (limit == null) limit = "1";
            List<T> models = f();
            return models.isEmpty() ? null : models.get(0);
        }

        @Override public T fetchSingle() {return g();}
        @Override public T a(boolean single) {return g();}


        @Override
        public void a(Class<T> modelClass, FetchedResultCallback<T> callback) {callback.a(g());}

        @Override
        public <E> void b(Class<E> valueClass, FetchedResultCallback<E> callback) {callback.a(a(valueClass));}
    }
}
