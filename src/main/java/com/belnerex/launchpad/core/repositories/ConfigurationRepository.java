package com.belnerex.launchpad.core.repositories;

import android.content.Context;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.events.ConfigurationsUpdatedEvent;
import com.belnerex.launchpad.core.models.Configuration;
import com.belnerex.launchpad.core.models.envelopes.SingleElementEnvelope;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.pagination.Pagination;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.contracts.ConfigurationRepositoryContract;
import com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback;
import com.belnerex.launchpad.core.rest.refresh.RefreshStrategy;

import java.util.ArrayList;
import java.util.List;

import ollie.WorkStats;
import ollie.query.ResultQuery;
import ollie.query.Select;

import retrofit.client.Response;

public class ConfigurationRepository extends ApiRepository<Configuration> implements ConfigurationRepositoryContract
{
	Configuration cachedConfiguration;

	public ConfigurationRepository()
	{
		super(new RefreshStrategy<Configuration>(1814400L));
	}

	@Override
	public void refreshConfiguration(boolean checkCache, Context context)
	{
		loadConfiguration(checkCache, context, new CreateLoaderCallback<Configuration>()
		{
			@Override
			public void onLoaded(Context context, ResultQuery query, WorkStats<Configuration> stats, List<ErrorModel> errors, Pagination pagination, RequestDirection direction, boolean dirty, boolean reachedServer, boolean loadingMore)
			{
				if (query != null)
				{
					cachedConfiguration = (Configuration) query.g();
				}
			}

			@Override
			public void onError(List<ErrorModel> errors, RequestDirection direction)
			{
			}
		});
	}

	public void loadConfiguration(boolean checkCache, final Context context, final CreateLoaderCallback<Configuration> callback)
	{
		final ResultQuery<Configuration> query = new Select().a(Configuration.class);

		final boolean doFetching = checkCache || getApi().needsRefresh(Configuration.class);

		callback.onLoaded(context, query, null, null, null, RequestDirection.REPLACE, doFetching, false, false);

		if (doFetching)
		{
			CoreController.getRestApi().getRestApiService().getConfigurations(new EnvelopeCallback<SingleElementEnvelope<Configuration>, Configuration>()
			{
				@Override
				public WorkStats<Configuration> saveResponse(SingleElementEnvelope<Configuration> modelEnvelope, Response httpResponse)
				{
					deleteAll(false, Configuration.class);
					return saveModel(modelEnvelope.getElement(), true, Configuration.class);
				}

				@Override
				public void onSaved(WorkStats<Configuration> stats, SingleElementEnvelope<Configuration> modelEnvelope, Response httpResponse)
				{
					callback.onLoaded(context, query, stats, modelEnvelope.getMessages().getErrors(), null, RequestDirection.REPLACE, false, true, false);
					CoreController.getBus().post(new ConfigurationsUpdatedEvent(cachedConfiguration));
				}

				@Override
				public void onFailure(ArrayList<ErrorModel> errors, int retrofitKind)
				{
					callback.onError(errors, RequestDirection.REPLACE);
				}
			});
		}
	}

	@Override
	public boolean areUsersFollowable()
	{
		return getCachedConfiguration() != null && getCachedConfiguration().getAreUsersFollowable() != null ? getCachedConfiguration().getAreUsersFollowable() : false;
	}

    @Override
    public boolean isOnlineIndicatorSupported()
    {
        return getCachedConfiguration() != null && getCachedConfiguration().getIsOnlineIndicatorSupported() != null ? getCachedConfiguration().getIsOnlineIndicatorSupported() : false;
    }

	@Override
	public boolean areUsersIgnorable()
	{
		return getCachedConfiguration() != null && getCachedConfiguration().getAreUsersIgnorable() != null ? getCachedConfiguration().getAreUsersIgnorable() : false;
	}

	@Override
	public boolean arePrivateMessagesSupported()
	{
		return getCachedConfiguration() != null && getCachedConfiguration().getPrivateMessagesSupported() != null ? getCachedConfiguration().getPrivateMessagesSupported() : false;
	}

	@Override
	public boolean arePrivateMessagesEnableable()
	{
		return getCachedConfiguration() != null && getCachedConfiguration().getPrivateMessagesEnableable() != null ? getCachedConfiguration().getPrivateMessagesEnableable() : false;
	}

	@Override
	public boolean areAdminPrivateMessagesOnlyable()
	{
		return getCachedConfiguration() != null && getCachedConfiguration().getAdminPrivateMessagesOnlyable() != null ? getCachedConfiguration().getAdminPrivateMessagesOnlyable() : false;
	}

