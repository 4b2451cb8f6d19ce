/*
 * Builds the app's typed HTTP client: RestApiService declares each endpoint as a Retrofit 1
 * interface method, and RestApi wires that interface to a Gson converter, a header-adding
 * interceptor and an AuthenticatedClient around the given OkHttpClient. The constructor stores its
 * arguments first and then runs the create steps in a fixed order, because each step reads what
 * earlier steps produced: auth header, session store, Gson, interceptor, adapter, then service.
 * Callers send requests through getRestApiService. setSessionTokens and clearSessionTokens change
 * the SessionStore object that AuthenticatedClient also holds, so nothing has to be rebuilt.
 */
package com.belnerex.launchpad.core.rest;

import android.util.Base64;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.squareup.okhttp.OkHttpClient;
import com.belnerex.junkdrawer.CurrencyHelpers;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.core.models.Badge;
import com.belnerex.launchpad.core.models.ClaimedPrize;
import com.belnerex.launchpad.core.models.Comment;
import com.belnerex.launchpad.core.models.Competition;
import com.belnerex.launchpad.core.models.Configuration;
import com.belnerex.launchpad.core.models.Conversation;
import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.core.models.Device;
import com.belnerex.launchpad.core.models.EventModel;
import com.belnerex.launchpad.core.models.FeedModel;
import com.belnerex.launchpad.core.models.FeedSettings;
import com.belnerex.launchpad.core.models.HottestPeriod;
import com.belnerex.launchpad.core.models.ImageSuggestion;
import com.belnerex.launchpad.core.models.Merchant;
import com.belnerex.launchpad.core.models.MigratedDevice;
import com.belnerex.launchpad.core.models.PrivateMessage;
import com.belnerex.launchpad.core.models.Prize;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.UserActivity;
import com.belnerex.launchpad.core.models.UserActivityGroup;
import com.belnerex.launchpad.core.models.UserActivityType;
import com.belnerex.launchpad.core.models.UserCommentLiker;
import com.belnerex.launchpad.core.models.envelopes.ListEnvelope;
import com.belnerex.launchpad.core.models.envelopes.PaginatedListEnvelope;
import com.belnerex.launchpad.core.models.envelopes.SingleElementEnvelope;
import com.belnerex.launchpad.core.models.envelopes.base.Envelope;
import com.belnerex.launchpad.core.models.temporary.EventThreadModel;
import com.belnerex.launchpad.core.models.temporary.HottestEventThreadModel;
import com.belnerex.launchpad.core.models.temporary.HottestThreadModel;
import com.belnerex.launchpad.core.models.temporary.PinnedThreadModel;
import com.belnerex.launchpad.core.models.temporary.SearchResultMerchant;
import com.belnerex.launchpad.core.models.temporary.SearchResultThreadModel;
import com.belnerex.launchpad.core.models.temporary.SearchResultUser;
import com.belnerex.launchpad.core.models.temporary.SubscribedKeyword;
import com.belnerex.launchpad.core.models.temporary.SubscribedThreadModel;
import com.belnerex.launchpad.core.models.temporary.SuggestedKeyword;
import com.belnerex.launchpad.core.models.temporary.UserThreadModel;
import com.belnerex.launchpad.core.models.utility.GroupedFlashMessage;
import com.belnerex.launchpad.core.models.utility.Messages;
import com.belnerex.launchpad.core.models.utility.PushNotificationInfo;
import com.belnerex.launchpad.core.models.utility.TwitterConsumerAndRequestToken;
import com.belnerex.launchpad.core.models.utility.Validation;
import com.belnerex.launchpad.core.models.utility.Vote;
import com.belnerex.launchpad.core.models.utility.pagination.Pagination;
import com.belnerex.launchpad.core.rest.adapters.BadgeAdapter;
import com.belnerex.launchpad.core.rest.adapters.CurrentUserAdapter;
import com.belnerex.launchpad.core.rest.adapters.DateAdapter;
import com.belnerex.launchpad.core.rest.adapters.MerchantAdapter;
import com.belnerex.launchpad.core.rest.adapters.MessagesAdapter;
import com.belnerex.launchpad.core.rest.adapters.PaginationAdapter;
import com.belnerex.launchpad.core.rest.adapters.PinnedThreadAdapter;
import com.belnerex.launchpad.core.rest.adapters.UserActivityAdapter;
import com.belnerex.launchpad.core.rest.adapters.UserAdapter;
import com.belnerex.launchpad.core.rest.adapters.ValidationAdapter;
import com.belnerex.launchpad.core.rest.client.AuthenticatedClient;
import com.belnerex.launchpad.core.rest.client.SessionStore;

import java.util.Date;
import java.util.Map;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PartMap;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.mime.TypedOutput;

/**
 * Configuration is kept in protected fields, and each build step is a protected or public method,
 * so a subclass can replace one piece. Those create methods run from the constructor. An override
 * therefore runs before the subclass's own field initializers and constructor body, and it can
 * only rely on fields RestApi assigned before that step.
 */
public class RestApi {

    /**
     * Its only use in this class is being handed unchanged to AuthenticatedClient in
     * createRestAdapter. RestApi never calls onAccessTokenRejected itself, so when it fires is
     * decided by that client.
     */
    public static interface AccessTokenRejectedCallback {
        public void onAccessTokenRejected();
    }

