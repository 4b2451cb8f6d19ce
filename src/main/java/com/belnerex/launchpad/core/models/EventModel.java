/*
 * Describes an event with a title, a date, image and icon URLs and two colors kept as text. Gson
 * maps event_id to id, and background_uri and icon_uri to the two URL fields. The color getters
 * parse the stored text into Android color ints and fall back to a white foreground and a black
 * background when the text is null or cannot be parsed. getJoinColumnNames builds a SQL column
 * list whose aliases carry the table name as a prefix, so event columns stay apart from another
 * table's columns in a join.
 */
package com.belnerex.launchpad.core.models;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;
import com.belnerex.launchpad.core.models.base.Model;

import java.util.Date;

import ollie.Ollie;

public class EventModel extends Model {
    /**
     * Each column comes out as T.column as T_column, where T is the string Ollie.a returns for
     * EventModel; the first entry, T._id as T__id, gets a double underscore because the column
     * name itself starts with one.
     */
    public static String getJoinColumnNames() {
        String tableName = Ollie.a(EventModel.class);
        return tableName + "._id" + " as " + tableName + "__id" +
                ", " + tableName + ".title" + " as " + tableName + "_" + TITLE +
                ", " + tableName + ".event_date" + " as " + tableName + "_" + EVENT_DATE +
                ", " + tableName + ".foreground_color" + " as " + tableName + "_" + FOREGROUND_COLOR +
                ", " + tableName + ".image_url" + " as " + tableName + "_" + IMAGE_URL +
                ", " + tableName + ".icon_url" + " as " + tableName + "_" + ICON_URL +
                ", " + tableName + ".background_color" + " as " + tableName + "_" + BACKGROUND_COLOR;
    }

    /**
     * Column names that getJoinColumnNames also uses as its alias suffixes.
     */
    public static final String TITLE = "title";
    public static final String EVENT_DATE = "event_date";
    public static final String FOREGROUND_COLOR = "foreground_color";
    public static final String IMAGE_URL = "image_url";
    public static final String ICON_URL = "icon_url";
    public static final String BACKGROUND_COLOR = "background_color";

    @SerializedName(value = "event_id")
    public Long id;

    protected String title;
    protected Date eventDate;
    /**
     * Colors are stored as text such as #FF8800 and are turned into ints only when read through
     * getForegroundColor or getBackgroundColor.
     */
    protected String foregroundColor;

    @SerializedName(value = "background_uri")
    protected String imageUrl;

    @SerializedName(value = "icon_uri")
    protected String iconUrl;

    protected String backgroundColor;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getEventDate() {
        return eventDate;
    }

    public void setEventDate(Date eventDate) {
        this.eventDate = eventDate;
    }

    /**
     * Starts from Color.WHITE and replaces it only if Color.parseColor accepts the text; for
     * example, #FF0000 gives opaque red, while text like bluish throws IllegalArgumentException
     * and white is kept. A null field never reaches parseColor, because getForegroundColorAsText
     * substitutes #FFFFFF.
     */
    public int getForegroundColor() { int color = Color.WHITE;
        try {
            color = Color.parseColor(getForegroundColorAsText());
        } catch (IllegalArgumentException e) {
            // text was an invalid color, keep the default
        }

        return color;
    }

    public String getForegroundColorAsText() {
        return foregroundColor != null ? foregroundColor : "#FFFFFF";
    }

    public void setForegroundColor(String foregroundColor) {
        this.foregroundColor = foregroundColor;
    }

    /**
     * Same scheme with black: null text becomes #000000, and text that cannot be parsed keeps
     * Color.BLACK.
     */
    public int getBackgroundColor() { int color = Color.BLACK;
        try {
            color = Color.parseColor(getBackgroundColorAsText());
        } catch (IllegalArgumentException e) {
            // text was an invalid color, keep the default
        }

        return color;
    }

    public String getBackgroundColorAsText() {
        return backgroundColor != null ? backgroundColor : "#000000";
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }


    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public void prepareForCache() {

    }
}
