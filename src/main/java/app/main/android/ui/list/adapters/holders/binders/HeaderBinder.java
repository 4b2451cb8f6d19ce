package app.main.android.ui.list.adapters.holders.binders;

/**
 * Section headers of the country picker; CountryCursorAdapter builds their holders itself.
 */
public class HeaderBinder {
}