    public static interface RestApiService {

        // base
        @GET("/configuration")
        void getConfigurations(com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<SingleElementEnvelope<Configuration>, Configuration> cb);

        // device
        @FormUrlEncoded
        @POST("/device")
        void updateDevice(
                @Field("hardware_id") String hardwareId,
                @Field("platform") String platform,
                @Field("version") String version,
                @Field("token") String token,
                @Field("pushwoosh_id") String pushwooshId,
                @Field("push_activities") Boolean pushActivities,
                @Field("push_pms") Boolean pushPMs,
                @Field("push_sound") String pushSound,
                @Field("push_feed") Boolean pushFeed,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<SingleElementEnvelope<Device>, Device> cb
        );

        /**
         * Takes the same fields as updateDevice plus the previous push token and the old access
         * token and secret; the form field old_push_token is filled from the parameter named
         * oldPushFid. Boolean fields are sent through toString as true or false, and a null
         * Boolean or String is left out of the form body. The envelope's element is MigratedDevice
         * while the callback's second type argument is Device, so the two need not match.
         */
        @FormUrlEncoded
        @POST("/device/migrate")
        void migrateDevice(
                @Field("hardware_id") String hardwareId,
                @Field("platform") String platform,
                @Field("version") String version,
                @Field("token") String token,
                @Field("pushwoosh_id") String pushwooshId,
                @Field("push_activities") Boolean pushActivities,
                @Field("push_pms") Boolean pushPMs,
                @Field("old_push_token") String oldPushFid,
                @Field("old_access_token") String oldAccessToken,
                @Field("old_access_secret") String oldAccessSecret,
                @Field("push_sound") String pushSound,
                @Field("push_feed") Boolean pushFeed,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<SingleElementEnvelope<MigratedDevice>, Device> cb
        );

        /**
         * Whatever keys the caller puts in params become query parameters on /device/decode. The
         * asynchronous form reports through a ResponseCallback rather than an EnvelopeCallback.
         */
        @GET("/device/decode")
        void decodePushNotification(
                @QueryMap Map<String, String> params,
                com.belnerex.launchpad.core.rest.callbacks.ResponseCallback<SingleElementEnvelope<PushNotificationInfo>> cb
        );

        /**
         * Blocking twin of decodePushNotification on the same URL. It runs on the calling thread,
         * so on Android it has to be called off the main thread. It returns the parsed envelope or
         * throws RetrofitError.
         */
        @GET("/device/decode")
        SingleElementEnvelope<PushNotificationInfo> decodePushNotificationSynchronous(
                @QueryMap Map<String, String> params
        );

        /**
         * GET on the /device path. Here hardware id and platform travel as query parameters,
         * whereas updateDevice posts them as form fields on the same path.
         */
        @GET("/device")
        void getDevice(
                @Query("hardware_id") String hardwareId,
                @Query("platform") String platform,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<SingleElementEnvelope<Device>, Device> cb
        );

        // user
        @GET("/user")
        void getCurrentUser(
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<SingleElementEnvelope<CurrentUser>, CurrentUser> cb
        );

        /**
         * A primitive long path value cannot be null. For example, userId 42 is formatted into the
         * URL as /user/42.
         */
        @GET("/user/{id}")
        void getUserById(
                @Path("id") long userId,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<SingleElementEnvelope<User>, User> cb
        );

        @GET("/user/find")
        void getUserByUsername(
                @Query("username") String username,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<SingleElementEnvelope<User>, User> cb
        );

        /**
         * The fixed limit=20 is always sent, and params adds further query keys. For example, if
         * params holds page=2, the URL becomes /user/following?limit=20&page=2.
         */
        @GET("/user/following?limit=20")
        void getFollowedUsers(
                @QueryMap Map<String, String> params,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<PaginatedListEnvelope<User>, User> cb
        );

        /**
         * Unlike getFollowedUsers, this sends no limit and takes no extra parameters, yet it still
         * expects a PaginatedListEnvelope.
         */
        @GET("/user/ignored")
        void getIgnoredUsers(
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<PaginatedListEnvelope<User>, User> cb
        );

        /**
         * The credentials go as the form fields username and password. The interceptor still adds
         * its own Basic Authorization header to this request, built from the constructor's
         * credentials.
         */
        @FormUrlEncoded
        @POST("/user/login")
        void login(
                @Field("username") String username,
                @Field("password") String password,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<SingleElementEnvelope<CurrentUser>, CurrentUser> cb
        );

        /**
         * A primitive boolean field is always sent, as true or false. Boxed Boolean fields
         * elsewhere are dropped when null.
         */
        @FormUrlEncoded
        @POST("/user/facebook")
        void loginWithFacebook(
                @Field("token") String token,
                @Field("force_new_user") boolean forceNewUser,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<SingleElementEnvelope<CurrentUser>, CurrentUser> cb
        );

        /**
         * Takes a plain retrofit Callback rather than one of the EnvelopeCallback or
         * ResponseCallback types. The callback_uri query is sent only when callback is non-null.
         */
        @GET("/user/twitter")
        void getTwitterConfigs(
                @Query("callback_uri") String callback,
                Callback<SingleElementEnvelope<TwitterConsumerAndRequestToken>> cb
        );

