package app.core.data.entity;

/** A row of the `smileys` table, keyed by name (SmileyDaoImpl binds the fields in its column order). */
public class SmileyEntity {
    public int availableInEditor;
    public String file;
    public long lastUpdatedAt;
    public String name;
    public int order;
    public int resourcesIdentifier;
    public String text;
}
