package app.resource;

public final class LayoutIds2 {
    /**
     * Both fields are blank finals, so neither can be a constant case label.
     */
    public static final int fragment_lorlaza;
    public static final int fragment_search_history;

    // Assigned at class init, so these are not inlined as compile-time constants
    static {
        fragment_lorlaza = 2131558423;
        fragment_search_history = 2131558438;
    }
}