        @FormUrlEncoded
        @POST("/user/twitter")
        void loginWithTwitter(
                @Field("token") String token,
                @Field("verifier") String verifier,
                @Field("force_new_user") boolean forceNewUser,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<SingleElementEnvelope<CurrentUser>, CurrentUser> cb
        );

        @FormUrlEncoded
        @POST("/user/newsletter")
        void newsletterSubscribe(
                @Field("email") String email,
                com.belnerex.launchpad.core.rest.callbacks.ResponseCallback<Response> cb
        );

        @POST("/user/{id}/follow")
        void followUser(
                @Path("id") Long userId,
                @Body TypedOutput blankValue,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<Envelope, User> cb
        );

        /**
         * DELETE needs no body, so this method takes no TypedOutput, unlike its POST counterpart.
         */
        @DELETE("/user/{id}/follow")
        void unfollowUser(
                @Path("id") Long userId,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<Envelope, User> cb
        );

        /**
         * Same follow and unfollow shape as followUser, but the result arrives as the raw retrofit
         * Response through ResponseCallback instead of as an envelope.
         */
        @POST("/user/{id}/ignore")
        void ignoreUser(
                @Path("id") Long userId,
                @Body TypedOutput blankValue,
                com.belnerex.launchpad.core.rest.callbacks.ResponseCallback<Response> cb
        );

        @DELETE("/user/{id}/ignore")
        void unignoreUser(
                @Path("id") Long userId,
                com.belnerex.launchpad.core.rest.callbacks.ResponseCallback<Response> cb
        );

        /**
         * Response is the envelope type argument, so the reply is not parsed into a model even
         * though the second type argument is CurrentUser.
         */
        @FormUrlEncoded
        @POST("/user/reset")
        void resetPassword(
                @Field("email") String email,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<Response, CurrentUser> cb
        );

        /**
         * Both email values are forwarded unchanged as new_email and confirm_email; this method
         * does not compare them. The primitive booleans are always present in the form.
         */
        @FormUrlEncoded
        @POST("/user")
        void signUp(
                @Field("agree_to_terms") boolean agreeToTerms,
                @Field("new_username") String username,
                @Field("new_email") String email,
                @Field("confirm_email") String confirmEmail,
                @Field("new_password") String password,
                @Field("subscribe_to_community_newsletter") boolean subscribeToCommunityNewsletter,
                @Field("subscribe_to_newsletter") boolean subscribeToNewsletter,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<SingleElementEnvelope<CurrentUser>, CurrentUser> cb
        );

        /**
         * Multipart request: each map entry becomes one part named by its key, so the caller
         * decides which fields and files go out. For example, a text part and an image part can
         * travel in the same map.
         */
        @Multipart
        @POST("/user/update")
        void updateUser(
                @PartMap Map<String, TypedOutput> data,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<SingleElementEnvelope<CurrentUser>, CurrentUser> cb
        );

        /**
         * The thread link goes in the uri query parameter, which Retrofit URL-encodes. The
         * resulting ListEnvelope of ImageSuggestion is delivered to a plain Callback.
         */
        @GET("/image/suggest")
        void getImageSuggestionsFromThreadUrl(
                @Query("uri") String url,
                Callback<ListEnvelope<ImageSuggestion>> cb
        );

        // events
        @GET("/events")
        void getEvents(
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<ListEnvelope<EventModel>, EventModel> cb
        );

        // threads
        @GET("/thread?limit=20")
        void getThreads(
                @Query("type_id") Long typeId,
                @Query("topic_id") Long topicId,
                @Query("merchant_id") Long merchantId,
                @Query("user_id") Long userId,
                @Query("order_by") String orderBy,
                @Query("expired") Boolean expired,
                @Query("local") Boolean local,
                @QueryMap Map<String, String> params,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<PaginatedListEnvelope<ThreadModel>, ThreadModel> cb
        );

        /**
         * Sends exactly the same request as getThreads; only the element type Gson parses into
         * differs. A query change made to one of them is not applied to the other automatically.
         */
        @GET("/thread?limit=20")
        void getUserThreads(
                @Query("type_id") Long typeId,
                @Query("topic_id") Long topicId,
                @Query("merchant_id") Long merchantId,
                @Query("user_id") Long userId,
                @Query("order_by") String orderBy,
                @Query("expired") Boolean expired,
                @Query("local") Boolean local,
                @QueryMap Map<String, String> params,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<PaginatedListEnvelope<UserThreadModel>, UserThreadModel> cb
        );

        @GET("/thread?limit=20")
        void getEventThreads(
                @Query("event_id") Long eventId,
                @Query("type_id") Long typeId,
                @Query("topic_id") Long topicId,
                @Query("order_by") String orderBy,
                @Query("expired") Boolean expired,
                @Query("local") Boolean local,
                @QueryMap Map<String, String> params,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<PaginatedListEnvelope<EventThreadModel>, EventThreadModel> cb
        );

