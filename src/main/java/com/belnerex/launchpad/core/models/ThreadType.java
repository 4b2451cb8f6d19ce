/*
 * Models a thread type: its names, ordering, universal type id, and the flags that govern
 * submitting, filtering, featuring and deal handling. getDefault queries for the row with
 * is_default equal to 1. If no such row exists, it builds a fallback in code: a deals type with id
 * 1 when analytics is enabled, otherwise the all-type from getAllType with id -1. Several getters
 * turn a null flag into a fixed default, and isFeatureable and isSaveable also consult
 * CoreController, so their answers depend on global settings as well as on the instance. The is*
 * helpers classify an instance by comparing universalTypeId with the string constants declared
 * here.
 */
package com.belnerex.launchpad.core.models;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.belnerex.junkdrawer.ObjectHelpers;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.R;
import com.belnerex.launchpad.core.models.base.Model;

import java.util.ArrayList;
import java.util.List;

import ollie.Ollie;
import ollie.query.Select;

public class ThreadType extends Model {

	// Database columns will be prefixed by the table name because of joins
	public static final String NAME = "name";
	String name;

	public static final String SHORT_NAME = "short_name";
	String shortName;

	public static final String DISPLAY_ORDER = "display_order";
	Integer displayOrder;

	public static final String URL_NAME = "url_name";
	/**
	 * The JSON key is thread_type_url_name, while the column stays url_name.
	 */
	@SerializedName("thread_type_url_name") String urlName;

	/**
	 * This column should contain one of the universal type id constants below.
	 */
	public static final String UNIVERSAL_TYPE_ID = "universal_type_id";
	@SerializedName("type_universal_id") String universalTypeId;

	public static final String DEFAULT = "is_default";
	/**
	 * Read from the JSON key default but stored in the is_default column that getDefault queries.
	 */
	@SerializedName("default") Boolean isDefault;

	/** Whether items of this type are deals */
	@SerializedName("dealable")
	Boolean isDealType;

	public static final String IS_DEAL_TYPE = "is_deal_type";
	/** Controls whether users can submit items with this type */
	@SerializedName("submittable")
	Boolean isSubmittable;

	public static final String IS_SUBMITTABLE = "is_submittable";
	@SerializedName("admin_submittable")
	Boolean isAdminSubmittable;

	public static final String IS_ADMIN_SUBMITTABLE = "is_admin_submittable";
	@SerializedName("filterable")
	Boolean isFilterable;

	public static final String IS_FILTERABLE = "is_filterable";
	@SerializedName("topic_filterable")
	Boolean isTopicFilterable;

	public static final String IS_TOPIC_FILTERABLE = "is_topic_filterable";
	/** Fields that are disabled for items of this type */
	public static final String DISABLED_FIELDS = "disabled_fields";
	List<String> disabledFields;

	@SerializedName("featureable")
	Boolean isFeatureable;

	public static final String FEATUREABLE = "featureable";

	/**
	 * A missing flag counts as filterable; isTopicFilterable applies the same null-means-true
	 * rule.
	 */
	public Boolean isFilterable() {
		return isFilterable != null ? isFilterable : true;
	}

	public Boolean isTopicFilterable() {
		return isTopicFilterable != null ? isTopicFilterable : true;
	}

	/**
	 * The all-type ignores its own flag and takes the answer from the configuration repository.
	 * Any other type treats a missing flag as false. Because isAllType compares id, id must be set
	 * before this is called.
	 */
	public Boolean isFeatureable() {
		if (isAllType()) {
			return CoreController.getConfigurationRepository().isAllTypeFeatureable().booleanValue();
		}
		return isFeatureable != null ? isFeatureable : false;
	}

	public void setFeatureable(Boolean isFeatureable) {
		this.isFeatureable = isFeatureable;
	}

	public void setIsTopicFilterable(Boolean isFilterable) {
		this.isTopicFilterable = isFilterable;
	}

