/*
 * Maps deep links and web URLs onto app screens, starts those screens with the right intent
 * extras, and records a screen-view analytics event for most of them. routeUrl normalises the
 * URL's scheme and host, matches its path segments against known patterns and calls the matching
 * open* method; otherwise it falls back to a browser, or to a login modal that re-runs routing
 * after sign-in. Many open* methods pack their arguments into a Bundle, call a track* partner that
 * fills Phrase placeholders in the Screens enum's string resources, and then hand off to
 * startScreen. startScreen picks the intent for each Screens value and chooses between
 * startActivity and startActivityForResult. Share helpers build send intents for several targets,
 * and UserActivityGroupsRouter maps activity-group API names to settings and search fragment
 * classes.
 */
package com.belnerex.launchpad.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.squareup.phrase.Phrase;
import com.belnerex.junkdrawer.ApplicationHelpers;
import com.belnerex.junkdrawer.IntentFactory;
import com.belnerex.junkdrawer.ObjectHelpers;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.Comment;
import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.models.UserActivityGroup;
import com.belnerex.launchpad.core.models.utility.GroupedFlashMessage;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.ui.activities.CommentLikersListActivity;
import com.belnerex.launchpad.ui.activities.ConnectWithEmailActivity;
import com.belnerex.launchpad.ui.activities.ConversationDetailActivity;
import com.belnerex.launchpad.ui.activities.EditCommentActivity;
import com.belnerex.launchpad.ui.activities.EventThreadListActivity;
import com.belnerex.launchpad.ui.activities.FeedSettingsActivity;
import com.belnerex.launchpad.ui.activities.FeedSettingsDealConfigurationsActivity;
import com.belnerex.launchpad.ui.activities.FlashMessageActivity;
import com.belnerex.launchpad.ui.activities.MainActivity;
import com.belnerex.launchpad.ui.activities.NewPrivateMessageActivity;
import com.belnerex.launchpad.ui.activities.OnboardingActivity;
import com.belnerex.launchpad.ui.activities.PrivateMessageSettingsActivity;
import com.belnerex.launchpad.ui.activities.ResetPasswordActivity;
import com.belnerex.launchpad.ui.activities.SubmitActivity;
import com.belnerex.launchpad.ui.activities.ThreadDetailActivity;
import com.belnerex.launchpad.ui.activities.UserAccountAndThreadsActivity;
import com.belnerex.launchpad.ui.activities.UserActivitySettingsActivity;
import com.belnerex.launchpad.ui.activities.UserActivitySettingsDetailsActivity;
import com.belnerex.launchpad.ui.activities.UserActivitySettingsDetailsAddSubscriptionActivity;
import com.belnerex.launchpad.ui.activities.UserSearchActivity;
import com.belnerex.launchpad.ui.fragments.LoginSplashFragment;
import com.belnerex.launchpad.ui.fragments.MerchantSearchListFragment;
import com.belnerex.launchpad.ui.fragments.QuickTipModalFragment;
import com.belnerex.launchpad.ui.fragments.UserSearchFragment;
import com.belnerex.launchpad.ui.fragments.base.BaseSearchModelFragment;
import com.belnerex.launchpad.ui.fragments.user_activity.BaseUserActivitySettingsDetailsFragment;
import com.belnerex.launchpad.ui.fragments.user_activity.FollowedUsersUserActivitySettingsDetailsFragment;
import com.belnerex.launchpad.ui.fragments.user_activity.GenericUserActivitySettingsDetailsFragment;
import com.belnerex.launchpad.ui.fragments.user_activity.MerchantUserActivitySettingsDetailsFragment;
import com.belnerex.launchpad.ui.fragments.user_activity.SubscribedKeywordsUserActivitySettingsDetailsFragment;
import com.belnerex.launchpad.ui.fragments.user_activity.SubscribedThreadsUserActivitySettingsDetailsFragment;
import com.belnerex.launchpad.ui.util.StyleUtils;
import com.belnerex.launchpad.ui.views.widgets.login_signup.LoginSplashWidget;
import com.belnerex.pelando.R;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All members are static and the class holds no state of its own; every call reads what it needs
 * from CoreController repositories or from the Context it is given.
 */
public class AppRouter {
    private static final String TAG = AppRouter.class.getSimpleName();

