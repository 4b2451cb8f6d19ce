package app.core.data.entity;

/** A row of the `updates` table (UpdatesDao binds the fields in its column order). */
public class UpdateEntity {
    public long id;
    public long threadId;
    public boolean canEdit;
    public long created;
    public boolean priorityUpdate;
    public String status;
    public boolean topUpdate;
    public long updated;
}