	public void setIsFilterable(Boolean isFilterable) {
		this.isFilterable = isFilterable;
	}

	/**
	 * Generate a string selecting the thread type columns, namespaced by the table name (format: <table_name>_<column>), for a join query.
	 */
	public static String getJoinColumnNames() {
		// This uses the same table.column as table_column aliasing as the topic join list, so _id
		// comes back as T__id for a table named T. Besides the id, name, short_name, display_order
		// and url_name, the list covers the deal, submit and admin-submit flags, disabled_fields,
		// is_default and universal_type_id. is_filterable, is_topic_filterable and featureable are
		// not included.
		String tableName = Ollie.a(ThreadType.class);
		return  tableName + "._id as " + tableName + "__id, " +
				tableName + "." + NAME + " as " + tableName + "_" + NAME + ", " +
				tableName + "." + SHORT_NAME + " as " + tableName + "_" + SHORT_NAME + ", " +
				tableName + "." + DISPLAY_ORDER + " as " + tableName + "_" + DISPLAY_ORDER + ", " +
				tableName + "." + URL_NAME + " as " + tableName + "_" + URL_NAME + ", " +
				tableName + "." + IS_DEAL_TYPE + " as " + tableName + "_" + IS_DEAL_TYPE + ", " +
				tableName + "." + IS_SUBMITTABLE + " as " + tableName + "_" + IS_SUBMITTABLE + ", " +
				tableName + "." + IS_ADMIN_SUBMITTABLE + " as " + tableName + "_" + IS_ADMIN_SUBMITTABLE + ", " +
				tableName + "." + DISABLED_FIELDS + " as " + tableName + "_" + DISABLED_FIELDS + ", " +
				tableName + "." + DEFAULT + " as " + tableName + "_" + DEFAULT + ", " +
				tableName + "." + UNIVERSAL_TYPE_ID + " as " + tableName + "_" + UNIVERSAL_TYPE_ID;
	}

	/*
	 * Thread type id negative constants represent special static types
	 */
	@SerializedName("type_id")
	public Long id;
	/**
	 * This is assigned by getAllType and is the only value isAllType accepts.
	 */
	public static final Long ALL_TYPE_ID = -1L;

	/**
	 * Id of the fallback default "deals" type.
	 */
	public static final Long HUKD_DEFAULT_TYPE_ID = 1L;

	/*
	 * Thread type universal id constants, available in the universal_type_id column.
	 */
	public static final String UNIVERSAL_DEAL_TYPE_ID = "deals";
	/**
	 * getKnownUniversalTypeIdsAsList and the is* helpers both enumerate these constants, so a new
	 * universal id has to be added to both places to be recognised everywhere.
	 */
	public static final String UNIVERSAL_VOUCHER_TYPE_ID = "vouchers";
	public static final String UNIVERSAL_FREEBIE_TYPE_ID = "freebies";
	public static final String UNIVERSAL_COMPETITION_TYPE_ID = "competitions";
	public static final String UNIVERSAL_FSFT_TYPE_ID = "for-sale-trade";
	public static final String UNIVERSAL_MISC_TYPE_ID = "misc";
	public static final String UNIVERSAL_FEEDBACK_TYPE_ID = "feedback";
	public static final String UNIVERSAL_ASK_TYPE_ID = "ask";
	public static final String UNIVERSAL_DISCUSSION_TYPE_ID = "discussions";
	public static final String UNIVERSAL_INSIDE_TYPE_ID = "inside";

