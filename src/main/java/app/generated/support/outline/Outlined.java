package app.generated.support.outline;

import app.domain.model.JsonPayload;

/**
 * The builders that MainActivity starts its tracking payload and its error messages from.
 */
public final class Outlined {

    private Outlined() {
    }

    public static JsonPayload.Builder trackingBuilderOf(String key, Object value) {
        return new JsonPayload.Builder().put(key, value);
    }

    public static StringBuilder stringBuilderOf(String text) {
        return new StringBuilder(text);
    }
}
