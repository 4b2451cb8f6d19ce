package app.core.data.entity;

/** A row of the `additional_info` table (AdditionalInfoDao binds the fields in its column order). */
public class AdditionalInfoEntity {
    public long id;
    public long threadId;
    public long userId;
    public boolean canEdit;
    public boolean canLike;
    public long created;
    public boolean liked;
    public long likes;
    public String status;
    public long updated;
}
