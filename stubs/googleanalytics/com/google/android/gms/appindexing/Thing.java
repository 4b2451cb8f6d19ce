// Stand-in for an indexed thing of App Indexing (see AppIndex.java).
package com.google.android.gms.appindexing;

import android.net.Uri;

/**
 * An indexed thing's name, address and description, gathered by its Builder.
 */
public class Thing {
    final String name, description;
    final Uri url;

    Thing(String name, Uri url, String description) {
        this.name = name;
        this.url = url;
        this.description = description;
    }

    public static class Builder {
        private String name, description;
        private Uri url;

        /** Name. */
        public Builder c(String name) {this.name = name; return this;}

        /** Address. */
        public Builder b(Uri url) {this.url = url; return this;}

        /** Description. */
        public Builder d(String description) {this.description = description; return this;}

        public Thing b() {return new Thing(name, url, description);}
    }
}
