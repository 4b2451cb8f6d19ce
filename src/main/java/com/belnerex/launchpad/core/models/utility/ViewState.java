/*
 * Stores what a screen needs in order to return to where it was: an identifier, a Pagination, the
 * first visible list position with its pixel offset, a map of named Long extras and an optional
 * list of PageInformation pages. As a Model it has a Long id, and prepareForCache does nothing.
 * Values are only stored and returned; none of the methods here checks that they belong together.
 */
package com.belnerex.launchpad.core.models.utility;

import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.models.utility.pagination.Pagination;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A ViewState represents the state of a screen or component on the screen so the state of that item
 * can be restored at a later time upon revisiting.
 */
public class ViewState extends Model
{
    /*
     * Names
     */

    public static final String EXTRAS = "extras";
    public static final String FIRST_VISIBLE_POSITION = "first_visible_position";
    public static final String FIRST_VISIBLE_POSITION_OFFSET = "first_visible_position_offset";
    public static final String IDENTIFIER = "identifier";
    public static final String PAGE_INFORMATION = "page_information";
    public static final String PAGINATION = "pagination";

    /*
     * Fields
     */

    public Long id;

    String identifier;

    Pagination pagination;

    Integer firstVisiblePosition;

    Integer firstVisiblePositionOffset;

    /**
     * The map starts empty, but setExtras can replace it with null. That is why getExtra and
     * addExtra both check for null.
     */
    HashMap<String, Long> extras = new HashMap<>();

    /**
     * Used to hold a collection of pages.
     */
    ArrayList<PageInformation> pages;

    /*
     * Getters & Setters
     */

    public String getIdentifier()
    {
        return identifier;
    }

    public void setIdentifier(String identifier)
    {
        this.identifier = identifier;
    }

    public Pagination getPagination()
    {
        return pagination;
    }

    public void setPagination(Pagination pagination)
    {
        this.pagination = pagination;
    }

    public Integer getFirstVisiblePosition()
    {
        return firstVisiblePosition;
    }

    public void setFirstVisiblePosition(Integer firstVisiblePosition)
    {
        this.firstVisiblePosition = firstVisiblePosition;
    }

    public Integer getFirstVisiblePositionOffset()
    {
        return firstVisiblePositionOffset;
    }

    public void setFirstVisiblePositionOffset(Integer firstVisiblePositionOffset)
    {
        this.firstVisiblePositionOffset = firstVisiblePositionOffset;
    }

    public HashMap<String, Long> getExtras()
    {
        // This returns the live map, not a copy, so changes made by the caller show up in this
        // state.
        return extras;
    }

    public void setExtras(HashMap<String, Long> extras)
    {
        this.extras = extras;
    }

    /**
     * A collection of PageInformation objects.
     */
    public ArrayList<PageInformation> getPages()
    {
        return pages;
    }

    /**
     * A collection of PageInformation objects.
     */
    public void setPages(ArrayList<PageInformation> pages)
    {
        this.pages = pages;
    }

    @Override
    public Long getId()
    {
        return id;
    }

    @Override
    public void setId(Long id)
    {
        this.id = id;
    }

    /**
     * Returns null in three cases: the map is null, the key is absent, or the key maps to null.
     * HashMap also accepts a null key.
     */
    public Long getExtra(String key)
    {
        Long result = null;

        if (extras != null)
            result = extras.get(key);

        return result;
    }

    /**
     * Recreates the map if setExtras cleared it. An existing value under the same key is replaced.
     */
    public void addExtra(String key, Long value)
    {
        if (extras == null)
            extras = new HashMap<>();

        extras.put(key, value);
    }

    /*
     * Model
     */

    @Override
    public void prepareForCache()
    {
        // Nothing to prepare for caching.
    }

    /*
     * Object
     */

    @Override
    public String toString()
    {
        return "ViewState{" +
                "id=" + id +
                ", identifier='" + identifier + '\'' +
                ", pagination=" + pagination +
                ", firstVisiblePosition=" + firstVisiblePosition +
                ", extras=" + extras +
                '}';
    }
}
