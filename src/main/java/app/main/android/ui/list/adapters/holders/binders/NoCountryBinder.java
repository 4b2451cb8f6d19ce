package app.main.android.ui.list.adapters.holders.binders;

/**
 * The "no country" row of the country picker: picked when no country is selected.
 */
public class NoCountryBinder {
    public final Listener listener;
    public boolean noneSelected;

    public NoCountryBinder(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void setSelectedCountry(String countryIso, String countryName);
    }
}
