// Stand-in for the UPDATE builder of the app's own build of the Ollie ORM (see ollie/Ollie.java).
package ollie.query;

import java.util.ArrayList;
import java.util.List;

import ollie.Model;
import ollie.Ollie;

public class Update implements ExecutableQuery {
    private final Class<? extends Model> table;
    private String set, where;
    private final List<Object> setArgs = new ArrayList<>(), whereArgs = new ArrayList<>();

    public Update(Class<? extends Model> table) {this.table = table;}

    /** SET first, then WHERE; more WHERE clauses are joined with AND. */
    public Update a(String clause, Object... args) {
        if (set == null) {
            set = clause;
            Select.addArgs(setArgs, args);
        } else {
            where = where == null ? "(" + clause + ")" : where + " AND (" + clause + ")";
            Select.addArgs(whereArgs, args);
        }
        return this;
    }

    public Update set(String clause, Object... args) {return a(clause, args);}

    public Update where(String clause, Object... args) {return a(clause, args);}

    @Override
    public void c() {
        List<Object> args = new ArrayList<>(setArgs);
        args.addAll(whereArgs);
        Ollie.b().execSQL("UPDATE " + Ollie.a(table) + " SET " + set + (where == null ? "" : " WHERE " + where), Select.toArgs(args));
    }

    public void execute() {c();}
}
