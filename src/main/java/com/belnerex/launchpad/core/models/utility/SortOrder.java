/*
 * Describes one way of ordering listed items: its id, a localized display name, the key matched
 * against a configured default (held in apiName), a second column-like name, three capability
 * flags and a display position. The static getSortOrders builds one of three fixed lists of the
 * five known orders, and getDefault picks a single order from the search state, a configured
 * override and CoreController's analytics and push switches. Each call creates new instances with
 * names read from the given Context's string resources, so nothing is shared between callers.
 */
package com.belnerex.launchpad.core.models.utility;

import android.content.Context;

import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.R;
import com.belnerex.launchpad.core.models.base.Model;

import java.util.Arrays;
import java.util.List;

public class SortOrder extends Model
{
    /*
     * Names
     */

    public static final long FEATURED_ID = 5L;
    public static final long HOT_ID = 1L;
    public static final long NEW_ID = 3L;
    public static final long DISCUSSED_ID = 4L;
    public static final long RELEVANCE_ID = 2L;

    /**
     * These values are passed as apiName. getDefault compares the configured override string
     * against them exactly and case-sensitively.
     */
    public static final String COLUMN_NAME_FEATURED = "featured";
    public static final String COLUMN_NAME_HOT = "hot";
    public static final String COLUMN_NAME_NEW = "new";
    public static final String COLUMN_NAME_DISCUSSED = "discussed";
    public static final String COLUMN_NAME_RELEVANCE = "relevance";

    /*
     * Fields
     */

    Long id;

    String name;

    String apiName;

    String databaseColumnName;

    /**
     * The three capability flags are boxed, so they stay null after the no-argument constructor.
     * Unboxing a getter's result then throws a NullPointerException.
     */
    Boolean supportsNonDealTypes;

    Boolean supportsSearch;

    Boolean supportsList;

    Integer displayOrder;

    /*
     * Actions
     */

    public static List<SortOrder> getSortOrders(final Context context, final boolean allVariants, final boolean showFeatured)
    {
        // showFeatured is checked first, so allVariants has no effect when it is true. This branch
        // is the only one where featured has supportsList true.
        if (showFeatured)
        {
            return Arrays.asList(
                    new SortOrder(HOT_ID, context.getString(R.string.sort_by_hot), COLUMN_NAME_HOT, "went_hot_date", false, false, true, HOT_DISPLAY_ORDER),
                    new SortOrder(RELEVANCE_ID, context.getString(R.string.sort_by_relevance), COLUMN_NAME_RELEVANCE, "updated_locally", true, true, false, RELEVANCE_DISPLAY_ORDER),
                    new SortOrder(NEW_ID, context.getString(R.string.sort_by_new), COLUMN_NAME_NEW, "submitted_date", true, true, true, NEW_DISPLAY_ORDER),
                    new SortOrder(DISCUSSED_ID, context.getString(R.string.sort_by_discussed), COLUMN_NAME_DISCUSSED, "commented_date", true, true, true, DISCUSSED_DISPLAY_ORDER),
                    new SortOrder(FEATURED_ID, context.getString(R.string.sort_by_featured), COLUMN_NAME_FEATURED, "featured", true, false, true, FEATURED_DISPLAY_ORDER)
            );
        } else if (allVariants)
        {
            return Arrays.asList(
                    new SortOrder(HOT_ID, context.getString(R.string.sort_by_hot), COLUMN_NAME_HOT, "went_hot_date", false, true, true, HOT_DISPLAY_ORDER),
                    new SortOrder(RELEVANCE_ID, context.getString(R.string.sort_by_relevance), COLUMN_NAME_RELEVANCE, "updated_locally", true, true, false, RELEVANCE_DISPLAY_ORDER),
                    new SortOrder(NEW_ID, context.getString(R.string.sort_by_new), COLUMN_NAME_NEW, "submitted_date", true, true, true, NEW_DISPLAY_ORDER),
                    new SortOrder(DISCUSSED_ID, context.getString(R.string.sort_by_discussed), COLUMN_NAME_DISCUSSED, "commented_date", true, false, true, DISCUSSED_DISPLAY_ORDER),
                    new SortOrder(FEATURED_ID, context.getString(R.string.sort_by_featured), COLUMN_NAME_FEATURED, "featured", true, false, false, FEATURED_DISPLAY_ORDER)
            );
        } else
        {
            return Arrays.asList(
                    new SortOrder(HOT_ID, context.getString(R.string.sort_by_hot), COLUMN_NAME_HOT, "went_hot_date", false, false, true, HOT_DISPLAY_ORDER),
                    new SortOrder(RELEVANCE_ID, context.getString(R.string.sort_by_relevance), COLUMN_NAME_RELEVANCE, "updated_locally", true, true, false, RELEVANCE_DISPLAY_ORDER),
                    new SortOrder(NEW_ID, context.getString(R.string.sort_by_new), COLUMN_NAME_NEW, "submitted_date", true, true, true, NEW_DISPLAY_ORDER),
                    new SortOrder(DISCUSSED_ID, context.getString(R.string.sort_by_discussed), COLUMN_NAME_DISCUSSED, "commented_date", true, true, true, DISCUSSED_DISPLAY_ORDER),
                    new SortOrder(FEATURED_ID, context.getString(R.string.sort_by_featured), COLUMN_NAME_FEATURED, "featured", true, false, false, FEATURED_DISPLAY_ORDER)
            );
        }
    }