	@Override
	public boolean isDeviceConfigurable()
	{
		return getCachedConfiguration() != null && getCachedConfiguration().getIsDeviceConfigurable() != null ? getCachedConfiguration().getIsDeviceConfigurable() : false;
	}

	@Override
	public boolean areDevicesConfigurable()
	{
		return getCachedConfiguration() != null && getCachedConfiguration().getIsDeviceConfigurable() != null ? getCachedConfiguration().getIsDeviceConfigurable() : false;
	}

	@Override
	public boolean areCommentsSubmittedWithBBCode()
	{
		return getCachedConfiguration() != null && getCachedConfiguration().getAreCommentsSubmittedWithBBCode() != null ? getCachedConfiguration().getAreCommentsSubmittedWithBBCode() : true;
	}

	@Override
	public boolean areCommentsQuoteable()
	{
		return getCachedConfiguration() != null && getCachedConfiguration().getAreCommentsQuoteable() != null ? getCachedConfiguration().getAreCommentsQuoteable() : false;
	}

	@Override
	public String getPrivacyPolicyUri()
	{
		return getCachedConfiguration() != null ? getCachedConfiguration().getPrivacyPolicyUri() : null;
	}

	@Override
	public String getTermsAndConditionsUri()
	{
		return getCachedConfiguration() != null ? getCachedConfiguration().getTermsAndConditionsUri() : null;
	}

	@Override
	public String getDefaultSortOrder()
	{
		return getCachedConfiguration() != null ? getCachedConfiguration().getDefaultSortOrder() : null;
	}

	@Override
	public String getAllTypeIds()
	{
		return getCachedConfiguration() != null ? getCachedConfiguration().getAllTypeIds() : null;
	}

    @Override
    public Boolean getLocalDefault()
    {
        return getCachedConfiguration() != null && getCachedConfiguration().getLocalDefault() != null ? getCachedConfiguration().getLocalDefault() : true;
    }

	@Override
	public String getContactEmail()
	{
		return getCachedConfiguration() != null && getCachedConfiguration().getContactEmail() != null ? getCachedConfiguration().getContactEmail() : null;
	}

	@Override
	public Boolean isAllTypeFeatureable()
	{

		return getCachedConfiguration() != null && getCachedConfiguration().isAllTypeFeatureable() != null ? getCachedConfiguration().isAllTypeFeatureable() : false;
	}

	@Override
	public Boolean getExpiredDefault()
	{

		return getCachedConfiguration() != null && getCachedConfiguration().getExpiredDefault() != null ? getCachedConfiguration().getExpiredDefault() : true;
	}

		@Override
		public Boolean isNewsletterEnabled()
		{
			return getCachedConfiguration() != null && getCachedConfiguration().getIsNewsletterEnabled()  != null ? getCachedConfiguration().getIsNewsletterEnabled() : true;
		}

	@Override
	public boolean usesKeywordAlertsForActivities()
	{
		return getCachedConfiguration() != null && getCachedConfiguration().getUsesKeywordAlertsForActivities() != null ? getCachedConfiguration().getUsesKeywordAlertsForActivities() : false;
	}

	// Asked by the screens; the API's configuration carries no field for these but sign-up by
	// e-mail, so the others answer as a site with no such feature.
	@Override
	public boolean isSignUpEnabled()
	{
		return getCachedConfiguration() != null && getCachedConfiguration().getIsCommunityEmailSupported() != null ? getCachedConfiguration().getIsCommunityEmailSupported() : true;
	}

	@Override
	public boolean allowsAnonymousActivity()
	{
		return false;
	}

	@Override
	public boolean isPushDisabled()
	{
		return false;
	}

	@Override
	public String getFilterKeyword()
	{
		return null;
	}

	private Configuration getCachedConfiguration()
	{
		if (cachedConfiguration == null)
		{
			cachedConfiguration = new Select().a(Configuration.class).g();
		}

		return cachedConfiguration;
	}

	/*
			Unimplemented Methods (Not Needed)
	--------------------------------------------------------------------
	 */
	@Override
	public <S extends Configuration> void delete(S model, Class<S> modelCategory){}

	@Override
	public <S extends Configuration> void deleteList(List<S> model, Class<S> modelCategory){}

	@Override
	public <S extends Configuration> void truncate(Class<S> modelCategory){}
}
