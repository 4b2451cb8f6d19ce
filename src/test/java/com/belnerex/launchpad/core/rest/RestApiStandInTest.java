/*
 * Runs RestApi against the server that ApiStandIn.start launches, whose result is passed where the
 * other tests pass the base URL. Synchronous service calls give their envelope directly;
 * asynchronous ones go through await, which turns an EnvelopeCallback into a returned envelope or
 * a thrown exception that starts with the status code. setUp builds a new RestApi before each
 * test. The comment test depends on its order: login, then the session tokens set on the RestApi,
 * then the submit, then the list read.
 */
package com.belnerex.launchpad.core.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belnerex.launchpad.core.models.Comment;
import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.envelopes.PaginatedListEnvelope;
import com.belnerex.launchpad.core.models.envelopes.SingleElementEnvelope;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback;
import com.squareup.okhttp.OkHttpClient;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import retrofit.client.Response;
import standin.api.ApiStandIn;

/** The older version's REST API (RestApi) against the API stand-in: threads, sessions and comments, and the dates it reads. */
@RunWith(RobolectricTestRunner.class)
public class RestApiStandInTest {
    private RestApi api;

    @Before
    public void setUp() throws Exception {
        api = new RestApi(new OkHttpClient(), "user", "pass", "key", "secret", "test", ApiStandIn.start(), false,
                null, null, new TaggedCallbackManager(), "hardware-1");
    }

    /** Runs an asynchronous request of the service and returns its envelope, or its failure's status as an exception. */
    private <E, T> E await(java.util.function.Consumer<EnvelopeCallback<E, T>> request) throws Exception {
        // Holds either the envelope or an exception, so one reference serves both outcomes and
        // null means no answer has come yet.
        AtomicReference<Object> result = new AtomicReference<>();
        request.accept(new EnvelopeCallback<E, T>() {
            @Override
            public void onSuccess(ollie.WorkStats<T> stats, E envelope, Response response) {
                result.set(envelope);
            }

            @Override
            public void onFailure(ArrayList<ErrorModel> errors, int statusCode) {
                // Only the first error's message is kept, so the list must not be empty; the
                // message begins with the status, for example "400 " and the server's text for a
                // refused login.
                result.set(new IllegalStateException(statusCode + " " + errors.get(0).getMessage()));
            }
        });
        // At most 500 passes of 10 ms, about five seconds, idling the main looper so posted
        // callbacks can run; if nothing arrives, null is returned as the envelope.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        if (result.get() instanceof Exception) {
            throw (Exception) result.get();
        }
        @SuppressWarnings("unchecked") E envelope = (E) result.get();
        return envelope;
    }

    @Test
    public void aDateWithMillisecondsKeepsItsTime() {
        // The expected epoch value ends in 123, the fraction given in the string, so the Gson that
        // RestApi builds must keep the milliseconds.
        assertEquals(1704190830123L, api.getGson().fromJson("\"2024-01-02T10:20:30.123Z\"", java.util.Date.class).getTime());
    }

    @Test
    public void readsAThreadOfTheDataFile() {
        SingleElementEnvelope<ThreadModel> envelope = api.getRestApiService().getThreadByIdSynchronous(101);
        assertEquals(Long.valueOf(101), envelope.getElement().id);
        assertTrue(envelope.getElement().getTitle().startsWith("Northwind"));
    }

    @Test
    public void aCommentPostedAfterALoginIsServedBack() throws Exception {
        SingleElementEnvelope<CurrentUser> login = this.<SingleElementEnvelope<CurrentUser>, CurrentUser>await(
                cb -> api.getRestApiService().login("ben", "ben-pass", cb));
        // The token and secret from the login go into the RestApi, so the submit that follows is
        // sent under that session.
        api.setSessionTokens(login.getElement().getToken(), login.getElement().getSecret());
        this.<SingleElementEnvelope<Comment>, Comment>await(cb -> api.getRestApiService().submitComment(103, "Works with the grinder too.", null, null, cb));
        PaginatedListEnvelope<Comment> comments = this.<PaginatedListEnvelope<Comment>, Comment>await(
                cb -> api.getRestApiService().getCommentsForThreadId(103, new HashMap<>(), cb));
        // The posted comment is expected as the last element of the thread's comment list.
        assertEquals("Works with the grinder too.", comments.getElements().get(comments.getElements().size() - 1).getContentUnformatted());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        try {
            this.<SingleElementEnvelope<CurrentUser>, CurrentUser>await(cb -> api.getRestApiService().login("ben", "wrong", cb));
        } catch (Exception e) {
            // await puts the status first in its message, so a refused login must answer with
            // status 400.
            assertTrue(e.getMessage(), e.getMessage().startsWith("400"));
            return;
        }
        throw new AssertionError("no error");
    }
}
