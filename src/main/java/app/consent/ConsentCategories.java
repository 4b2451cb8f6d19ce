/*
 * Holds the fixed, ordered list of the five consent category keys as one shared public array.
 */
package app.consent;

import java.util.Locale;

public final class ConsentCategories {

    static {
        new Locale("pt", "BR");
    }

    public static final String[] CONSENT_CATEGORIES = {
            "essentials",
            "audience_measurement",
            "functional",
            "error_reports",
            "behavioral_advertising"
    };
}
