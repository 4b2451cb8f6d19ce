/*
 * A Room entity for the merchants table, keyed by merchants_id. ThreadEntityMappings fills it from
 * the remote merchant and turns it back into one. A thread without a merchant stores merchantId 0,
 * which points at no merchant row.
 */
package app.search.suggestion.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A row of merchants.
 */
@Entity(tableName = "merchants", primaryKeys = {"merchants_id"})
public class Merchant {
    @ColumnInfo(name = "merchants_id")
    public long id;

    @ColumnInfo(name = "merchants_description")
    public String description;

    // Filled from the remote singleLineDescription.
    @ColumnInfo(name = "merchants_description_without_line_breaks")
    public String descriptionWithoutLineBreaks;

    @ColumnInfo(name = "merchants_external_url")
    public String externalUrl;

    @ColumnInfo(name = "merchants_hero_banner_smartphone_url")
    public String heroBannerSmartphoneUrl;

    @ColumnInfo(name = "merchants_hero_banner_tablet_url")
    public String heroBannerTabletUrl;

    @ColumnInfo(name = "merchants_icon_detail_uri")
    public String iconDetailUri;

    @ColumnInfo(name = "merchants_icon_list_uri")
    public String iconListUri;

    // NonNull, so every merchant row needs a name.
    @ColumnInfo(name = "merchants_name") @NonNull
    public String name;

    // The field is siteUrl but the column is merchants_pepper_url; it is filled from the remote
    // pepperUrl.
    @ColumnInfo(name = "merchants_pepper_url")
    public String siteUrl;

    @ColumnInfo(name = "merchants_url_name")
    public String urlName;
}
