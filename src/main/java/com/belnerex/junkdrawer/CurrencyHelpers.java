package com.belnerex.junkdrawer;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public class CurrencyHelpers {
    public static class CurrencyHelper {
        protected NumberFormat currencyFormat;
        protected NumberFormat wholeCurrencyFormat;
        protected Locale locale;

        /**
         * Create a currency helper to allow formatting of localized currency strings.
         * @param localeString Locale string with one or two parts separated by "_", eg. "en" or "en_US".
         *                     Falls back to the default locale if the locale cannot be created.
         */
        public CurrencyHelper(String localeString){
            // Test for invalid localeString
            String[] localeParts = localeString.split("_");
            // A null localeString has already thrown NullPointerException at split, so this
            // fallback never applies to it.
            try{
                if(localeParts.length == 1){
                    locale = new Locale(localeParts[0]);
                }
                else if(localeParts.length == 2){
                    locale = new Locale(localeParts[0],localeParts[1]);
                }
                else{
                    // Three or more parts pass the whole string as the language, e.g.
                    // "en_US_POSIX".
                    locale = new Locale(localeString);
                }
            }
            catch(Exception ex){
                locale = Locale.getDefault();
            }

            // Set up formatters for given locale
            currencyFormat = DecimalFormat.getCurrencyInstance(locale);
            // This is a second formatter with no fraction digits, so 5.0 formats without cents.
            wholeCurrencyFormat = DecimalFormat.getCurrencyInstance(locale);
            wholeCurrencyFormat.setMaximumFractionDigits(0);
            wholeCurrencyFormat.setMinimumFractionDigits(0);
        }

        public String formatString(String value, boolean trimWholeCents){
            // Double.valueOf throws NumberFormatException for non-numeric text and
            // NullPointerException for null.
            return format(Double.valueOf(value), trimWholeCents);
        }

        public String format(double value, boolean trimWholeCents){
            String formattedCurrency;
            if (trimWholeCents) {
                // This whole-number test goes through an int cast. Values outside int range (e.g.
                // 3e9) and NaN never compare equal, so they keep their cents.
                if (value == (int) value) {
                    formattedCurrency = formatWhole(value);
                } else {
                    formattedCurrency = currencyFormat.format(value);
                }
            } else {
                formattedCurrency = currencyFormat.format(value);
            }
            return formattedCurrency;
        }

        public String formatWhole(double value){
            return wholeCurrencyFormat.format(value);
        }
    }
}
