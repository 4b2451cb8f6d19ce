package com.belnerex.launchpad.core.repositories;

import com.inkapplications.preferences.IntPreference;
import com.inkapplications.preferences.LongPreference;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.envelopes.SingleElementEnvelope;
import com.belnerex.launchpad.core.models.utility.GroupedFlashMessage;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.FlashMessageRepositoryContract;
import com.belnerex.launchpad.core.rest.cache.expiry.CacheExpiry;

import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles interaction with flash messages on the database and API.
 *
 */
public class FlashMessageRepository implements FlashMessageRepositoryContract
{
    /**
     * The preference key for storing the most recently loaded flash message.
     */
    final String lastSeenIdKey = getClass().getSimpleName() + ".lastSeenFlashMessageId";

    /**
     * The preference key for storing the date when flash messages were last retrieved
     * from the REST API.
     */
    final String lastCheckedKey = getClass().getSimpleName() + ".flashMessageLastChecked";

    /**
     * The expiry policy based on the last time that a flash message was shown.
     */
    CacheExpiry expiryPolicy = new DurationExpiry(604800L);

    /**
     * {@inheritDoc}
     */
    @Override
    public int getFlashMessageCount()
    {
        // Returns -1 when nothing has been stored under lastSeenIdKey.
        return new IntPreference(CoreController.getSharedPreferences(), lastSeenIdKey, -1).e();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setFlashMessageCount(int id)
    {
        new IntPreference(CoreController.getSharedPreferences(), lastSeenIdKey).a(id);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void loadFlashMessages(Integer lastSeenFlashMessage, boolean forcedRefresh,
                                  final Repository.LoadDataCallback<GroupedFlashMessage> loadCallback)
    {
        // Without a forced refresh or an expired policy, no request is made and loadCallback is
        // not called.
        final boolean shouldRefresh = (forcedRefresh || expiryPolicy.isExpired());
        if (shouldRefresh) {
            CoreController.getRestApi().getRestApiService().getFlashMessages(
                    lastSeenFlashMessage,
                    new Callback()
                    {
                        @Override
                        public void success(Object data, Response response)
                        {
                            handleResponse((SingleElementEnvelope<GroupedFlashMessage>) data, response);
                        }

                        public void handleResponse(SingleElementEnvelope<GroupedFlashMessage> data,
                                            Response response)
                        {
                            loadCallback.onLoaded(data.getElement(), data.getMessages()
                                    .getErrors(), false);
                        }

                        @Override
                        public void failure(RetrofitError error)
                        {
                            // The RetrofitError is not inspected. Every failure reports the
                            // generic unknown errors.
                            loadCallback.onError(CoreController.getUnknownErrors());
                        }
                    }
            );
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setLastShownDate(Date date)
    {
        // date must be non-null. The expiry window counts from this value, and loadFlashMessages
        // never writes it.
        new LongPreference(CoreController.getSharedPreferences(), lastCheckedKey).a(date.getTime());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Date getLastShownDate()
    {
        // Defaults to 0, the epoch, so with no stored date the policy is always expired.
        long preference = new LongPreference(CoreController.getSharedPreferences(), lastCheckedKey, 0l).e();
        return new Date(preference);
    }

    /**
     * Handles simple duration for the active execution session.
     */
    private static class DurationExpiry implements CacheExpiry
    {
        /**
         * the number of seconds the cache item is valid.
         */
        protected final long durationSeconds;

        /**
         * Creates the policy with the given validity in seconds.
         */
        public DurationExpiry(long durationSeconds)
        {
            this.durationSeconds = durationSeconds;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean isExpired()
        {
            // Reads through CoreController because this static class has no reference to the
            // enclosing repository.
            Date lastChecked = CoreController.getFlashMessageRepository().getLastShownDate();
            // durationSeconds is in seconds, hence × 1000. Example: shown at t ms, the entry
            // expires once now passes t + 604800 × 1000 = t + 604,800,000 ms.
            long expiryTime = lastChecked.getTime() + durationSeconds * 1000;
            // The comparison is strict, so at exactly expiryTime the entry is still valid.
            return expiryTime < new Date().getTime();
        }
    }

}
