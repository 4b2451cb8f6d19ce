package app.search.suggestion.model;

/**
 * A row of the countries table, as CountryReader reads it.
 */
public class Country {
    public String iso;
    public String name;
}