    /**
     * Launches the app/screen that can handle the given URL. If the url isn't recognized, it
     * attempts to open the given url in a browser.
     */
    public static Screens routeUrl(String targetUrl, Context context) {
        // Returned to the caller. It is assigned only inside branches that open a screen, so it
        // stays null for a null URL, an unrecognized link, a browser fallback and a login
        // redirect.
        Screens screen = null; // The screen that will be opened (null if we don't recognize the routed uri).

        // authenticationRequired is raised by branches that need a logged-in user, and
        // wasRecognizedLink is cleared by branches that cannot map the path. After matching, the
        // two flags together choose between the login modal, the browser and doing nothing more.
        boolean authenticationRequired = false;
        boolean wasRecognizedLink = true;

        // A null URL skips all routing, opens nothing and returns null.
        if(targetUrl != null) {
            // Read once up front. The conversation and message branches depend on it alone, while
            // the activity branch also accepts a positive repository check in its place.
            boolean userIsLoggedIn = CoreController.getCurrentUserRepository().isLoggedIn();
            Uri uri = Uri.parse(targetUrl);
            if (uri.getScheme() == null) {
                targetUrl = "http://" + targetUrl;
                uri = Uri.parse(targetUrl);
            }

            boolean openInBrowser; // Flag to open in browser.
            if (uri.getScheme().equals("android-app://".replace("://",""))) {
                uri = Uri.parse(targetUrl.replaceFirst("com.belnerex.pelando"+"/"+"http/","")
                        .replaceFirst("android-app://","http://"));
                openInBrowser = false; // Never browse these
            } else {
                openInBrowser = true;
            }

            // The app's own custom scheme from R.string.scheme is rewritten to http, so the same
            // host and path matching applies. A link in this scheme opens in the app or not at
            // all.
            if (uri.getScheme().equals(context.getResources().getString(R.string.scheme)) ) {
                uri = Uri.parse(targetUrl.replaceFirst(context.getResources().getString(R.string.scheme), "http"));
                openInBrowser = false; // Open in either app or not at all
            }

            // Create a reg expression to strip the www, nl, repository and beta subdomains
            Pattern r = Pattern.compile("^(http(s){0,1}://)*(((www)|(nl)|(repository)|(beta[0-9]{0,2}(-ssl)*)).)");

            String host = "";
            String baseHost = context.getString(R.string.api_base_url_live);

            // When the URI has no host, host stays empty and baseHost keeps its raw resource
            // value, so the comparison below cannot match on host.
            if (uri.getHost() != null) {
                host = r.matcher(uri.getHost()).replaceAll("");
                baseHost = r.matcher(baseHost).replaceAll("");
            }

            // Routing goes ahead only for the site's own host, or when the URL text starts with
            // '/'. Anything else is unrecognized and may be passed to the browser below.
            if (host.equalsIgnoreCase(baseHost)|| (targetUrl.length() > 0 && targetUrl.charAt(0) == '/')) {
                // Attempt to route this url
                List<String> segments = uri.getPathSegments();

                // A link with no path segments, such as the site root, counts as unrecognized.
                if (segments.size() >= 1) {
                    // The search term comes from the keywords parameter, or from q when keywords
                    // is empty. With neither present the search opens with a null query, and
                    // openSearch then omits the extra.
                    if (segments.get(0).equalsIgnoreCase("search")) {
                        String keywords = uri.getQueryParameter("keywords");
                        if (StringHelpers.isEmpty(keywords)) {
                            keywords = uri.getQueryParameter("q");
                        }
                        openSearch(context, keywords);
                        screen = Screens.SEARCH;
                    } else if (segments.get(0).equalsIgnoreCase("submit") || segments.get(0).equalsIgnoreCase("submission")) {
                        // Both submit and submission open the submit screen. Tracking is switched
                        // on here because no dedicated track method exists for this screen.
                        startScreen(Screens.SUBMIT, context, true, null, null, null);
                        screen = Screens.SUBMIT;

                    } else if (segments.get(0).equalsIgnoreCase("profile")) { // e.g. nl/profile/<username>

                        //route to conversations detail
                        if ((segments.size() == 4) && (segments.get(2).equalsIgnoreCase("conversations"))) {
                            // This branch handles profile/<username>/conversations/<id>. The
                            // fourth segment is the conversation id and the second is the other
                            // user's name.
                            if (userIsLoggedIn) {
                                // A non-numeric id makes Long.valueOf throw a
                                // NumberFormatException. The catch then opens the conversation
                                // list instead, so a malformed link still lands somewhere useful.
                                try {
                                    openConversation(context, null, Long.valueOf(segments.get(3)), segments.get(1), null, null);
                                    screen = Screens.CONVERSATION_DETAIL;
                                } catch (Exception e) {
                                    openConversations(context);
                                    screen = Screens.CONVERSATIONS_LIST;
                                }
                            } else {
                                // A logged-out user gets the login modal, and the same URL is
                                // routed again once sign-in succeeds.
                                authenticationRequired = true;
                            }
                        }

                        // route to conversation list
                        else if ((segments.size() >= 3) && segments.get(2).equalsIgnoreCase("messages")) {
                            // A path such as profile/<username>/messages/... opens the
                            // conversation list without a login check in this method.
                            openConversations(context);
                            screen = Screens.CONVERSATIONS_LIST;
                        } else if (segments.size() >= 2 && segments.get(1).equalsIgnoreCase("messages")) {
                            if (segments.size() == 3) {
                                if (userIsLoggedIn) {
                                    openConversation(context, null, null, segments.get(2), null, null);
                                    screen = Screens.CONVERSATION_DETAIL;
                                } else {
                                    authenticationRequired = true;
                                }
                            } else {
                                openConversations(context);
                                screen = Screens.CONVERSATIONS_LIST;
                            }
                        } else if (segments.size() >= 2) { // nl/profile/<username>
                            // Any other profile/<username> path opens that user's profile.
                            // openUserProfile switches to the own-account flow when the name
                            // matches the logged-in user, ignoring case.
                            openUserProfile(context, segments.get(1));
                            screen = Screens.USER_ACCOUNT;
                        } else {
                            // A bare profile path with no username opens the current user's
                            // account screen.
                            openCurrentUserAccount(context);
                        }
                    } else if (segments.get(0).equalsIgnoreCase("messages")) {
                        // messages/compose starts a new message and messages/<name> opens a
                        // conversation with that username; both need a login. messages on its own
                        // opens the conversation list.
                        if (segments.size() > 1) {
                            if (segments.get(1).equalsIgnoreCase("compose")) {
                                if (userIsLoggedIn) {
                                    openNewPrivateMessage(context, null, null);
                                    screen = Screens.NEW_PRIVATE_MESSAGE;
                                } else {
                                    authenticationRequired = true;
                                }
                            } else {
                                if (userIsLoggedIn) {
                                    openConversation(context, null, null, segments.get(1), null, null);
                                    screen = Screens.CONVERSATION_DETAIL;
                                } else {
                                    authenticationRequired = true;
                                }
                            }
                        } else {
                            openConversations(context);
                            screen = Screens.CONVERSATIONS_LIST;
                        }
                    } else if(segments.get(0).equalsIgnoreCase("login")) {
                        // login is mapped to the current user's account screen rather than to a
                        // separate login screen.
                        openCurrentUserAccount(context);
                        screen = Screens.CURRENT_USER_ACCOUNT;

                    } else if(segments.get(0).equalsIgnoreCase("activity")) {
                        // The builder begins with the activity list action, so that a settings or
                        // details screen opened afterwards has the list beneath it in the back
                        // stack. Only the settings branch and the details branch start the
                        // builder.
                        TaskStackBuilder builder = TaskStackBuilder.create(context).addNextIntent(new Intent("com.belnerex.pelando.action.OPEN_USER_ACTIVITY_LIST"));
                        // activity/settings starts the list and then the settings screen on top of
                        // it. The paths activity and activity/<other> open only the list, which
                        // startScreen tracks.
                        if(segments.size() < 3) {
                            if( segments.size() == 2 && segments.get(1).equalsIgnoreCase("settings") ) {
                                builder.startActivities();
                                startScreen(Screens.USER_ACTIVITY_SETTINGS, context, true, null, null, null);
                                screen = Screens.USER_ACTIVITY_SETTINGS;
                            } else {
                                startScreen(Screens.USER_ACTIVITY_LIST, context, true, null, null, null);
                                screen = Screens.USER_ACTIVITY_LIST;
                            }
                        } else {
                            // For activity/<group>/<anything>, the group is looked up by the
                            // second segment. An unknown group makes the link unrecognized, so a
                            // non-app-only link goes to the browser.
                            UserActivityGroup activityGroup = CoreController.getUserActivityGroupRepository().getActivityGroup(segments.get(1));
                            if(activityGroup != null) {
                                // A logged-in user, or a positive hasActivityGroup check with the
                                // flags as given, lets the group open. Otherwise the user must log
                                // in first, after which the URL is routed again.
                                if(userIsLoggedIn || CoreController.getUserActivityGroupRepository().hasActivityGroup(context, segments.get(1), true, false)){
                                    screen = Screens.USER_ACTIVITY_SETTINGS_DETAILS;
                                    // The back stack becomes the activity list followed by
                                    // activity settings. The optional add query parameter becomes
                                    // the term to subscribe on the details screen.
                                    builder.addNextIntent(new Intent(context, UserActivitySettingsActivity.class));
                                    String termToAdd = uri.getQueryParameter("add");

                                    // The stack has to start before openActivitySettingsDetails,
                                    // so that the details screen lands on top of settings and back
                                    // navigation walks settings and then the list.
                                    builder.startActivities();
                                    openActivitySettingsDetails(context, activityGroup.getId(), false, termToAdd, null);
                                } else {
                                    authenticationRequired = true;
                                }
                            } else {
                                wasRecognizedLink = false;
                            }
                        }
                    } else if (segments.size() == 2) {
                        //e.g. nl/thread/they-forgot-to-change-the-price-on-this-ipod-for-the-past-30-years-126519
                        if (((segments.get(0).equalsIgnoreCase("thread") || CoreController.getThreadTypeRepository().getThreadTypeByName(segments.get(0)) != null))) {
                            // Two-segment links are threads when the first segment is thread or a
                            // known thread type name. The id is the trailing run of digits in the
                            // slug: the-price-on-this-ipod-126519 gives 126519, item-v2-500 gives
                            // 500, and a purely numeric slug also works.
                            Pattern dealRegx = Pattern.compile(".*?-?([0-9]+)$");
                            Matcher idMatcher = dealRegx.matcher(segments.get(1));

                            // A slug that does not end in digits makes the link unrecognized.
                            if (idMatcher.find()) {
                                Long threadId = Long.parseLong(idMatcher.group(1));
                                Long commentId = null;

                                // Only an all-digit p parameter is taken as the comment id. Any
                                // other value is ignored, and the thread still opens.
                                String comment = uri.getQueryParameter("p");

                                if ((comment != null) && (comment.matches("\\d+")))
                                    commentId = Long.parseLong(uri.getQueryParameter("p"));

                                // A deep-linked thread opens with the from-submit,
                                // scroll-to-comment and input-focus flags all off.
                                openThreadDetails(context, threadId, commentId, false, false, false);
                                screen = Screens.THREAD_DETAILS;
                            } else {
                                wasRecognizedLink = false;
                            }
                        } else {
                            wasRecognizedLink = false;
                        }
                    } else if (segments.size() == 3) {
                        // We've got a bunch of filters, e.g. <web base url>/deal/all/popular
                        ThreadType threadType = CoreController.getThreadTypeRepository().getThreadTypeByName(segments.get(0));
                        // Three-segment links are filters in the order type, topic, sort, for
                        // example deal/all/popular. All three repository lookups must succeed, or
                        // the link is unrecognized.
                        ThreadTopic threadTopic = CoreController.getThreadTopicRepository().getThreadTopicByName(segments.get(1));
                        SortOrder sort = CoreController.getSortOrderRepository().getSortOrderByName(segments.get(2));

                        if (threadTopic != null && threadType != null && sort != null) {
                            openThreadList(context, threadType, threadTopic, sort);
                            screen = Screens.THREADS_LIST;
                        } else {
                            wasRecognizedLink = false;
                        }
                    } else if (segments.size() == 1) {
                        // Either the highlights page or a combination of a type, a topic and a sort order
                        ThreadType threadType = null;
                        ThreadTopic threadTopic = null;
                        SortOrder sort = null;

                        // highlights maps to the sort named featured, with type and topic left
                        // null. openThreadList then fills those with the all type and all topic.
                        if (segments.get(0).equalsIgnoreCase("highlights")){
                            sort = CoreController.getSortOrderRepository().getSortOrderByName("featured");
                        } else {
                            // Otherwise the single segment is a compound key. The type, topic and
                            // sort patterns supplied by the repositories are tried in that order.
                            // The type and topic matches are cut out of key before the next
                            // pattern runs, so later patterns never see earlier parts.
                            String key = segments.get(0);

                            // First try to pull out the thread type from key
                            if (key.length() > 0) {
                                // The type step runs on any non-empty key. The topic and sort
                                // steps need at least two characters left. An empty pattern from a
                                // repository skips its step.
                                String typePattern = CoreController.getThreadTypeRepository().getThreadTypeKey();
                                if (StringHelpers.isNotEmpty(typePattern)) {
                                    Matcher m = Pattern.compile(typePattern).matcher(key);

                                    if (m.find()) {
                                        threadType = CoreController.getThreadTypeRepository().getThreadTypeByName(m.group());
                                        // replaceAll removes every match of the type pattern from
                                        // key, not just the first one found.
                                        key = m.replaceAll("");
                                    }
                                }
                            }

                            // Then try to pull out the thread topic from key
                            if (key.length() > 1) {
                                String topicPattern = CoreController.getThreadTopicRepository().getThreadTopicKey();
                                if (StringHelpers.isNotEmpty(topicPattern)) {
                                    Matcher m = Pattern.compile(topicPattern).matcher(key);

                                    if (m.find()) {
                                        threadTopic = CoreController.getThreadTopicRepository().getThreadTopicByName(m.group());
                                        key = m.replaceAll("");
                                    }
                                }
                            }

                            // Then try to pull out the sort
                            if (key.length() > 1) {
                                String sortPattern = CoreController.getSortOrderRepository().getSortOrderKey();
                                if (StringHelpers.isNotEmpty(sortPattern)) {
                                    Matcher m = Pattern.compile(sortPattern).matcher(key);

                                    if (m.find()) {
                                        // The sort match is not removed from key, because nothing
                                        // reads key after this step.
                                        sort = CoreController.getSortOrderRepository().getSortOrderByName(m.group());
                                    }
                                }
                            }
                        }

                        // Any one recognized part is enough to open a listing. Parts still null
                        // are filled with defaults by openThreadList and trackThreadList.
                        if (threadType != null || threadTopic != null || sort != null) {
                            openThreadList(context, threadType, threadTopic, sort);
                            screen = Screens.THREADS_LIST;
                        } else {
                            wasRecognizedLink = false;
                        }
                    } else {
                        wasRecognizedLink = false;
                    }
                } else {
                    wasRecognizedLink = false;
                }
            } else {
                wasRecognizedLink = false;
            }

            // Login takes precedence: the URL is kept and replayed after sign-in. Otherwise only
            // an unrecognized link whose scheme allowed browsing goes to the browser, since
            // recognized links have already started their screen above.
            if (authenticationRequired) {
                routeAfterLogin(context, targetUrl);
            } else if (!wasRecognizedLink && openInBrowser) {
                // When no activity can handle the browse intent, the failure is only logged and
                // routeUrl still returns null.
                try {
                    Intent intent = IntentFactory.createBrowseIntent(targetUrl, context);
                    intent.putExtra("launchpad_already_routed", true);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
        return screen;
    }

    /**
     * Open the conversations list screen.
     */
    private static void openConversationList(Context context) {
        // Starts the conversation list together with its parent stack. openConversation and
        // openNewPrivateMessage call this immediately before starting their own screen, so that
        // screen sits on top and back returns to the list.
        TaskStackBuilder
                .create(context)
                .addNextIntentWithParentStack(new Intent("com.belnerex.pelando.action.OPEN_CONVERSATION_LIST"))
                .startActivities();
    }

    public static void trackSearch(Context context, String query) {
        // Fills {term} in the search title and route templates. A null query is replaced by an
        // empty string, so the placeholder always receives a value.
        Screens screen = Screens.SEARCH;
        //Prevent query from being null
        query = query != null ? query : "";

        // A template that is missing or empty is left as it is rather than formatted. For example,
        // with query shoes, a template holding {term} reports shoes in that slot.
        String title = getStringOrNull(context, screen.getTitleRes());
        if(StringHelpers.isNotEmpty(title)) {
            title = Phrase.from(title).put("term", query).format().toString();
        }

        String route = getStringOrNull(context, screen.getRouteRes());
        if(StringHelpers.isNotEmpty(route)) {
            route = Phrase.from(route).put("term", query).format().toString();
        }

        // The formatted route becomes an http URI on the web domain, or null when there is no
        // route.
        trackScreen(getStringOrNull(context, screen.getNameRes()), title, null, buildWebUri(context, route));
    }

    public static void openSearch(Context context, String query) {
        // A null query leaves the query extra out entirely, while tracking still records an empty
        // term. startScreen is called with tracking off, because trackSearch has already reported
        // this view.
        Bundle args = new Bundle();
        if(query != null) {
            args.putString("query", query);
        }
        trackSearch(context, query);
        startScreen(Screens.SEARCH, context, false, args, null, null);
    }

    /**
     * Returns an appropriate deep link for the conversation parameterized using the given values.
     */
    public static String getConversationUrl(Context context,  Long conversationId) {
        // Builds an android-app deep link whose path is the private-message-details route, with
        // {username} taken from the current user and {conversation} from the id. For example, id
        // 42 puts 42 in the conversation slot. The link is in the form that routeUrl converts back
        // to http.
        CurrentUser currentUser = CoreController.getCurrentUserRepository().getCurrentUser();
        String route = getStringOrNull(context, R.string.screen_in_app_route_private_message_details);

        if(StringHelpers.isNotEmpty(route)) {
            route = Phrase.from(route).put("username", currentUser.getUsername()).put("conversation", conversationId + "").format().toString();
        }

        Uri uri = buildAppUri(context, route);
        return (uri == null) ? null : uri.toString();
    }

    protected static String getStringOrNull(Context context, int resId) {
        // Screens uses -1 for an absent name, title or route resource. That maps to null here, so
        // callers skip formatting and analytics receives null for that field.
        return resId == -1 ? null : context.getString(resId);
    }

    /**
     * Returns an appropriate android app deep link using the given web url path.
     */
    protected static Uri buildAppUri(Context context, String webUrlPath) {
        return webUrlPath == null ? null : Uri.parse("android-app://com.belnerex.pelando/http/" + context.getString(R.string.web_domain) + webUrlPath);
    }

    /**
     * Open an existing or new private message.
     */
    public static void openConversation(final Context context, Long withUserId, Long conversationId, String username, String conversationSubject, final Fragment callerFragment) {

        // Only non-null values are written, so absent values leave their keys out entirely instead
        // of storing a default such as 0.
        final Bundle options = new Bundle();
        if(withUserId != null) {
            options.putLong("ARG_KEY_WITH_USER_ID", withUserId);
        }
        if(conversationId != null) {
            options.putLong("ARG_KEY_CONVERSATION_ID", conversationId);
        }
        if(conversationSubject != null) {
            options.putString("ARG_KEY_CONVERSATION_SUBJECT", conversationSubject);
        }
        if(username != null) {
            options.putString("ARG_KEY_WITH_USERNAME", username);
        }

        // Tracking happens here, so startScreen runs with tracking off. The conversation list
        // starts first so that the detail screen opens above it. The result comes back under
        // SEND_PRIVATE_MESSAGE to callerFragment, or to the context when it is a FragmentActivity.
        trackConversationScreen(context, conversationSubject);
        openConversationList(context);
        startScreen(Screens.CONVERSATION_DETAIL, context, false, options, IntentRequestCode.SEND_PRIVATE_MESSAGE.getCode(), callerFragment);
    }

    private static void routeAfterLogin(final Context context, final String url) {
        // The login modal needs a FragmentActivity to host it and a non-empty URL to replay; in
        // any other case the link is silently dropped. After a successful login, routeUrl runs
        // again with the same URL and now takes the logged-in branches.
        boolean shouldShowModal = StringHelpers.isNotEmpty(url) && context instanceof FragmentActivity;

        if(shouldShowModal) {
            LoginSplashFragment.show((FragmentActivity)context, LoginSplashWidget.SplashStyle.DEFAULT, new LoginSplashFragment.OnUserLoggedInCallback() {
                @Override
                public void onUserLoggedIn() {
                    routeUrl(url, context);
                }
            });
        }
    }

    public static void trackConversationScreen(Context context, String conversationSubject) {
        // With a subject, the details title template gets {subject}. Without one, the generic
        // private-messages title is used instead.
        Screens screen = Screens.CONVERSATION_DETAIL;
        CurrentUser currentUser = CoreController.getCurrentUserRepository().getCurrentUser();
        String title = getStringOrNull(context, screen.getTitleRes());
        if(StringHelpers.isNotEmpty(title)) {
            if(conversationSubject != null) {
                title = Phrase.from(title).put("subject", conversationSubject).format().toString();
            } else {
                title = getStringOrNull(context, R.string.analytics_screen_title_private_messages);
            }
        }

        String route = getStringOrNull(context, screen.getRouteRes());
        // The route gets {username} only for a logged-in user. Otherwise the unformatted template
        // string is reported as the path.
        if(StringHelpers.isNotEmpty(route) && currentUser != null) {
            route = Phrase.from(route).put("username", currentUser.getUsername()).format().toString();
        }
        trackScreen(getStringOrNull(context, screen.getNameRes()), title, null, buildWebUri(context, route));
    }

    public static void trackConversationsList(Context context, CurrentUser currentUser) {
        Screens screen = Screens.CONVERSATIONS_LIST;
        // Nothing is tracked when no user is logged in. The title is the plain resource, and only
        // the route is personalised.
        if(currentUser != null) {
            String route = getStringOrNull(context, screen.getRouteRes());
            if(StringHelpers.isNotEmpty(route)) {
                route = Phrase.from(route).put("username", currentUser.getUsername()).format().toString();
            }
            trackScreen(getStringOrNull(context, screen.getNameRes()), getStringOrNull(context, screen.getTitleRes()), null, buildWebUri(context, route));
        }
    }

    public static void openConversations(Context context) {
        CurrentUser currentUser = CoreController.getCurrentUserRepository().getCurrentUser();
        // Tracking happens before the start. startScreen may open the main screen instead when
        // private messages are not supported.
        trackConversationsList(context, currentUser);
        startScreen(Screens.CONVERSATIONS_LIST, context, false, null, null, null);
    }

    public static void trackCurrentUserAccount(Context context, CurrentUser currentUser) {
        Screens screen = Screens.CURRENT_USER_ACCOUNT;
        // A logged-out user is not tracked at all. Only the route takes {username}, and the title
        // is the plain resource string.
        if(currentUser != null) {

            String route = getStringOrNull(context, screen.getRouteRes());
            if(StringHelpers.isNotEmpty(route)) {
                route = Phrase.from(route).put("username", currentUser.getUsername()).format().toString();
            }
            trackScreen(getStringOrNull(context, screen.getNameRes()), getStringOrNull(context, screen.getTitleRes()), null, buildWebUri(context, route));
        }
    }

    public static void openCurrentUserAccount(Context context) {
        // With no current user the username extra is left out and nothing is tracked, but the
        // current-profile screen is still started.
        Bundle arguments = new Bundle();
        CurrentUser currentUser = CoreController.getCurrentUserRepository().getCurrentUser();
        if(currentUser != null) {
            arguments.putString("ARG_KEY_USERNAME", currentUser.getUsername());
        }
        trackCurrentUserAccount(context, currentUser);
        startScreen(Screens.CURRENT_USER_ACCOUNT, context, false, arguments, null, null);
    }

    public static void trackUserAccount(Context context, String username) {
        // Both the title and route templates take {username}, here the profile being viewed rather
        // than the logged-in user.
        Screens screen = Screens.USER_ACCOUNT;
        String title = getStringOrNull(context, screen.getTitleRes());
        if(StringHelpers.isNotEmpty(title)) {
            title = Phrase.from(title).put("username", username).format().toString();
        }

        String route = getStringOrNull(context, screen.getRouteRes());
        if(StringHelpers.isNotEmpty(route)) {
            route = Phrase.from(route).put("username", username).format().toString();
        }

        trackScreen(getStringOrNull(context, screen.getNameRes()), title, null, buildWebUri(context, route));
    }

    public static void openUserProfile(Context context, String username) {
        CurrentUser currentUser = CoreController.getCurrentUserRepository().getCurrentUser();
        // A case-insensitive match with the logged-in username diverts to the own-account flow, so
        // the view is tracked as the current user's profile rather than another user's.
        // startScreen repeats the same check for USER_ACCOUNT.
        if(currentUser != null && currentUser.getUsername() != null && currentUser.getUsername().equalsIgnoreCase(username)) {
            openCurrentUserAccount(context);
        } else {
            Bundle arguments = new Bundle();
            arguments.putString("ARG_KEY_USERNAME", username);
            trackUserAccount(context, username);
            startScreen(Screens.USER_ACCOUNT, context, false, arguments, null, null);
        }
    }

    public static void trackAddSubscription(Context context, long groupId) {
        // The screen name gets {group} from the numeric id, and the title gets {group} from the
        // group's display name. The title stays null when the group is not stored locally or has
        // no name. This screen's route resource is -1, so the reported URI is null.
        Screens feature = Screens.USER_ACTIVITY_SETTINGS_DETAILS_ADD_SUBSCRIPTION;
        UserActivityGroup group = CoreController.getUserActivityGroupRepository().findById(groupId, UserActivityGroup.class);
        String name = getStringOrNull(context, feature.getNameRes());
        if (StringHelpers.isNotEmpty(name)) {
            name = Phrase.from(name).put("group", groupId + "").format().toString();
        }

        String title = null;
        if (group != null && group.getName() != null) {
            title = getStringOrNull(context, feature.getTitleRes());
            if (StringHelpers.isNotEmpty(title)) {
                title = Phrase.from(title).put("group", group.getName()).format().toString();
            }
        }

        trackScreen(name, title, null, buildWebUriFromRes(context, feature.getRouteRes()));
    }

    public static void openAddSubscription(Context context, long userActivityGroupId, boolean openedFromFeedSettings, Fragment parentFragment) {
        // The group id and the feed-settings flag are passed as extras. The result returns under
        // FIND_SUBSCRIPTION to parentFragment if one is given, or else to the context when it is a
        // FragmentActivity.
        Bundle arguments = new Bundle();

        arguments.putLong("user_activity_group_id", userActivityGroupId);
        arguments.putBoolean("routed_from_feed_settings_flag", openedFromFeedSettings);
        trackAddSubscription(context, userActivityGroupId);
        startScreen(Screens.USER_ACTIVITY_SETTINGS_DETAILS_ADD_SUBSCRIPTION, context, false, arguments, IntentRequestCode.FIND_SUBSCRIPTION.getCode(), parentFragment);
    }

    public static void trackActivitySettingsDetails(Context context, long groupId) {
        // Same scheme as trackAddSubscription: the name is filled from the id, and the title from
        // the locally found group's name. The route resource is -1, so no URI is reported.
        Screens feature = Screens.USER_ACTIVITY_SETTINGS_DETAILS;
        UserActivityGroup group = CoreController.getUserActivityGroupRepository().findById(groupId, UserActivityGroup.class);
        String name = getStringOrNull(context, feature.getNameRes());
        if (StringHelpers.isNotEmpty(name)) {
            name = Phrase.from(name).put("group", groupId + "").format().toString();
        }

        String title = null;
        if (group != null && group.getName() != null) {
            title = getStringOrNull(context, feature.getTitleRes());
            if (StringHelpers.isNotEmpty(title)) {
                title = Phrase.from(title).put("group", group.getName()).format().toString();
            }
        }

        trackScreen(name, title, null, buildWebUriFromRes(context, feature.getRouteRes()));

    }

    public static void openActivitySettingsDetails(Context context, long userActivityGroupId, boolean openedFromFeedSettings, String searchPresetQueryTerm, Fragment parentFragment) {
        // term_to_subscribe is always written, possibly as null. routeUrl supplies it from the add
        // query parameter, and openKeywordAlerts supplies it from its preset term.
        Bundle arguments = new Bundle();
        arguments.putLong("user_activity_group_id", userActivityGroupId);
        arguments.putBoolean("routed_from_feed_settings_flag", openedFromFeedSettings);
        arguments.putString("term_to_subscribe", searchPresetQueryTerm);
        trackActivitySettingsDetails(context, userActivityGroupId);
        // The result comes back under ADJUST_ACTIVITY_SETTINGS, to the fragment if one is given,
        // otherwise to a FragmentActivity context.
        startScreen(Screens.USER_ACTIVITY_SETTINGS_DETAILS, context, false, arguments, IntentRequestCode.ADJUST_ACTIVITY_SETTINGS.getCode(), parentFragment);
    }

    public static void openFeedSettings(Context context, Fragment parentFragment) {
        // No tracking is done for either feed settings screen. Both report results under
        // ADJUST_FEED_SETTINGS, so a caller cannot tell them apart by request code alone.
        startScreen(Screens.FEED_SETTINGS, context, false, null, IntentRequestCode.ADJUST_FEED_SETTINGS.getCode(), parentFragment);
    }

    public static void openFeedSettingsMatchingDeals(Context context, Fragment parentFragment) {
        startScreen(Screens.FEED_SETTINGS_MATCHING_DEALS, context, false, null, IntentRequestCode.ADJUST_FEED_SETTINGS.getCode(), parentFragment);
    }

    public static void startScreen(Screens screen, Context context, boolean trackScreen, Bundle arguments, Integer requestCode, Fragment fragmentForResult) {
        // Each screen maps either to an implicit action, resolved by whichever activity declares
        // it, or to an explicit activity class.
        Intent intent;

        switch(screen) {
            case THREADS_LIST:
                intent = new Intent("com.belnerex.pelando.action.OPEN_THREAD_LIST");
                break;
            case SEARCH:
                // Search is handled by MainActivity through ACTION_SEARCH, with force_tab_switch
                // set to true.
                intent = new Intent(Intent.ACTION_SEARCH, null, context, MainActivity.class);
                intent.putExtra("force_tab_switch", true);
                break;
            case USER_ACTIVITY_LIST:
                intent = new Intent("com.belnerex.pelando.action.OPEN_USER_ACTIVITY_LIST");
                break;
            case CONVERSATIONS_LIST:
                // When the configuration says private messages are not supported, the
                // conversations list falls back to the main screen and a warning is logged.
                if (CoreController.getConfigurationRepository().arePrivateMessagesSupported()) {
                    intent = new Intent("com.belnerex.pelando.action.OPEN_CONVERSATION_LIST");
                    break;
                } else {
                    intent = mainIntent(context);
                    Log.w(TAG, Screens.CONVERSATIONS_LIST + " is not supported in this application.");
                    break;
                }
            case CURRENT_USER_ACCOUNT:
                intent = new Intent("com.belnerex.pelando.action.OPEN_CURRENT_USER_PROFILE");
                break;
            case USER_ACCOUNT:
                // USER_ACCOUNT for the logged-in user's own name is redirected to the
                // current-profile action. This requires ARG_KEY_USERNAME in the arguments, and the
                // names are compared ignoring case.
                CurrentUser currentUser = CoreController.getCurrentUserRepository().getCurrentUser();
                if((currentUser != null) && (arguments != null && arguments.containsKey("ARG_KEY_USERNAME")) && (arguments.getString("ARG_KEY_USERNAME").equalsIgnoreCase(currentUser.getUsername()))) {
                    intent = new Intent("com.belnerex.pelando.action.OPEN_CURRENT_USER_PROFILE");
                } else {
                    intent = new Intent(context, UserAccountAndThreadsActivity.class);
                }
                break;
            case THREAD_DETAILS:
                intent = new Intent(context, ThreadDetailActivity.class);
                break;
            case SUBMIT:
                intent = new Intent(context, SubmitActivity.class);
                break;
            case LOGIN:
                // LOGIN and SIGNUP start the same activity, so any difference between them has to
                // come from the arguments the caller passes.
                intent = new Intent(context, ConnectWithEmailActivity.class);
                break;
            case SIGNUP:
                intent = new Intent(context, ConnectWithEmailActivity.class);
                break;
            case RESET_PASSWORD:
                intent = new Intent(context, ResetPasswordActivity.class);
                break;
            case USER_ACTIVITY_SETTINGS:
                intent = new Intent(context, UserActivitySettingsActivity.class);
                break;
            case USER_ACTIVITY_SETTINGS_DETAILS:
                intent = new Intent(context, UserActivitySettingsDetailsActivity.class);
                break;
            case USER_ACTIVITY_SETTINGS_DETAILS_ADD_SUBSCRIPTION:
                intent = new Intent(context, UserActivitySettingsDetailsAddSubscriptionActivity.class);
                break;
            case FEED_SETTINGS:
                intent = new Intent(context, FeedSettingsActivity.class);
                break;
            case FEED_SETTINGS_MATCHING_DEALS:
                intent = new Intent(context, FeedSettingsDealConfigurationsActivity.class);
                break;
            case CONVERSATION_DETAIL:
                intent = new Intent(context, ConversationDetailActivity.class);
                break;
            case NEW_PRIVATE_MESSAGE:
                intent = new Intent(context, NewPrivateMessageActivity.class);
                break;
            case PRIVATE_MESSAGE_SETTINGS:
                intent = new Intent(context, PrivateMessageSettingsActivity.class);
                break;
            case USER_SEARCH:
                intent = new Intent(context, UserSearchActivity.class);
                break;
            case LIKERS_OF_COMMENT:
                intent = new Intent(context, CommentLikersListActivity.class);
                break;
            case ONBOARDING:
                intent = new Intent(context, OnboardingActivity.class);
                break;
            case FLASH_MESSAGES:
                intent = new Intent(context, FlashMessageActivity.class);
                break;
            case EVENT_THREAD_LIST:
                intent = new Intent(context, EventThreadListActivity.class);
                break;
            case COMMENT_EDIT:
                intent = new Intent(context, EditCommentActivity.class);
                break;
            case FEED_LIST:
                intent = new Intent("com.belnerex.pelando.action.OPEN_FEED_LIST");
                break;
            default:
                // Screens without a route of their own open MAIN.
                intent = mainIntent(context);
                break;
        }

        //Attach the arguments to the intent extras
        if(arguments != null) {
            // The extras are copied after the intent is chosen, so the same Bundle keys reach the
            // screen whether the intent is implicit or explicit.
            intent.putExtras(arguments);
        }

        // Track this screen
        if (trackScreen) {
            // This uses only the enum's unformatted resources. Callers that need placeholders
            // filled do their own tracking and pass false.
            trackScreenView(screen, context);
        }

        // A request code plus a fragment delivers the result to that fragment. A request code with
        // a FragmentActivity context delivers it to the activity. In every other case the screen
        // starts without a result, even when a request code was given.
        if (requestCode != null && fragmentForResult != null) {
            fragmentForResult.startActivityForResult(intent, requestCode);
        } else if (requestCode != null && context instanceof FragmentActivity) {
            ((FragmentActivity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Returns a new intent that launches MainActivity.
     */
    protected static Intent mainIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    public static void trackScreenView(Screens screen, Context context) {
        // Any -1 resource becomes a null argument. Routes are not formatted, so this suits screens
        // whose strings carry no placeholders.
        trackScreen(getStringOrNull(context, screen.getNameRes()), getStringOrNull(context, screen.getTitleRes()), null, buildWebUriFromRes(context, screen.getRouteRes()));
    }

    public static void trackScreen(String screenName, String title, String description, Uri contentUri) {
        // Every tracking path in this class ends here. Only trackThreadDetails passes a non-null
        // description.
        ApplicationController.getAnalytics().trackScreen(screenName, title, description, contentUri);
    }

    protected static Uri buildWebUriFromRes(Context context, int routeRes) {
        return buildWebUri(context, getStringOrNull(context, routeRes));
    }

    protected static Uri buildWebUri(Context context, String webUrlPath) {
        return webUrlPath == null ? null : Uri.parse("http://" + context.getString(R.string.web_domain) + webUrlPath);
    }

    public static void trackThreadDetails(Context context, ThreadModel threadModel, Long commentId) {
        // threadModel must not be null. The name needs both the title and the type's URL name,
        // while the title needs only the thread title.
        Screens screen = Screens.THREAD_DETAILS;
        String name = null;
        if(threadModel.getTitle() != null && threadModel.getType() != null && threadModel.getType().getUrlName() != null) {
            name = getStringOrNull(context, screen.getNameRes());
            if(StringHelpers.isNotEmpty(name)) {
                name = Phrase.from(name).put("type", threadModel.getType().getUrlName()).put("title", threadModel.getTitle()).format().toString();
            }
        }

        String title = null;
        if(threadModel.getTitle() != null) {
            title = getStringOrNull(context, screen.getTitleRes());
            if(StringHelpers.isNotEmpty(title)) {
                title = Phrase.from(title).put("title", threadModel.getTitle()).format().toString();
            }
        }

        String route;
        route = getStringOrNull(context, screen.getRouteRes());
        if(StringHelpers.isNotEmpty(route)) {
            if (StringHelpers.isNotEmpty(threadModel.getDealUri())) {
                // Use the path of the deal uri when the thread has one
                route = Uri.parse(threadModel.getDealUri()).getPath();
            } else {
                route = Phrase.from(route)
                        .put("id", threadModel.getId() + "")
                        .put("comment_id", commentId == null ? "" : commentId + "")
                        .putOptional("type", threadModel.getType() == null || threadModel.getType().getUrlName() == null ? "" : threadModel.getType().getUrlName())
                        .format().toString();
            }
        }

        // The thread's description is passed through as the analytics description.
        trackScreen(name, title, threadModel.getDescription(), buildWebUri(context, route));
    }

    public static void openThreadDetails(Context context, Long threadId, Long commentId, boolean fromSubmit, boolean shouldScrollToCommentById, boolean focusOnCommentInput) {
        // The thread is looked up in local storage only to decide when to track. A stored thread
        // is tracked now; otherwise ARG_KEY_DELAYED_SCREEN_TRACK is set to true and no tracking
        // happens here.
        ThreadModel threadModel = CoreController.getThreadModelRepository().getThread(threadId);
        Bundle arguments = new Bundle();
        // threadId must not be null, because putLong takes a primitive long and the Long is
        // unboxed.
        arguments.putLong("ARG_KEY_THREAD_ID", threadId);
        arguments.putBoolean("ARG_KEY_FROM_SUBMIT", fromSubmit);
        arguments.putBoolean("ARG_KEY_COMMENT_JUMP", shouldScrollToCommentById);
        arguments.putBoolean("ARG_KEY_FOCUS_ON_COMMENT_INPUT", focusOnCommentInput);

        if (commentId != null) {
            arguments.putLong("ARG_KEY_COMMENT_ID", commentId);
        }

        if(threadModel != null) {
            trackThreadDetails(context, threadModel, commentId);
        } else {
            arguments.putBoolean("ARG_KEY_DELAYED_SCREEN_TRACK", true);
        }

        // CHECK_THREAD_DELETED is passed without a fragment, so a result comes back only when the
        // context is a FragmentActivity.
        startScreen(Screens.THREAD_DETAILS, context, false, arguments, IntentRequestCode.CHECK_THREAD_DELETED.getCode(), null);
    }

    public static void openEventThreadList(Context context, Long eventId, String eventName) {
        Bundle bundle = new Bundle();
        // eventId must not be null, because it is unboxed for putLong.
        bundle.putLong("ARG_KEY_EVENT_ID", eventId);
        trackEventThreadList(context, eventName);
        startScreen(Screens.EVENT_THREAD_LIST, context, false, bundle, null, null);
    }

    public static void trackEventThreadList(Context context, String eventName) {
        Screens screen = Screens.EVENT_THREAD_LIST;
        // Only a name, with {event_name} filled, is reported. EVENT_THREAD_LIST has no title or
        // route resource, and the URI is passed as null.
        String name = getStringOrNull(context, screen.getNameRes());

        if (StringHelpers.isNotEmpty(name)) {
            name = Phrase.from(name).put("event_name", eventName).format().toString();
        }
        trackScreen(name, null, null, null);
    }

    public static void trackThreadList(Context context, ThreadType threadType, ThreadTopic threadTopic, SortOrder sortOrder) {
        Screens screen = Screens.THREADS_LIST;
        // paths collects the parts of the listing that differ from the defaults, in the order
        // topic, type, sort. They are joined with the delimiter resource to form the reported
        // route.
        List<String> paths = new ArrayList<>();

        String listDisplayType;
        // The result of swapDisplayType decides the view label: GRID gives grid, SLIM gives slim,
        // and anything else gives list.
        switch (CoreController.getAppPreferencesRepository().swapDisplayType(StyleUtils.getDisplayType())) {
            case GRID:
                listDisplayType = "grid";
                break;
            case SLIM:
                listDisplayType = "slim";
                break;
            default:
                listDisplayType = "list";
                break;
        }

        // Fall back to the defaults for a missing topic, type or sort order.
        if (threadTopic == null || StringHelpers.isEmpty(threadTopic.getUrlName())) {
            // A missing topic, or one with an empty URL name, is replaced by the repository
            // default and adds nothing to the path. The all topic also adds nothing.
            threadTopic = CoreController.getThreadTopicRepository().getDefaultThreadTopic(context);
        } else if (!threadTopic.getUrlName().equalsIgnoreCase("all")) {
            if (StringHelpers.isNotEmpty(threadTopic.getUrlName())) {
                paths.add(threadTopic.getUrlName());
            } else {
                String error = TAG + " topic name null for topic " + threadTopic.getId();
                Fabric.getKit(Crashlytics.class).core.logException(new Exception(error));
            }
        }

        // The type joins the path only when it is not the all type and no topic was added, so a
        // topic filter hides the type in the route. For example, a phones topic with a deal type
        // gives phones, while the all topic with a deal type gives deal.
        if (threadType == null) {
            threadType = CoreController.getThreadTypeRepository().getDefaultThreadType(context);
        } else if (!threadType.isAllType() && paths.size() == 0) {
            paths.add(threadType.getUrlName());
        }

        // This step reads threadType, so it must run after the type fallback above. A null sort
        // takes the repository default and adds nothing. Otherwise the sort is added only when it
        // differs from SortOrder.getDefault for this type's deal and featurable flags.
        if (sortOrder == null) {
            sortOrder = CoreController.getSortOrderRepository().getDefaultSortOrder(!threadType.getIsDealType(), threadType.isFeatureable());
        } else if (!sortOrder.equals(SortOrder.getDefault(context, !threadType.getIsDealType(), false, threadType.isFeatureable()))) {
            paths.add(sortOrder.getApiName());
        }

        String name = getStringOrNull(context, screen.getNameRes());
        if(StringHelpers.isNotEmpty(name)) {
            // The name template gets the type and topic URL names, the sort's API name and the
            // view label.
            name = Phrase.from(name).put("type", threadType.getUrlName()).put("topic", threadTopic.getUrlName()).put("sort", sortOrder.getApiName()).put("view", listDisplayType).format().toString();
        }

        String title = getStringOrNull(context, screen.getTitleRes());
        if(StringHelpers.isNotEmpty(title)) {
            // The topic name is prefixed unless the topic is the all topic. For example, topic
            // Phones with type Deals gives the type slot Phones Deals.
            String topicPrefix = !threadTopic.equals(ThreadTopic.getAllTopic(context)) ? threadTopic.getName() + " " : "";
            title = Phrase.from(title).put("type", topicPrefix + threadType.getName()).put("sort", sortOrder.getName()).format().toString();
        }

        StringBuilder route = new StringBuilder();
        for(int i = 0 ; i < paths.size(); i++) {
            route.append(paths.get(i));
            if(i != paths.size() - 1)
                route.append(context.getString(R.string.screen_web_route_thread_listing_delimiter));
        }

        trackScreen(name, title, null, buildWebUri(context, "/" + route.toString()));
    }

    public static void openThreadList(Context context, ThreadType threadType, ThreadTopic threadTopic, SortOrder sortOrder) {
        // Every argument has a fallback: the topic becomes the all topic and the type becomes the
        // all type. The sort becomes the type's default, or the default with all flags false when
        // there is no type.
        Bundle arguments = new Bundle();

        if (threadTopic != null) {
            arguments.putLong("thread_topic", threadTopic.getId());
        } else {
            arguments.putLong("thread_topic", ThreadTopic.getAllTopic(context).getId());
        }

        if (threadType != null) {
            arguments.putLong("thread_type", threadType.getId());
        } else {
            arguments.putLong("thread_type", ThreadType.getAllType(context).getId());
        }

        if(sortOrder != null) {
            arguments.putLong("sort_order", sortOrder.getId());
        } else if (threadType != null) {
            arguments.putLong("sort_order", SortOrder.getDefault(context, !threadType.getIsDealType(), false, threadType.isFeatureable()).getId());
        } else {
            arguments.putLong("sort_order", SortOrder.getDefault(context, false, false, false).getId());
        }

        // Tracking receives the original arguments, which may be null, and resolves nulls through
        // its own repository defaults rather than the values placed in the bundle.
        trackThreadList(context, threadType, threadTopic, sortOrder);

        startScreen(Screens.THREADS_LIST, context, false, arguments, null, null);
    }

    public static void openNewPrivateMessage(final Context context, Long recipientUserId, final Fragment callerFragment) {
        // The recipient extra is written only when an id is given. As with openConversation, the
        // view is tracked here, the conversation list is started first, and the result returns
        // under SEND_PRIVATE_MESSAGE.
        final Bundle arguments = new Bundle();
        if(recipientUserId != null) {
            arguments.putLong("ARG_KEY_RECIPIENT_USER_ID", recipientUserId);
        }

        trackNewPrivateMessage(context);
        openConversationList(context);
        startScreen(Screens.NEW_PRIVATE_MESSAGE, context, false, arguments, IntentRequestCode.SEND_PRIVATE_MESSAGE.getCode(), callerFragment);
    }

    public static void trackNewPrivateMessage(Context context) {
        Screens screen = Screens.NEW_PRIVATE_MESSAGE;
        // The route gets {username} only for a logged-in user; the name and title are plain
        // resources.
        CurrentUser currentUser = CoreController.getCurrentUserRepository().getCurrentUser();
        String route = getStringOrNull(context, screen.getRouteRes());
        if(StringHelpers.isNotEmpty(route) && currentUser != null) {
            route = Phrase.from(route).put("username", currentUser.getUsername()).format().toString();
        }
        trackScreen(getStringOrNull(context, screen.getNameRes()), getStringOrNull(context, screen.getTitleRes()), null, buildWebUri(context, route));
    }

    /**
     * Opens flash messages activity, passing along a grouped flash message payload.
     */
    public static void openFlashMessages(Context context, GroupedFlashMessage message) {
        // The grouped message travels as a Parcelable extra. The view is tracked by startScreen
        // from the screen's unformatted resources.
        Bundle args = new Bundle();
        args.putParcelable("flash_message", message);
        startScreen(Screens.FLASH_MESSAGES, context, true, args, null, null);
    }

    public static void openCommentLikers(Context context, Long commentId, Integer likeCount) {
        // commentId must not be null, because it is unboxed for putLong. Tracking is on, but
        // LIKERS_OF_COMMENT has no resources, so every reported field is null.
        Bundle args = new Bundle();
        args.putLong("ARG_KEY_COMMENT_ID", commentId);
        startScreen(Screens.LIKERS_OF_COMMENT, context, true, args, null, null);
    }

    public static void shareThread(Context context, ThreadModel threadModel) {
        // Records on CurrentUser that a share happened, then opens a chooser. Its subject is the
        // title, the middot resource, a space and the app name, and its text is the deal URI. The
        // chooser also receives the share and copy-to-clipboard labels.
        if (threadModel != null) {
            CurrentUser.setHasUserSharedAThreadInApp(true);
            String subject = threadModel.getTitle() + context.getString(R.string.middot) + " " + context.getString(R.string.app_name);

            Intent chooser = IntentFactory.createShareChooser(
                    subject,
                    threadModel.getDealUri() + "",
                    context.getString(R.string.share),
                    context.getString(R.string.copy_to_clipboard),
                    context);

            context.startActivity(chooser);
        }
    }

    public static void shareToWhatsApp(Context context, ThreadModel threadModel) {
        // Sends a plain-text ACTION_SEND of the title and deal URI directly to the WhatsApp
        // package. When the package is not installed, only an error is logged.
        if (ApplicationHelpers.isPackageInstalled("com.whatsapp", context.getPackageManager())) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(android.content.Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.setPackage("com.whatsapp");
            sendIntent.putExtra(Intent.EXTRA_TEXT, threadModel.getTitle()
                    + " " + threadModel.getDealUri());
            context.startActivity(sendIntent);
        } else {
            Log.e(TAG, "com.whatsapp is not installed on the device.");
        }
    }

    public static void shareToFacebook(Activity context, ThreadModel threadModel) {
        // Uses the Facebook SDK ShareDialog, which needs an Activity rather than a plain Context.
        // The deal URI becomes the shared link and the thread title becomes the content title.
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(threadModel.getDealUri()))
                .setContentTitle(threadModel.getTitle())
                .build();
        new ShareDialog(context).show(content);
    }

    public static void shareToTwitter(Context context, ThreadModel threadModel) {
        // Only the deal URI is sent as text, unlike the WhatsApp share, which puts the title in
        // front. A missing package is only logged.
        if (ApplicationHelpers.isPackageInstalled("com.twitter.android", context.getPackageManager())) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(android.content.Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.setPackage("com.twitter.android");
            sendIntent.putExtra(Intent.EXTRA_TEXT, threadModel.getDealUri());
            context.startActivity(sendIntent);
        } else {
            Log.e(TAG, "com.twitter.android is not installed on the device.");
        }
    }

    public static void openEditThread(Context context, Long threadId, Fragment callerFragment) {
        // Make sure there is a thread ID.
        if (threadId != null) {
            // Editing reuses the submit screen, identified by edit_thread_id. The result returns
            // under EDIT_THREAD to the caller fragment, or else to a FragmentActivity context.
            Bundle args = new Bundle();
            args.putLong("edit_thread_id", threadId);
            startScreen(Screens.SUBMIT, context, true, args,
                    IntentRequestCode.EDIT_THREAD.getCode(), callerFragment);
        }
    }

    public static void shareComment(Context context, Comment comment, String url) {
        // A null comment, or one without an id, is skipped entirely, including the analytics
        // event. The caller supplies the URL to share, because none is built here.
        if (comment != null && comment.getId() != null) {
            // Track sharing.
            ApplicationController.getAnalytics().trackEvent2(
                    AnalyticsHelper.EventCategories.COMMENTS, "share");

            // Create the subject and URL for the message to send for sharing.
            String subject;
            if (comment.getPoster() != null && StringHelpers.isNotEmpty(comment.getPoster().getUsername())) {
                // Add the username to the text if the username can be retrieved from the user model.
                subject = Phrase.from(context, R.string.comment_from_user)
                        .put("user", comment.getPoster().getUsername())
                        .format().toString();
            } else {
                // Username cannot be retrieved. Just use the generic comment text.
                subject = context.getResources().getQuantityString(R.plurals.comment, 1);
            }

            // Get an intent to share this comment.
            Intent intent = IntentFactory.createShareChooser(
                    subject,
                    url,
                    context.getString(R.string.share_comment),
                    context.getString(R.string.copy_to_clipboard),
                    context);

            // Run the intent to share.
            context.startActivity(intent);
        }
    }

    public static void openCommentEdit(Context context, Comment comment) {
        // Nothing happens without a comment id. The result comes back under EDIT_COMMENT, to the
        // context only when it is a FragmentActivity, since no fragment is passed.
        if (comment != null && comment.getId() != null) {
            Bundle args = new Bundle();
            args.putLong("edit_comment_id", comment.getId());

            startScreen(Screens.COMMENT_EDIT, context, true, args, IntentRequestCode.EDIT_COMMENT.getCode(), null);
        }
    }

    public static void openPlayStore(Context context) {
        // Starts whatever rate-app intent IntentFactory builds for this context.
        context.startActivity(IntentFactory.PlayStore.createRateAppIntent(context));
    }

    public static void sendFeedback(Context context) {
        // The configured contact email takes precedence over the built-in feedback address
        // resource. A missing email app is only logged.
        try {

            // Use the configured feedback email if there is one
            String feedbackEmail = CoreController.getConfigurationRepository().getContactEmail() != null ?
                    CoreController.getConfigurationRepository().getContactEmail() : context.getString(R.string.feedback_email);

            // The body is the bug report info and a blank line, then the debug-info label, then a
            // blank line, ---, and another blank line.
            context.startActivity(IntentFactory.createEmailIntent(feedbackEmail, (String) null, context.getString(
                    R.string.feedback_email_subject), (CharSequence) (ApplicationController.getBugReportInfo() + "\n" + "\n"
                            + context.getString(R.string.rate_us_problem_debug_info) + "\n\n---\n\n"), (File) null));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public static void openKeywordAlerts(Context context, String searchPresetQueryTerm, Intent upIntent) {
        // The keyword alerts are the keyword_activities group. When that group is not stored
        // locally, nothing opens at all.
        UserActivityGroup keywordAlertsGroup = CoreController.getUserActivityGroupRepository().getActivityGroup("keyword_activities");
        if(keywordAlertsGroup != null){
            TaskStackBuilder builder = TaskStackBuilder.create(context);
            // With an up intent, a back stack is started first: the up intent, then feed settings
            // for the feed list action or activity settings for the activity list action. Back
            // from the details screen then walks through them. Without an up intent, no stack is
            // built.
            if(upIntent != null) {
                builder.addNextIntent(upIntent);

                if(upIntent.getAction() != null) {
                    if(upIntent.getAction().equals("com.belnerex.pelando.action.OPEN_FEED_LIST")) {
                        builder.addNextIntent(new Intent(context, FeedSettingsActivity.class));
                    } else if (upIntent.getAction().equals("com.belnerex.pelando.action.OPEN_USER_ACTIVITY_LIST")) {
                        builder.addNextIntent(new Intent(context, UserActivitySettingsActivity.class));
                    }
                }
                builder.startActivities();
            }
            // Always flagged as opened from feed settings, whichever up intent was given, with the
            // preset term passed as the term to subscribe.
            openActivitySettingsDetails(context, keywordAlertsGroup.getId(), true, searchPresetQueryTerm, null);
        }
    }

    public static void showQuickTip(Fragment parentFragment, Long threadId, Class<? extends ThreadModel> threadType) {
        // A random modal type is picked only when the repository reports that a tip should be
        // shown.
        if(CoreController.getQuickTipModalRepository().shouldShowQuickTip()) {
            showQuickTipModal(parentFragment, QuickTipModalFragment.ModalType.pickRandom(), threadId, threadType);
        }
    }

    public static void showQuickTipModal(Fragment parentFragment, QuickTipModalFragment.ModalType modalType, Long threadId, Class<? extends ThreadModel> threadType) {
        // The tip is recorded as dismissed under its enum name before the modal is shown. A null
        // type shows nothing and records nothing.
        if (modalType != null) {
            CoreController.getQuickTipModalRepository().dismissQuickTip(modalType.name());
            QuickTipModalFragment.show(parentFragment, modalType, threadId, threadType);
        }
    }

    public static void openActivities(Context context, boolean isNewTask) {
        // Without keyword alerts, activity settings opens directly and is tracked. With them, the
        // keyword alerts flow opens instead, and a MainActivity intent on the activity list action
        // is used as the up intent only for a new task.
        if (!CoreController.getConfigurationRepository().usesKeywordAlertsForActivities()) {
            startScreen(Screens.USER_ACTIVITY_SETTINGS, context, true, null, null, null);
        } else {
            openKeywordAlerts(context, null, isNewTask ? new Intent("com.belnerex.pelando.action.OPEN_USER_ACTIVITY_LIST", null, context, MainActivity.class) : null);
        }
    }

    /**
     * Maps each activity-group API name to the fragment that shows its settings details and,
     * optionally, to the fragment used to search for things to subscribe to. A null class means
     * the group has no specific fragment of that kind.
     */
    public enum UserActivityGroupsRouter {
        MY_ACTIVITIES("my_deal_activities", null, null),
        SUBSCRIBED_USERS("subscribed_user_activities", FollowedUsersUserActivitySettingsDetailsFragment.class, UserSearchFragment.class),
        SUBSCRIBED_THREADS("subscribed_deal_activities", SubscribedThreadsUserActivitySettingsDetailsFragment.class, null),
        SUBSCRIBED_MERCHANTS("subscribed_merchant_activities", MerchantUserActivitySettingsDetailsFragment.class, MerchantSearchListFragment.class),
        KEYWORD_ALERTS("keyword_activities", SubscribedKeywordsUserActivitySettingsDetailsFragment.class, null),
        GENERAL("general_activities", null, null),
        MY_COMMENTS("comment_activities", null, null);

        String apiName;

        Class<? extends BaseUserActivitySettingsDetailsFragment> settingsFragmentClass;
        Class<? extends BaseSearchModelFragment> searchFragmentClass;

        UserActivityGroupsRouter(String apiName, Class<? extends BaseUserActivitySettingsDetailsFragment> settingsFragmentClass,
                                 Class<? extends BaseSearchModelFragment> searchFragmentClass) {
            this.apiName = apiName;
            this.settingsFragmentClass = settingsFragmentClass;
            this.searchFragmentClass = searchFragmentClass;
        }

        /**
         * Unknown names, and groups without a specific settings class, both get
         * GenericUserActivitySettingsDetailsFragment, so the result is never null.
         */
        public static Class<? extends BaseUserActivitySettingsDetailsFragment> settingsFragmentFor(String apiName) {
            UserActivityGroupsRouter router = findByApiName(apiName);

            return router != null && router.getSettingsFragment() != null ?
                    router.getSettingsFragment() : GenericUserActivitySettingsDetailsFragment.class;
        }

        public static UserActivityGroupsRouter findByApiName(String apiName) {
            // Returns the first constant whose API name is equal to the argument, or null when
            // none matches.
            for(UserActivityGroupsRouter value : UserActivityGroupsRouter.values()) {
                if(ObjectHelpers.objectsEqual(value.getApiName(), apiName)) {
                    return value;
                }
            }

            return null;
        }

        public Class<? extends BaseUserActivitySettingsDetailsFragment> getSettingsFragment() {
            return settingsFragmentClass;
        }

        public String getApiName() {
            return apiName;
        }

        /**
         * Unlike settingsFragmentFor, this has no fallback: an unknown name and a group without
         * search both yield null, so callers must handle null.
         */
        public static Class<? extends BaseSearchModelFragment> searchFragmentFor(String apiName) {
            UserActivityGroupsRouter router = findByApiName(apiName);

            return router != null ? router.getSearchFragment() : null;
        }

        public Class<? extends BaseSearchModelFragment> getSearchFragment() {
            return searchFragmentClass;
        }
    }

    /**
     * Enum that makes routing easier by managing specific data for specific views
     */
    public enum Screens {
        /**
         * Each constant holds string resource ids for its analytics name, analytics title and web
         * route, in that order, with -1 marking an absent one; startScreen separately maps each
         * constant to an intent.
         */
        MAIN(-1, -1, -1),
        THREADS_LIST(R.string.analytics_screen_name_thread_listing, R.string.analytics_screen_title_thread_listing, R.string.screen_web_route_thread_listing),
        THREAD_DETAILS(R.string.analytics_screen_name_thread_details, R.string.analytics_screen_title_thread_details, R.string.screen_web_route_thread_details),
        LIKERS_OF_COMMENT(-1, -1, -1),
        CONVERSATIONS_LIST(R.string.analytics_screen_name_private_messages, R.string.analytics_screen_title_private_messages, R.string.screen_web_route_private_messages),
        CONVERSATION_DETAIL(R.string.analytics_screen_name_private_messages, R.string.analytics_screen_title_private_message_details, R.string.screen_web_route_private_messages),
        NEW_PRIVATE_MESSAGE(R.string.analytics_screen_name_private_messages, R.string.analytics_screen_title_private_messages, R.string.screen_web_route_private_messages),
        PRIVATE_MESSAGE_SETTINGS(-1, -1, -1),
        /**
         * The activity list and the activity settings screens have no web route, so their tracked
         * URI is null.
         */
        USER_ACTIVITY_LIST(R.string.analytics_screen_name_activity, R.string.analytics_screen_title_activity, -1),
        FEED_LIST(R.string.analytics_screen_name_feed, R.string.analytics_screen_title_feed, R.string.screen_web_route_feed),
        CURRENT_USER_ACCOUNT(R.string.analytics_screen_name_your_profile, R.string.analytics_screen_title_your_profile, R.string.screen_web_route_profile),
        USER_ACCOUNT(R.string.analytics_screen_name_other_profile, R.string.analytics_screen_title_other_profile, R.string.screen_web_route_profile),
        SUBMIT(R.string.analytics_screen_name_submit, R.string.analytics_screen_title_submit, R.string.screen_web_route_submit),
        LOGIN(R.string.analytics_screen_name_your_profile, R.string.analytics_screen_title_login_signup, R.string.screen_web_route_login_signup),
        SIGNUP(R.string.analytics_screen_name_your_profile, R.string.analytics_screen_title_login_signup, R.string.screen_web_route_login_signup),
        SEARCH(R.string.analytics_screen_name_search, R.string.analytics_screen_title_search, R.string.screen_web_route_search),
        RESET_PASSWORD(-1, -1, -1),
        USER_ACTIVITY_SETTINGS(R.string.analytics_screen_name_activity_settings, R.string.analytics_screen_title_activity_settings, -1),
        USER_ACTIVITY_SETTINGS_DETAILS(R.string.analytics_screen_name_activity_settings_details, R.string.analytics_screen_title_activity_settings_details, -1),
        USER_ACTIVITY_SETTINGS_DETAILS_ADD_SUBSCRIPTION(R.string.analytics_screen_name_activity_subscriptions, R.string.analytics_screen_title_activity_subscriptions, -1),
        FEED_SETTINGS(R.string.analytics_screen_name_feed_settings, R.string.analytics_screen_name_feed_settings, -1),
        COMMENT_EDIT(R.string.analytics_screen_name_comment_edit, R.string.analytics_screen_title_comment_edit, -1),
        FEED_SETTINGS_MATCHING_DEALS(-1, -1, -1),
        USER_SEARCH(-1, -1, -1),
        ONBOARDING(R.string.analytics_screen_name_onboarding, R.string.analytics_screen_title_onboarding, -1),
        FLASH_MESSAGES(R.string.analytics_screen_name_flash_messages, R.string.analytics_screen_title_flash_messages, -1),
        EVENT_THREAD_LIST(R.string.analytics_screen_name_event, -1, -1);
        /**
         * These ids are resolved through getStringOrNull. The track methods fill their Phrase
         * placeholders before reporting, while trackScreenView reports them unformatted.
         */
        int nameRes;
        int titleRes;
        int routeRes;

        Screens(int nameRes, int titleRes, int routeRes) {
            this.nameRes = nameRes;
            this.titleRes = titleRes;
            this.routeRes = routeRes;
        }

        public int getNameRes() {
            return nameRes;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public int getRouteRes() {
            return routeRes;
        }
    };
}
