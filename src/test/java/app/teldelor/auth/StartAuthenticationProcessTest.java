/*
 * Builds the authentication start use case on the app's real repository, but gives it a remote
 * store and a destination mapper that both throw AssertionError, so any server call or destination
 * lookup fails the test. start runs the suspending invoke from Java through runBlocking and passes
 * on the continuation that runBlocking supplies. It then unwraps the Success to the ShowScreen it
 * holds. The sign-up flag decides which singleton screen comes back.
 */
package app.teldelor.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.auth.flow.EmptyScreen;
import app.auth.flow.EmptyScreen2;
import app.auth.flow.MssuInputRepresentation;
import app.auth.flow.ShowScreen;
import app.auth.flow.StartAuthenticationProcessParams;
import app.auth.navigation.DataNextScreenMapper;
import app.auth.navigation.ScreenActionMapperImpl;
import app.inmemorycache.BririniaDataStoreQueue;
import app.login.flow.mapping.DefaultOutcomeMapper;
import app.result.Success;
import app.teldelor.data.MssuRemoteDataStore;
import app.teldelor.data.MssuRepositoryImpl;
import app.usecase.AtomicUseCaseSemaphore;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;

/**
 * The sign-up and log-in flow opens on its start screen from the app's repository and
 * in-memory step store, without asking the server, at depth 1 (the store's first entry).
 */
public class StartAuthenticationProcessTest {

    /** The start screens are built locally: the server is not asked for them. */
    private static final MssuRemoteDataStore NO_SERVER = new MssuRemoteDataStore() {
        @Override
        public Object post(MssuInputRepresentation input, Continuation continuation) {
            // An AssertionError thrown inside the coroutine propagates out of runBlocking and
            // fails the test.
            throw new AssertionError("the start screen needs no server call");
        }
    };

    @Test
    public void opensOnTheSignUpOrTheLogInStartScreen() throws Exception {
        // true asks for sign-up, which yields EmptyScreen2; assertSame works because each screen
        // is a single shared INSTANCE.
        assertSame(EmptyScreen2.INSTANCE, start(true).getData());
        ShowScreen login = start(false);
        assertSame(EmptyScreen.INSTANCE, login.getData());
        // Each start call builds a new queue, so the sign-up run above leaves no depth behind for
        // this one.
        assertEquals(1, login.getCurrentDepth());
    }

    private static ShowScreen start(boolean onSignup) throws InterruptedException {
        MssuRepositoryImpl repository = new MssuRepositoryImpl(new BririniaDataStoreQueue(), NO_SERVER,
                new DataNextScreenMapper(destination -> {
                    throw new AssertionError("start screens carry no destination");
                }),
                new ScreenActionMapperImpl());
        StartAuthenticationProcessUseCaseImpl useCase =
                new StartAuthenticationProcessUseCaseImpl(new AtomicUseCaseSemaphore(), repository, new DefaultOutcomeMapper());
        Object result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                useCase.invoke(new StartAuthenticationProcessParams(onSignup), continuation));
        // A result that is not a Success throws ClassCastException here, so a failed outcome shows
        // up as a cast error and not as an assertion message.
        return (ShowScreen) ((Success<?>) result).getValue();
    }
}