	/**
	 * Returns the default thread type.
	 * If no default thread type is in the database, a built-in fallback type is returned.
	 */
	public static ThreadType getDefault(Context ctx) {
		ThreadType type = (ThreadType) new Select()
				.a(ThreadType.class)
				.a(Ollie.a(ThreadType.class) + "." + DEFAULT + " = ?", 1)
				.g();
		// With no default row in the table, CoreController.isAnalyticsEnabled() decides which
		// fallback is built.
		if (type == null) {
			if (CoreController.isAnalyticsEnabled()) {
				// The fallback has id 1 and display order 1. Its url name is the deals string
				// lower-cased. It is flagged as a deal type, submittable, admin submittable,
				// filterable and topic filterable, while universalTypeId and isDefault stay null.
				type = new ThreadType();
				type.setName(ctx.getString(R.string.deals));
				type.setShortName(ctx.getString(R.string.deals));
				type.setUrlName(ctx.getString(R.string.deals).toLowerCase());
				type.id = HUKD_DEFAULT_TYPE_ID;
				type.setDisplayOrder(1);
				type.setIsDealType(true);
				type.setIsSubmittable(true);
				type.setIsAdminSubmittable(true);
				type.setIsFilterable(true);
				type.setIsTopicFilterable(true);
			} else {
				type = getAllType(ctx);
			}
		}
		return type;
	}

	/**
	 * Returns a new ThreadType instance representing all types.
	 */
	public static ThreadType getAllType(Context ctx) {
		ThreadType model = new ThreadType();
		// The displayed name is the all-type string when analytics or push is enabled, otherwise
		// the deals string. The url name always comes from the all-type string, lower-cased,
		// whichever branch runs.
		if (CoreController.isAnalyticsEnabled() || CoreController.isPushEnabled()) {
			model.setName(ctx.getString(R.string.all_type_name));
			model.setShortName(ctx.getString(R.string.all_type_name));
		} else {
			model.setName(ctx.getString(R.string.deals));
			model.setShortName(ctx.getString(R.string.deals));
		}
		model.setUrlName(ctx.getString(R.string.all_type_name).toLowerCase());
		model.id = ALL_TYPE_ID;
		model.setDisplayOrder(0);
		// The deal flag keeps the all-type saveable in offline mode through isSaveable. It is not
		// submittable by users or by admins.
		model.setIsDealType(true);
		model.setIsSubmittable(false);
		model.setIsAdminSubmittable(false);
		model.setIsFilterable(true);
		model.setIsTopicFilterable(true);
		return model;
	}