        /**
         * Paging here uses a typed Integer page query instead of a params map, and results go to
         * an EndpointCallback. The search term is URL-encoded by Retrofit, so spaces and symbols
         * are escaped rather than breaking the URL.
         */
        @GET("/thread/search?limit=20")
        void searchThreads(
                @Query("query") String query,
                @Query("type_id") Long typeId,
                @Query("topic_id") Long topicId,
                @Query("merchant_id") Long merchantId,
                @Query("user_id") Long userId,
                @Query("order_by") String orderBy,
                @Query("expired") Boolean expired,
                @Query("local") Boolean local,
                @Query("page") Integer page,
                com.belnerex.launchpad.core.rest.callbacks.EndpointCallback<PaginatedListEnvelope<SearchResultThreadModel>, SearchResultThreadModel> cb
        );

        /**
         * Returns a ListEnvelope rather than a paginated one. There is no page or params argument,
         * so each call asks only for the fixed limit of 20.
         */
        @GET("/thread/hottest?limit=20")
        void getHottestThreads(
                @Query("days") Integer days,
                @Query("type_id") Long typeId,
                @Query("topic_id") Long topicId,
                @Query("expired") Boolean expired,
                @Query("local") Boolean local,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<ListEnvelope<HottestThreadModel>, HottestThreadModel> cb
        );

        /**
         * Event counterpart of getHottestThreads, with an extra event_id query. Merchant and user
         * filters are not offered here.
         */
        @GET("/thread/hottest?limit=20")
        void getHottestEventThreads(
                @Query("days") Integer days,
                @Query("type_id") Long typeId,
                @Query("topic_id") Long topicId,
                @Query("event_id") Long eventId,
                @Query("expired") Boolean expired,
                @Query("local") Boolean local,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<ListEnvelope<HottestEventThreadModel>, HottestEventThreadModel> cb
        );

        @GET("/configuration/timelines")
        void getHottestPeriods(
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<ListEnvelope<HottestPeriod>, HottestPeriod> cb
        );

        /**
         * for_events=false is fixed in the path and sent on every call, even when eventId is also
         * given, so both reach the server together.
         */
        @GET("/thread/pinned?for_events=false")
        void getPinnedThreads(
                @Query("event_id") Long eventId,
                @Query("type_id") Long typeId,
                @Query("topic_id") Long topicId,
                @Query("merchant_id") Long merchantId,
                @Query("order_by") String orderBy,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<ListEnvelope<PinnedThreadModel>, PinnedThreadModel> cb
        );

        @GET("/thread/subscriptions?limit=20")
        void getSubscribedThreads(
                @QueryMap Map<String, String> params,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<PaginatedListEnvelope<SubscribedThreadModel>, SubscribedThreadModel> cb
        );

        @GET("/type")
        void getThreadTypes(
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<ListEnvelope<ThreadType>, ThreadType> cb
        );

        /**
         * Uses the same multipart map convention as updateUser: each key names a part. editThread
         * posts the same kind of map to /thread/{id}.
         */
        @Multipart
        @POST("/thread")
        void submitThread(
                @PartMap Map<String, TypedOutput> data,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<SingleElementEnvelope<ThreadModel>, ThreadModel> cb
        );

        @GET("/thread/{id}")
        void getThreadById(
                @Path("id") long id,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<SingleElementEnvelope<ThreadModel>, ThreadModel> cb
        );

        /**
         * Blocking version of getThreadById. It returns the envelope directly or throws
         * RetrofitError, and it must not run on the Android main thread.
         */
        @GET("/thread/{id}")
        SingleElementEnvelope<ThreadModel> getThreadByIdSynchronous(
                @Path("id") long id
        );

        /**
         * temperature is sent as a string form field. The envelope's element type is Vote while
         * the callback's second type argument is ThreadModel.
         */
        @FormUrlEncoded
        @POST("/thread/{id}/vote")
        void voteThread(
                @Path("id") long threadId,
                @Field("temperature") String temperature,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<SingleElementEnvelope<Vote>, ThreadModel> cb
        );

        @FormUrlEncoded
        @POST("/thread/{id}/report")
        void reportThread(
                @Path("id") long threadId,
                @Field("type") String type,
                @Field("reason") String reason,
                com.belnerex.launchpad.core.rest.callbacks.ResponseCallback<Response> cb
        );

        @Multipart
        @POST("/thread/{id}")
        void editThread(
                @Path("id") long threadId,
                @PartMap Map<String, TypedOutput> data,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<SingleElementEnvelope<ThreadModel>, ThreadModel> cb
        );

        @DELETE("/thread/{id}")
        void deleteThread(
                @Path("id") Long threadId,
                com.belnerex.launchpad.core.rest.callbacks.ResponseCallback<Response> cb
        );

        /**
         * Subscribe and unsubscribe use POST and DELETE on one path, but their callbacks differ in
         * the second type argument: SubscribedThreadModel here, ThreadModel in
         * unsubscribeFromThread.
         */
        @POST("/thread/{id}/subscription")
        void subscribeToThread(
                @Path("id") Long threadId,
                @Body TypedOutput blankValue,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<Envelope, SubscribedThreadModel> cb
        );

        @DELETE("/thread/{id}/subscription")
        void unsubscribeFromThread(
                @Path("id") Long threadId,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<Envelope, ThreadModel> cb
        );

        /**
         * The save and forget pair uses the raw Response as the envelope type argument, so there
         * is no parsed envelope to read, only the HTTP response.
         */
        @POST("/thread/{id}/saved")
        void saveThread(
                @Path("id") Long threadId,
                @Body TypedOutput blankValue,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<Response, ThreadModel> cb
        );

