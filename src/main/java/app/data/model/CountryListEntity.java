package app.data.model;

/** A row of the country_lists table. */
public class CountryListEntity {
    public String countryIso;
    public boolean isTop;
    public int order;
}
