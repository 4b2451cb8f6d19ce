// Stand-in for the DELETE builder of the app's own build of the Ollie ORM (see ollie/Ollie.java).
package ollie.query;

import java.util.ArrayList;
import java.util.List;

import ollie.Model;
import ollie.Ollie;

public class Delete {
    public Delete() {}

    /** Runs the statement; a Delete is run once FROM has named its table. */
    public void c() {throw new IllegalStateException("DELETE without FROM");}

    /** FROM. */
    public From a(Class<? extends Model> table) {return new From(table);}

    public static From from(Class<? extends Model> table) {return new From(table);}

    public static class From extends Delete implements ExecutableQuery {
        private final Class<? extends Model> table;
        private String where;
        private final List<Object> args = new ArrayList<>();

        From(Class<? extends Model> table) {this.table = table;}

        /** WHERE; more clauses are joined with AND. */
        public From a(String clause, Object... args) {
            where = where == null ? "(" + clause + ")" : where + " AND (" + clause + ")";
            Select.addArgs(this.args, args);
            return this;
        }

        public From where(String clause, Object... args) {return a(clause, args);}

        @Override
        public void c() {Ollie.b().delete(Ollie.a(table), where, Select.toArgs(args));}

        public void execute() {c();}
    }
}