        @DELETE("/thread/{id}/saved")
        void forgetThread(
                @Path("id") Long threadId,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<Response, ThreadModel> cb
        );

        // comments
        @FormUrlEncoded
        @POST("/thread/{id}/comments")
        void submitComment(
                @Path("id") long threadId,
                @Field("content") String content,
                @Field("quote_comment_id") Long quoteCommentId,
                @Field("quote_thread") Boolean quoteThread,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<SingleElementEnvelope<Comment>, Comment> cb
        );

        /**
         * The path id and the query map combine. For example, threadId 5 with params page=3 gives
         * /thread/5/comments?limit=20&page=3.
         */
        @GET("/thread/{id}/comments?limit=20")
        void getCommentsForThreadId(
                @Path("id") long threadId,
                @QueryMap Map<String, String> params,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<PaginatedListEnvelope<Comment>, Comment> cb
        );

        @GET("/comment/{id}")
        void getCommentById(
                @Path("id") long commentId,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<SingleElementEnvelope<Comment>, Comment> cb
        );

        /**
         * value is a primitive int and is always sent; no range is checked before posting.
         */
        @FormUrlEncoded
        @POST("/comment/{id}/vote")
        void voteComment(
                @Path("id") long commentId,
                @Field("value") int value,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<Response, Comment> cb
        );

        /**
         * Envelope items are parsed as User, while the callback's second type argument is
         * UserCommentLiker.
         */
        @GET("/comment/{id}/likers")
        void getLikersOfComment(
                @Path("id") Long id,
                @QueryMap Map<String, String> params,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<PaginatedListEnvelope<User>, UserCommentLiker> cb
        );

        @POST("/comment/{id}/like")
        void likeComment(
                @Path("id") long commentId,
                @Body TypedOutput blankValue,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<Response, Comment> cb
        );

        @DELETE("/comment/{id}/like")
        void unlikeComment(
                @Path("id") long commentId,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<Response, Comment> cb
        );

        /**
         * reason is a separate form field; when it is null it is omitted and only content is
         * posted.
         */
        @FormUrlEncoded
        @POST("/comment/{id}")
        void editComment(
                @Path("id") long commentId,
                @Field("content") String newContent,
                @Field("reason") String reason,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<SingleElementEnvelope<Comment>, Comment> cb
        );

        @DELETE("/comment/{id}")
        void deleteComment(
                @Path("id") long commentId,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<Response, Comment> cb
        );

        // messages
        @GET("/conversation/{user_id}/messages?limit=20")
        void getPrivateMessages(
                @Path("user_id") long userId,
                @QueryMap Map<String, String> filters,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<PaginatedListEnvelope<PrivateMessage>, PrivateMessage> cb
        );

        /**
         * Only userId goes in the path. A null subject or quoteMessageId drops out of the form, so
         * a plain message needs only userId and message.
         */
        @FormUrlEncoded
        @POST("/conversation/{user_id}/messages")
        void sendPrivateMessage(
                @Path("user_id") Long userId,
                @Field("subject") String subject,
                @Field("message") String message,
                @Field("quote_message_id") Long quoteMessageId,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<SingleElementEnvelope<PrivateMessage>, PrivateMessage> cb
        );

        /**
         * The {with_user_id} placeholder is bound from userId. This read-all action is a POST
         * whose body is the caller's TypedOutput.
         */
        @POST("/conversation/{with_user_id}/messages/read-all")
        void markConversationAsRead(
                @Path("with_user_id") long userId,
                @Body TypedOutput blankValue,
                com.belnerex.launchpad.core.rest.callbacks.ResponseCallback<Response> cb
        );

        @GET("/conversation?limit=20")
        void getConversations(
                @QueryMap Map<String, String> filters,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<PaginatedListEnvelope<Conversation>, Conversation> cb
        );

        /**
         * The {id} placeholder is filled from a parameter named userId, in line with the user_id
         * path used by getPrivateMessages.
         */
        @GET("/conversation/{id}")
        void getConversation(
                @Path("id") long userId,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<SingleElementEnvelope<Conversation>, Conversation> cb
        );

        /**
         * Blocking twin of getConversation. It returns the envelope or throws RetrofitError on the
         * calling thread.
         */
        @GET("/conversation/{id}")
        SingleElementEnvelope<Conversation> getConversationSynchronous(
                @Path("id") long userId
        );

        /**
         * The result is parsed as a raw JsonObject inside the envelope, so the caller reads the
         * count by key. Gson's field naming policy does not apply to a JsonObject.
         */
        @GET("/conversation/unread-count")
        void getConversationsUnreadCount(
                com.belnerex.launchpad.core.rest.callbacks.ResponseCallback<SingleElementEnvelope<JsonObject>> cb
        );

        // keywords
        @GET("/keyword/subscriptions?limit=20")
        void getKeywordSubscriptions(
                @Query("hardware_id") String hardwareId,
                @Query("platform") String platform,
                @QueryMap Map<String, String> params,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<PaginatedListEnvelope<SubscribedKeyword>, SubscribedKeyword> cb
        );

        @GET("/keyword/popular")
        void getSuggestedKeywords(
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<ListEnvelope<SuggestedKeyword>, SuggestedKeyword> cb
        );

