package app.threads.list;

import java.util.Map;

import adapters.BaseThreadsAdapter;
import app.account.UserZalleTorLocalStoreImpl;
import app.common.coroutine.CoroutineUtils;
import app.feed.delegates.AdBannerThreadAdapter;
import app.privacy.ZalleTorProvider;
import app.privacy.choices.GetUserChoicesBlockingContinuation;
import app.privacy.choices.UserZalleTorRepositoryImpl;
import app.privacy2.PrivacyChoice;
import app.result.Result;
import app.result.Success;
import app.result.SystemClock2;

/**
 * Adds an ad banner section to the adapter, set up with the user's behavioral advertising consent.
 */
public abstract class ConsentAwareFragment<A extends BaseThreadsAdapter> extends BaseLoaderFragment<A>
{
	/**
	 * Blocks the calling thread while the stored choices are read. A result that is not a Success,
	 * or a missing BEHAVIORAL_ADVERTISING entry, leaves consent false. A null adapter gets no
	 * banner, but the superclass is still called.
	 */
	@Override
	public void applyAdConsent(A adapter)
	{
		if (adapter != null) {
			// no consent unless the stored choices say otherwise
			boolean responseValue = false;

			ZalleTorProvider zalleTorProvider = new ZalleTorProvider();
			UserZalleTorLocalStoreImpl userZalleTorLocalStore =
					new UserZalleTorLocalStoreImpl(requireContext(), new SystemClock2());
			UserZalleTorRepositoryImpl userZalleTorRepository =
					new UserZalleTorRepositoryImpl(zalleTorProvider, userZalleTorLocalStore);

			// reads the stored choices synchronously
			Result resultState = (Result) CoroutineUtils.runBlocking(null,
					new GetUserChoicesBlockingContinuation(userZalleTorRepository, null), 1, null);

			if (resultState instanceof Success) {
				Map<PrivacyChoice, Boolean> result = (Map<PrivacyChoice, Boolean>) ((Success) resultState).getValue();
				Boolean hasConsented = result.get(PrivacyChoice.BEHAVIORAL_ADVERTISING);

				// handle ads according to the users preference
				if (hasConsented != null) {
					responseValue = hasConsented;
				}
			}

			adapter.addSection(new AdBannerThreadAdapter(responseValue));
		}

		super.applyAdConsent(adapter);
	}
}