    /**
     * Returns the sort order that should be used by default.
     *
     * @param disableHot     if hot is disabled or not
     * @param isSearching    if the view calling this is for search results
     * @param featuredActive if a featured deal exists
     * @return the sort order to be used by default
     */
    public static SortOrder getDefault(Context context, boolean disableHot, boolean isSearching, boolean featuredActive)
    {
        // Every path below assigns result, so the method never returns null.
        SortOrder result = null;
        // Search always gets relevance, whatever the override, the hot setting or the featured
        // state. Relevance is also the only order reachable this way, because the override checks
        // below never match "relevance".
        if (isSearching)
        {
            result = new SortOrder(RELEVANCE_ID, context.getString(R.string.sort_by_relevance), COLUMN_NAME_RELEVANCE, "updated_locally", true, true, false, RELEVANCE_DISPLAY_ORDER);
        } else
        {
            // The override must equal one of the COLUMN_NAME values. An unknown value, or one that
            // is blocked (hot while disableHot, featured while no featured deal is active), leaves
            // result null and falls through to the defaults below.
            String override = CoreController.getConfigurationRepository().getDefaultSortOrder();

            if (StringHelpers.isNotEmpty(override))
                // An override is only used where it is supported.
            {
                if (override.equals(COLUMN_NAME_HOT) && !disableHot)
                    result = new SortOrder(HOT_ID, context.getString(R.string.sort_by_hot), COLUMN_NAME_HOT, "went_hot_date", false, false, true, HOT_DISPLAY_ORDER);
                else if (override.equals(COLUMN_NAME_NEW))
                    result = new SortOrder(NEW_ID, context.getString(R.string.sort_by_new), COLUMN_NAME_NEW, "submitted_date", true, true, true, NEW_DISPLAY_ORDER);
                else if (override.equals(COLUMN_NAME_DISCUSSED))
                    result = new SortOrder(DISCUSSED_ID, context.getString(R.string.sort_by_discussed), COLUMN_NAME_DISCUSSED, "commented_date", true, true, true, DISCUSSED_DISPLAY_ORDER);
                else if (override.equals(COLUMN_NAME_FEATURED) && featuredActive)
                    result = new SortOrder(FEATURED_ID, context.getString(R.string.sort_by_featured), COLUMN_NAME_FEATURED, "featured", false, false, true, FEATURED_DISPLAY_ORDER);
            }

            // Fall back when no supported override was found.
            if (result == null)
            {
                // Analytics takes priority over push. When both are on, featured is never chosen
                // here, even if a featured deal is active.
                if (CoreController.isAnalyticsEnabled())
                {
                    if (!disableHot)
                    {
                        result = new SortOrder(HOT_ID, context.getString(R.string.sort_by_hot), COLUMN_NAME_HOT, "went_hot_date", false, false, true, HOT_DISPLAY_ORDER);
                    } else
                    {
                        result = new SortOrder(NEW_ID, context.getString(R.string.sort_by_new), COLUMN_NAME_NEW, "submitted_date", true, true, true, NEW_DISPLAY_ORDER);
                    }
                } else if (CoreController.isPushEnabled())
                {
                    if (featuredActive)
                    {
                        result = new SortOrder(FEATURED_ID, context.getString(R.string.sort_by_featured), COLUMN_NAME_FEATURED, "featured", false, false, true, FEATURED_DISPLAY_ORDER);
                    } else if (!disableHot)
                    {
                        result = new SortOrder(HOT_ID, context.getString(R.string.sort_by_hot), COLUMN_NAME_HOT, "went_hot_date", false, false, true, HOT_DISPLAY_ORDER);
                    } else
                    {
                        result = new SortOrder(DISCUSSED_ID, context.getString(R.string.sort_by_discussed), COLUMN_NAME_DISCUSSED, "commented_date", true, true, true, DISCUSSED_DISPLAY_ORDER);
                    }
                } else
                {
                    result = new SortOrder(NEW_ID, context.getString(R.string.sort_by_new), COLUMN_NAME_NEW, "submitted_date", true, true, true, NEW_DISPLAY_ORDER);
                }
            }
        }

        return result;
    }