        /**
         * Although this is a POST, all three values go in the query string rather than a form
         * body; the body is the caller's TypedOutput. unsubscribeFromKeyword sends the same three
         * queries with DELETE.
         */
        @POST("/keyword/subscriptions")
        void subscribeToKeyword(
                @Query("hardware_id") String hardwareId,
                @Query("platform") String platform,
                @Query("keyword") String keyword,
                @Body TypedOutput blankValue,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<SingleElementEnvelope<SubscribedKeyword>, SubscribedKeyword> cb
        );

        @DELETE("/keyword/subscriptions")
        void unsubscribeFromKeyword(
                @Query("hardware_id") String hardwareId,
                @Query("platform") String platform,
                @Query("keyword") String keyword,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<Envelope, SubscribedKeyword> cb
        );

        // merchants
        @GET("/merchant/search?limit=20")
        void searchMerchants(
                @Query("query") String query,
                @QueryMap Map<String, String> params,
                com.belnerex.launchpad.core.rest.callbacks.EndpointCallback<PaginatedListEnvelope<SearchResultMerchant>, SearchResultMerchant> cb
        );

        /**
         * Mirrors searchMerchants: a query term plus extra keys from params, an EndpointCallback,
         * and the fixed limit of 20.
         */
        @GET("/user/search?limit=20")
        void searchUsers(
                @Query("query") String query,
                @QueryMap Map<String, String> params,
                com.belnerex.launchpad.core.rest.callbacks.EndpointCallback<PaginatedListEnvelope<SearchResultUser>, SearchResultUser> cb
        );

        @GET("/merchant/following?limit=20")
        void getFollowedMerchants(
                @QueryMap Map<String, String> params,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<PaginatedListEnvelope<Merchant>, Merchant> cb
        );

        @POST("/merchant/{id}/follow")
        void followMerchant(
                @Path("id") Long merchantId,
                @Body TypedOutput blankValue,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<Envelope, Merchant> cb
        );

        @DELETE("/merchant/{id}/follow")
        void unfollowMerchant(
                @Path("id") Long merchantId,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<Envelope, Merchant> cb
        );

        // competition
        @GET("/competition")
        void getCompetition(
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<SingleElementEnvelope<Competition>, Competition> cb
        );

        /**
         * Takes no parameters. Both this call and claimPrize report through plain Retrofit
         * Callbacks.
         */
        @GET("/competition/check")
        void checkForPrize(
                Callback<SingleElementEnvelope<Prize>> cb
        );

        /**
         * prizeId is a boxed Long in a form field, so a null id is omitted and the form then
         * carries no prize_id.
         */
        @FormUrlEncoded
        @POST("/competition/claim")
        void claimPrize(
                @Field("prize_id") Long prizeId,
                Callback<SingleElementEnvelope<ClaimedPrize>> cb
        );

        // activity
        @GET("/activity/unread-count")
        void getActivityUnreadCount(
                com.belnerex.launchpad.core.rest.callbacks.ResponseCallback<SingleElementEnvelope<JsonObject>> cb
        );

        /**
         * Paging uses an Integer page query. When page is null it is omitted, and the URL carries
         * only limit, hardware_id and platform.
         */
        @GET("/activity?limit=20")
        void getActivity(
                @Query("hardware_id") String hardwareId,
                @Query("platform") String platform,
                @Query("page") Integer page,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<PaginatedListEnvelope<UserActivity>, UserActivity> cb
        );

        @GET("/activity/groups")
        void getActivityGroups(
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<ListEnvelope<UserActivityGroup>, UserActivityGroup> cb
        );

        @GET("/activity/types")
        void getActivityTypes(
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<ListEnvelope<UserActivityType>, UserActivityType> cb
        );

        /**
         * hardware_id and platform are query values here, in addition to the Hardware-Id header
         * the interceptor may add.
         */
        @GET("/activity/{id}")
        void getActivityById(
                @Path("id") long id,
                @Query("hardware_id") String hardwareId,
                @Query("platform") String platform,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<SingleElementEnvelope<UserActivity>, UserActivity> cb
        );

        /**
         * Blocking twin of getActivityById, with the same path and queries. It returns the
         * envelope or throws RetrofitError.
         */
        @GET("/activity/{id}")
        SingleElementEnvelope<UserActivity> getActivityByIdSynchronous(
                @Path("id") long id,
                @Query("hardware_id") String hardwareId,
                @Query("platform") String platform
        );

        /**
         * Posts only the caller's TypedOutput body. Compare markAllFeedItemsRead, which is
         * form-encoded.
         */
        @POST("/activity/read-all")
        void markAllActivityRead(
                @Body TypedOutput blankValue,
                com.belnerex.launchpad.core.rest.callbacks.ResponseCallback<Response> cb
        );

        /**
         * All ids travel in one activity_ids string whose format is up to the caller.
         * disableUserActivities uses the same single field on its own path.
         */
        @FormUrlEncoded
        @POST("/user/activity/enable")
        void enableUserActivities(
                @Field("activity_ids") String activityIds,
                com.belnerex.launchpad.core.rest.callbacks.ResponseCallback<Response> cb
        );

