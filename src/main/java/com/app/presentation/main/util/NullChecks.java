package com.app.presentation.main.util;

/**
 * The null check of the providers: a @Provides method may not hand back null.
 */
public final class NullChecks {
    private NullChecks() {
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
