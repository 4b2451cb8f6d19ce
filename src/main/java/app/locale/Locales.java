/*
 * Shared Locale constant for Brazilian Portuguese, language pt, country BR.
 */
package app.locale;

import java.util.Locale;

public final class Locales {

    public static final Locale PT_BR = new Locale("pt", "BR");

}