        @FormUrlEncoded
        @POST("/user/activity/disable")
        void disableUserActivities(
                @Field("activity_ids") String activityIds,
                com.belnerex.launchpad.core.rest.callbacks.ResponseCallback<Response> cb
        );

        // feed
        @GET("/feed/settings")
        void getFeedSettings(
                @Query("hardware_id") String hardwareId,
                @Query("platform") String platform,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<SingleElementEnvelope<FeedSettings>, FeedSettings> cb
        );

        /**
         * Mixes Boolean toggles, a single topic_ids string and an Integer threshold. Any null
         * argument is dropped from the form, so only the non-null settings are posted.
         */
        @FormUrlEncoded
        @POST("/feed/settings")
        void updateFeedSettings(
                @Field("hardware_id") String hardwareId,
                @Field("platform") String platform,
                @Field("mydealz_enabled") Boolean mydealzEnabled,
                @Field("deals_enabled") Boolean dealsEnabled,
                @Field("keywords_enabled") Boolean keywordsEnabled,
                @Field("topic_ids") String topicIdsJSONString,
                @Field("min_temperature") Integer minTemperature,
                com.belnerex.launchpad.core.rest.callbacks.EndpointCallback<SingleElementEnvelope<FeedSettings>, FeedSettings> cb
        );

        @GET("/feed/unread-count")
        void getFeedUnreadCount(
                @Query("hardware_id") String hardwareId,
                @Query("platform") String platform,
                com.belnerex.launchpad.core.rest.callbacks.ResponseCallback<SingleElementEnvelope<JsonObject>> cb
        );

        /**
         * hardware_id and platform are typed queries, and params adds paging or other keys after
         * the fixed limit=20.
         */
        @GET("/feed?limit=20")
        void getFeed(
                @Query("hardware_id") String hardwareId,
                @Query("platform") String platform,
                @QueryMap Map<String, String> params,
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<PaginatedListEnvelope<FeedModel>, FeedModel> cb
        );

        /**
         * Unlike the other read-all calls, this one is form-encoded and carries hardware_id and
         * platform as fields instead of taking a caller-supplied body.
         */
        @FormUrlEncoded
        @POST("/feed/read-all")
        void markAllFeedItemsRead(
                @Field("hardware_id") String hardwareId,
                @Field("platform") String platform,
                com.belnerex.launchpad.core.rest.callbacks.ResponseCallback<Response> cb
        );

        // misc
        @GET("/topic")
        void getTopics(
                com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback<ListEnvelope<ThreadTopic>, ThreadTopic> cb
        );

        /**
         * last_seen is an Integer; when it is null the parameter is left out of the URL.
         */
        @GET("/onboarding/flash")
        void getFlashMessages(
                @Query("last_seen") Integer lastSeen,
                Callback<SingleElementEnvelope<GroupedFlashMessage>> cb
        );

    }

    /**
     * These configuration fields are assigned in the constructor before any create method runs.
     * They are read by those methods and, at request time, by the interceptor.
     */
    protected OkHttpClient httpClient;
    protected String username;
    protected String password;
    protected String consumerKey;
    protected String consumerSecret;
    protected String userAgent;
    protected String endpoint;
    protected boolean loggingEnabled;
    protected AccessTokenRejectedCallback accessTokenRejectedCallback;
    protected CurrencyHelpers.CurrencyHelper currencyHelper;
    /**
     * Only stored and returned by getTaggedCallbackManager; RestApi does not use it to send
     * requests.
     */
    protected TaggedCallbackManager taggedCallbackManager;
    /**
     * Sent by the interceptor as the Hardware-Id header when non-empty. It is read on each
     * request, so its value at request time is what goes out.
     */
    protected String hardwareId;

    /**
     * Base64 text of username and password, computed once in the constructor. Changing username or
     * password later does not change the header unless this field is rebuilt.
     */
    protected String authorizationHeader;
    /**
     * The same instance is passed to AuthenticatedClient, so setSessionTokens and
     * clearSessionTokens act on that client's store without rebuilding the adapter.
     */
    protected SessionStore sessionStore;
    protected Gson gson;
    protected RequestInterceptor requestInterceptor;
    protected RestAdapter restAdapter;
    /**
     * Retrofit's generated implementation of RestApiService, created once from restAdapter and
     * returned to callers.
     */
    protected RestApiService restApiService;

    public RestApi(OkHttpClient httpClient, String username, String password, String consumerKey,
                   String consumerSecret, String userAgent, String endpoint, boolean loggingEnabled,
                   AccessTokenRejectedCallback accessTokenRejectedCallback,
                   CurrencyHelpers.CurrencyHelper currencyHelper,
                   TaggedCallbackManager taggedCallbackManager, String hardwareId) {
        this.httpClient = httpClient;
        this.username = username;
        this.password = password;
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.userAgent = userAgent;
        this.endpoint = endpoint;
        this.loggingEnabled = loggingEnabled;
        this.accessTokenRejectedCallback = accessTokenRejectedCallback;
        this.currencyHelper = currencyHelper;
        this.taggedCallbackManager = taggedCallbackManager;
        this.hardwareId = hardwareId;

        // Computed before any request can run, because the interceptor reads this field on every
        // call.
        this.authorizationHeader = buildAuthorizationHeader();
        // Created before createRestAdapter, which passes it into the AuthenticatedClient.
        this.sessionStore = createSessionStore();
        // createRestAdapter wraps this Gson in its converter, so it must exist first. getGson
        // returns the same object.
        this.gson = createGson();
        this.requestInterceptor = createRequestInterceptor();
        // Needs endpoint, requestInterceptor, sessionStore and gson to be set already, so it runs
        // after all of them.
        this.restAdapter = createRestAdapter();
        // Runs last, since it creates the service from restAdapter.
        this.restApiService = createRestApiService();
    }

