/*
 * Models a thread topic with its names, display order and flags, and supplies special topics that
 * exist only in memory. getDefault queries for a topic whose is_default column is 1. When the
 * query yields null, it falls back to getAllTopic, which builds a topic with id -1 from string
 * resources; getPlaceholder builds a similar topic with id -2. getJoinColumnNames builds the
 * aliased select list used when topic columns are read through a join, so each column can be told
 * apart from other tables' columns of the same name.
 */
package com.belnerex.launchpad.core.models;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.belnerex.launchpad.core.R;
import com.belnerex.launchpad.core.models.base.Model;

import ollie.Ollie;
import ollie.query.Select;

public class ThreadTopic extends Model {

	// Database columns are prefixed by the table name because of joins
	public static final String NAME = "name";
	String name;

	public static final String SHORT_NAME = "short_name";
	String shortName;

	public static final String DISPLAY_ORDER = "display_order";
	Integer displayOrder;

	public static final String URL_NAME = "url_name";
	/**
	 * The JSON key here is thread_topic_url_name, while the database column constant stays
	 * url_name.
	 */
	@SerializedName("thread_topic_url_name") String urlName;

	public static final String DEFAULT = "is_default";
	Boolean isDefault;

	public static final String ENABLED_FOR_FEED = "enabled_for_feed";
	Boolean enabledForFeed;

	/**
	 * Generate a string which selects all columns.
	 * Used in join tables, where columns need to be returned under a namespace.
	 */
	public static String getJoinColumnNames() {
		// Each column is selected as table.column and aliased table_column. For a table named T,
		// _id comes back as T__id (the double underscore is the separator plus the leading
		// underscore of _id) and name comes back as T_name. Only the id, name, short_name,
		// display_order and url_name are listed; is_default and enabled_for_feed are not.
		String tableName = Ollie.a(ThreadTopic.class);
		return tableName + "._id as " + tableName + "__id, " +
				tableName + "." + NAME + " as " + tableName + "_" + NAME + ", " +
				tableName + "." + SHORT_NAME + " as " + tableName + "_" + SHORT_NAME + ", " +
				tableName + "." + DISPLAY_ORDER + " as " + tableName + "_" + DISPLAY_ORDER + ", " +
				tableName + "." + URL_NAME + " as " + tableName + "_" + URL_NAME;
	}

	/*
 	 * Thread topic id negative constants represent special static topics
	 */
	@SerializedName("topic_id")
	public Long id;
	/**
	 * -1 is assigned only by getAllTopic and -2 only by getPlaceholder, so callers can recognise
	 * these in-memory topics by id alone.
	 */
	public static final Long ALL_TOPIC_ID = -1L;
	public static final Long PLACEHOLDER_ID = -2L;

	public static final Long INSIDE_ID = 12L;

	/**
	 * Get the first thread topic with is_default.
	 */
	public static ThreadTopic getDefault(Context ctx) {
		// The match is on is_default equal to 1, the integer form of true in the table.
		ThreadTopic defaultTopic = new Select()
				.a(ThreadTopic.class)
				.a(Ollie.a(ThreadTopic.class) + "." + DEFAULT + " == ?", 1)
				.g();
		
		//If no default, return the all topic
		if (defaultTopic == null) {
			// The fallback means a non-null topic is returned even when no row is marked default.
			defaultTopic = getAllTopic(ctx);
		}
		return defaultTopic;
	}

	/**
	 * Returns a new ThreadTopic instance representing all topics.
	 */
	public static ThreadTopic getAllTopic(Context ctx) {
		// Name and short name come from the same resource, and isDefault and enabledForFeed are
		// left null.
		ThreadTopic model = new ThreadTopic();
		model.setName(ctx.getString(R.string.all_topic_name));
		model.setShortName(ctx.getString(R.string.all_topic_name));
		model.setUrlName(ctx.getString(R.string.all_topic_url_name));
		model.setDisplayOrder(0);
		model.id = ALL_TOPIC_ID;
		return model;
	}

	/**
	 * Returns a new placeholder ThreadTopic instance.
	 */
	public static ThreadTopic getPlaceholder(Context context) {
		ThreadTopic model = new ThreadTopic();
		model.setName(context.getString(R.string.thread_topic_placeholder));
		model.setShortName(context.getString(R.string.thread_topic_placeholder));
		// The placeholder has no url name, and its display order of -1 is one below the
		// all-topic's 0.
		model.setUrlName(null);
		model.setDisplayOrder(-1);
		model.id = PLACEHOLDER_ID;
		return model;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public Integer getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(Integer displayOrder) {
		this.displayOrder = displayOrder;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getUrlName() {
		return urlName;
	}

	public void setUrlName(String urlName) {
		this.urlName = urlName;
	}

	public Boolean getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(Boolean isDefault) {
		this.isDefault = isDefault;
	}

	public Boolean getEnabledForFeed() {
		return enabledForFeed;
	}

	public void setEnabledForFeed(Boolean enabledForFeed) {
		this.enabledForFeed = enabledForFeed;
	}

	@Override
	public void prepareForCache() {

	}

	@Override
	public String toString() {
		return "ThreadTopic{" +
				"id=" + id +
				", name='" + name + '\'' +
				", shortName='" + shortName + '\'' +
				", displayOrder=" + displayOrder +
				", urlName='" + urlName + '\'' +
				", isDefault=" + isDefault +
				", enabledForFeed=" + enabledForFeed +
				'}';
	}
}