	/**
	 * Generate a list of strings containing the universal type IDs known to this version of the code.
	 * @return Universal type ID list, with each string value wrapped in double quotes.
	 */
	public static ArrayList<String> getKnownUniversalTypeIdsAsList() {
		// The list holds ten entries, with ask placed fourth rather than in declaration order.
		// Each value carries literal quote characters, so deals is stored as the seven-character
		// string "deals".
		ArrayList<String> universalTypeIds = new ArrayList<String>();
		universalTypeIds.add("\"" + UNIVERSAL_DEAL_TYPE_ID + "\"");
		universalTypeIds.add("\"" + UNIVERSAL_VOUCHER_TYPE_ID + "\"");
		universalTypeIds.add("\"" + UNIVERSAL_FREEBIE_TYPE_ID + "\"");
		universalTypeIds.add("\"" + UNIVERSAL_ASK_TYPE_ID + "\"");
		universalTypeIds.add("\"" + UNIVERSAL_COMPETITION_TYPE_ID + "\"");
		universalTypeIds.add("\"" + UNIVERSAL_FSFT_TYPE_ID + "\"");
		universalTypeIds.add("\"" + UNIVERSAL_MISC_TYPE_ID + "\"");
		universalTypeIds.add("\"" + UNIVERSAL_FEEDBACK_TYPE_ID + "\"");
		universalTypeIds.add("\"" + UNIVERSAL_DISCUSSION_TYPE_ID + "\"");
		universalTypeIds.add("\"" + UNIVERSAL_INSIDE_TYPE_ID + "\"");
		return universalTypeIds;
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

	public String getUrlName() {
		return urlName;
	}

	public void setUrlName(String urlName) {
		this.urlName = urlName;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Boolean getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(Boolean isDefault) {
		this.isDefault = isDefault;
	}

	public Boolean getIsDealType() {
		// Null reads as false here, whereas the submit getters return the raw Boolean and can
		// return null.
		return isDealType != null && isDealType;
	}

	public void setIsDealType(Boolean isDealType) {
		this.isDealType = isDealType;
	}

	public Boolean getIsSubmittable() {
		return isSubmittable;
	}

	public void setIsSubmittable(Boolean isSubmittable) {
		this.isSubmittable = isSubmittable;
	}

	public Boolean getIsAdminSubmittable() {
		return isAdminSubmittable;
	}

	public void setIsAdminSubmittable(Boolean isAdminSubmittable) {
		this.isAdminSubmittable = isAdminSubmittable;
	}

	public List<String> getDisabledFields() {
		return disabledFields;
	}

	public void setDisabledFields(List<String> disabledFields) {
		this.disabledFields = disabledFields;
	}

	public String getUniversalTypeId() {
		return universalTypeId;
	}

	public void setUniversalTypeId(String universalTypeId) {
		this.universalTypeId = universalTypeId;
	}

	@Override
	public void prepareForCache() {

	}

	@Override
	public String toString() {
		return "ThreadType{" +
				"id=" + id +
				", name='" + name + '\'' +
				", shortName='" + shortName + '\'' +
				", displayOrder=" + displayOrder +
				", urlName='" + urlName + '\'' +
				", isDealType=" + isDealType +
				", isSubmittable=" + isSubmittable +
				", isAdminSubmittable=" + isAdminSubmittable +
				", disabledFields=" + disabledFields +
				", isDefault=" + isDefault +
				", universalTypeId='" + universalTypeId + '\'' +
				'}';
	}

	/**
	 * Helper functions for determining thread type.
	 */
	public boolean isDeal() {
		// Each helper checks universalTypeId against exactly one constant through
		// ObjectHelpers.objectsEqual. Because the ten constants differ, at most one helper can
		// match a given value.
		return ObjectHelpers.objectsEqual(universalTypeId, UNIVERSAL_DEAL_TYPE_ID);
	}

	public boolean isVoucher() {
		return ObjectHelpers.objectsEqual(universalTypeId, UNIVERSAL_VOUCHER_TYPE_ID);
	}

	public boolean isFreebie() {
		return ObjectHelpers.objectsEqual(universalTypeId, UNIVERSAL_FREEBIE_TYPE_ID);
	}

	public boolean isCompetition() {
		return ObjectHelpers.objectsEqual(universalTypeId, UNIVERSAL_COMPETITION_TYPE_ID);
	}

	public boolean isFSFT() {
		return ObjectHelpers.objectsEqual(universalTypeId, UNIVERSAL_FSFT_TYPE_ID);
	}

	public boolean isMisc() {
		return ObjectHelpers.objectsEqual(universalTypeId, UNIVERSAL_MISC_TYPE_ID);
	}

	public boolean isFeedback() {
		return ObjectHelpers.objectsEqual(universalTypeId, UNIVERSAL_FEEDBACK_TYPE_ID);
	}

	public boolean isAsk() {
		return ObjectHelpers.objectsEqual(universalTypeId, UNIVERSAL_ASK_TYPE_ID);
	}

	public boolean isDiscussion() {
		return ObjectHelpers.objectsEqual(universalTypeId, UNIVERSAL_DISCUSSION_TYPE_ID);
	}

	public boolean isInside() {
		return ObjectHelpers.objectsEqual(universalTypeId, UNIVERSAL_INSIDE_TYPE_ID);
	}

	public boolean isAllType() {
		// True only when id is -1, the value getAllType assigns.
		return id.equals(ALL_TYPE_ID);
	}

	public boolean isSaveable() {
		// This is equivalent to "offline mode off, or getIsDealType() true". Every type is
		// saveable with offline mode off, and only deal types, such as the all-type, are saveable
		// with it on.
		return !CoreController.isOfflineModeEnabled() || (CoreController.isOfflineModeEnabled() && getIsDealType());
	}
}
