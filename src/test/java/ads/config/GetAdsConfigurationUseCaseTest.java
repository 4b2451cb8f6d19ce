package ads.config;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.Map;

import app.error2.ApiError;
import app.flags.enabled.AlwaysTrueFlag;
import app.privacy2.GetZalleTorMap;
import app.privacy2.PrivacyChoice;
import app.result.Failure;
import app.result.Result;
import app.result.Success;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetAdsConfigurationUseCaseTest {

    private static GetZalleTorMap choices(Result<Map<PrivacyChoice, Boolean>, Unit> result) {
        return new GetZalleTorMap() {
            @Override
            public Object invoke(Unit params, Continuation<? super Result<? extends Map<PrivacyChoice, ? extends Boolean>, ? extends Unit>> continuation) {
                return result;
            }
        };
    }

    private static Object configuration(AdsConfigurationStore store, GetZalleTorMap choices) throws InterruptedException {
        GetAdsConfigurationUseCaseImpl useCase = new GetAdsConfigurationUseCaseImpl(store, choices);
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> useCase.invoke(Unit.INSTANCE, continuation));
    }

    @Test
    public void adsInTheListFollowTheSwitchAndTheAdvertisingChoice() throws InterruptedException {
        AdsConfigurationStore switchedOff = () -> false;
        assertEquals(new Success<>(AdsConfiguration.Disabled.INSTANCE),
                configuration(switchedOff, choices(new Success<>(Collections.emptyMap()))));

        Map<PrivacyChoice, Boolean> consent = Collections.singletonMap(PrivacyChoice.BEHAVIORAL_ADVERTISING, true);
        assertEquals(new Success<>(new AdsConfiguration.AdsInListConfiguration(15, true)),
                configuration(new AlwaysTrueFlag(), choices(new Success<>(consent))));
        assertEquals(new Success<>(new AdsConfiguration.AdsInListConfiguration(15, false)),
                configuration(new AlwaysTrueFlag(), choices(new Success<>(Collections.emptyMap()))));
        assertEquals(new Failure<>(ApiError.Offline.INSTANCE),
                configuration(new AlwaysTrueFlag(), choices(new Failure<>(Unit.INSTANCE))));
    }
}
