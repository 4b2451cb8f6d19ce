// Stand-in for an action of App Indexing (see AppIndex.java).
package com.google.android.gms.appindexing;

/**
 * An App Indexing action's type, object and status, gathered by its Builder.
 */
public class Action {
    final String type, status;
    final Thing object;

    Action(String type, Thing object, String status) {
        this.type = type;
        this.object = object;
        this.status = status;
    }

    public static class Builder {
        private final String type;
        private Thing object;
        private String status;

        public Builder(String type) {this.type = type;}

        /** The thing acted on. */
        public Builder a(Thing object) {this.object = object; return this;}

        /** Status. */
        public Builder b(String status) {this.status = status; return this;}

        public Action a() {return new Action(type, object, status);}
    }
}
