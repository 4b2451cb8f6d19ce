/* Stand-in for Google Sign-In (Play services), which is not rebuilt here: no Google account reaches the build, so every sign-in ends cancelled. */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What a sign-in asks for: e-mail, id, an id token for a server client id, and scopes. */
public final class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, false, null, new ArrayList<>());

    public final boolean email;
    public final boolean id;
    public final String serverClientId;
    public final List<Scope> scopes;

    GoogleSignInOptions(boolean email, boolean id, String serverClientId, List<Scope> scopes) {
        this.email = email;
        this.id = id;
        this.serverClientId = serverClientId;
        this.scopes = scopes;
    }

    public static final class Builder {
        private boolean email;
        private boolean id;
        private String serverClientId;
        private final List<Scope> scopes;

        public Builder(GoogleSignInOptions options) {
            email = options.email;
            id = options.id;
            serverClientId = options.serverClientId;
            scopes = new ArrayList<>(options.scopes);
        }

        public Builder requestEmail() {
            email = true;
            return this;
        }

        public Builder requestId() {
            id = true;
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder requestScopes(Scope scope, Scope... more) {
            scopes.add(scope);
            scopes.addAll(Arrays.asList(more));
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(email, id, serverClientId, scopes);
        }
    }
}