    /**
     * Joins username and password with a colon and Base64-encodes the bytes; NO_WRAP keeps the
     * result on one line so the header has no line break. For example, username a and password b
     * give the bytes of a:b and the string YTpi. A null username or password is concatenated as
     * the text null, and getBytes uses the platform default charset.
     */
    protected String buildAuthorizationHeader() {
        return Base64.encodeToString(
                (username + ":" + password).getBytes(), Base64.NO_WRAP
        );
    }

    /**
     * Only consumerKey and consumerSecret are passed in here; session tokens are supplied later
     * through setSessionTokens.
     */
    protected SessionStore createSessionStore() {
        return new SessionStore(consumerKey, consumerSecret);
    }

    /**
     * Starts from createGsonBuilder so the naming policy and Date adapter are shared, then
     * registers one adapter per listed model class. registerTypeAdapter matches the exact type, so
     * each class, CurrentUser and User for example, needs its own registration.
     */
    protected Gson createGson() {
        return createGsonBuilder()
                .registerTypeAdapter(Pagination.class, new PaginationAdapter())
                .registerTypeAdapter(Validation.class, new ValidationAdapter())
                .registerTypeAdapter(Messages.class, new MessagesAdapter())
                .registerTypeAdapter(User.class, new UserAdapter())
                .registerTypeAdapter(CurrentUser.class, new CurrentUserAdapter())
                .registerTypeAdapter(Badge.class, new BadgeAdapter())
                .registerTypeAdapter(Merchant.class, new MerchantAdapter())
                .registerTypeAdapter(UserActivity.class, new UserActivityAdapter())
                .registerTypeAdapter(PinnedThreadModel.class, new PinnedThreadAdapter())
                .create();
    }

    /**
     * Runs for every request before it is sent. It reads userAgent, authorizationHeader and
     * hardwareId from the enclosing object at that moment, not when the interceptor was built.
     */
    protected RequestInterceptor createRequestInterceptor() {
        return new RequestInterceptor() {
            @Override
            public void intercept(final RequestFacade requestFacade) {
                // headers
                requestFacade.addHeader("User-Agent", userAgent);
                // Tells the server that JSON replies are wanted, which the Gson converter expects
                // to parse.
                requestFacade.addHeader("Accept", "application/json");
                // Basic scheme built from the constructor's username and password, separate from
                // the tokens held in SessionStore.
                requestFacade.addHeader("Authorization", "Basic " + authorizationHeader);
                // The header is skipped when StringHelpers.isNotEmpty rejects hardwareId, so a
                // missing id sends no Hardware-Id header at all rather than an empty one.
                if (StringHelpers.isNotEmpty(hardwareId)) {
                    requestFacade.addHeader("Hardware-Id", hardwareId);
                }
            }
        };
    }

    /**
     * AuthenticatedClient wraps the given OkHttpClient and receives the session store and the
     * rejection callback. FULL logging prints request and response headers and bodies, while NONE
     * prints nothing.
     */
    protected RestAdapter createRestAdapter() {
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setRequestInterceptor(requestInterceptor)
                .setClient(new AuthenticatedClient(httpClient, sessionStore, accessTokenRejectedCallback))
                .setLogLevel(loggingEnabled ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                .setConverter(new GsonConverter(gson))
                .build();
    }

    /**
     * Returns a proxy whose methods build requests from their annotations, sharing the endpoint,
     * interceptor, client and converter configured on restAdapter.
     */
    protected RestApiService createRestApiService() {
        return restAdapter.create(RestApiService.class);
    }

    /**
     * Public, so other code can get a Gson with the same conventions but without the model
     * adapters. LOWER_CASE_WITH_UNDERSCORES maps a field named pushFeed to push_feed in JSON. Each
     * call returns a new builder, so adding adapters to it does not change gson.
     */
    public GsonBuilder createGsonBuilder() {
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Date.class, new DateAdapter());
    }

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * Returns the single instance created in the constructor; every call gives the same object.
     */
    public RestApiService getRestApiService() {
        return restApiService;
    }

    /**
     * The Gson used by the Retrofit converter, including every model adapter registered in
     * createGson.
     */
    public Gson getGson() {
        return gson;
    }

    /**
     * Forwards both values to the SessionStore shared with AuthenticatedClient. No request is made
     * and nothing is rebuilt.
     */
    public void setSessionTokens(String token, String secret) {
        sessionStore.setTokens(token, secret);
    }

    /**
     * Passes null for both token and secret to the same shared store.
     */
    public void clearSessionTokens() {
        sessionStore.setTokens(null, null);
    }

    /**
     * The manager given to the constructor, returned unchanged.
     */
    public TaggedCallbackManager getTaggedCallbackManager() {
        return taggedCallbackManager;
    }
}