    /**
     * Leaves every field null.
     */
    public SortOrder()
    {
        // Default constructor.
    }

    /**
     * displayOrder is taken as an int and boxed into the Integer field, so this constructor can
     * never set it to null.
     */
    public SortOrder(Long id, String name, String apiName, String databaseColumnName, Boolean supportsNonDealTypes, Boolean supportsSearch, Boolean supportsList, int displayOrder)
    {
        this.id = id;
        this.name = name;
        this.apiName = apiName;
        this.databaseColumnName = databaseColumnName;
        this.supportsNonDealTypes = supportsNonDealTypes;
        this.supportsSearch = supportsSearch;
        this.supportsList = supportsList;
        this.displayOrder = displayOrder;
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
     * Getters & Setters
     */

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getApiName()
    {
        return apiName;
    }

    public void setApiName(String apiName)
    {
        this.apiName = apiName;
    }

    public String getDatabaseColumnName()
    {
        return databaseColumnName;
    }

    public void setDatabaseColumnName(String databaseColumnName)
    {
        this.databaseColumnName = databaseColumnName;
    }

    public Boolean supportsNonDealTypes()
    {
        return supportsNonDealTypes;
    }

    public void setSupportsNonDealTypes(Boolean supportsNonDealTypes)
    {
        this.supportsNonDealTypes = supportsNonDealTypes;
    }

    public Boolean supportsSearch()
    {
        return supportsSearch;
    }

    public void setSupportsSearch(Boolean supportsSearch)
    {
        this.supportsSearch = supportsSearch;
    }

    public Boolean supportsList()
    {
        return supportsList;
    }

    public void setSupportsList(Boolean supportsList)
    {
        this.supportsList = supportsList;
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

    public Integer getDisplayOrder()
    {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder)
    {
        this.displayOrder = displayOrder;
    }

    @Override
    public String toString()
    {
        return "SortOrder{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", apiName='" + apiName + '\'' +
                ", databaseColumnName='" + databaseColumnName + '\'' +
                ", supportsNonDealTypes=" + supportsNonDealTypes +
                ", supportsSearch=" + supportsSearch +
                ", supportsList=" + supportsList +
                '}';
    }

	/**
	 * Snake_case keys, one for each stored field except id.
	 */
	public static final String NAME = "name";
	public static final String API_NAME = "api_name";
	public static final String DATABASE_COLUMN_NAME = "database_column_name";
	public static final String SUPPORTS_NON_DEAL_TYPES = "supports_non_deal_types";
	public static final String SUPPORTS_SEARCH = "supports_search";
	public static final String SUPPORTS_LIST = "supports_list";
	public static final String DISPLAY_ORDER = "display_order";

	/**
	 * Distinct positions from 1 (featured) to 5 (discussed).
	 */
	public static final int RELEVANCE_DISPLAY_ORDER = 2;
	public static final int DISCUSSED_DISPLAY_ORDER = 5;
	public static final int NEW_DISPLAY_ORDER = 4;
	public static final int HOT_DISPLAY_ORDER = 3;
	public static final int FEATURED_DISPLAY_ORDER = 1;
}
