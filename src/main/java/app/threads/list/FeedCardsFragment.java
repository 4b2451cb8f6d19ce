/*
 * Adds optional card sections to a thread feed held in a MixedCursorAdapter: an event banner, a
 * newsletter card, an app-rating card and a back-to-top tutorial card. onActivityCreated reads
 * preferences to decide which cards to show, but only on the tab the user set as the start tab.
 * Each updateThreads call adds the enabled cards that are missing when threads arrive, or drops
 * them when the thread cursor is null. It then hands over to the superclass and, while no banner
 * exists, asks for the events query, whose result reaches bindBannerCursor to create, update or
 * remove the banner section. Dismissing a card clears its flag, stores the choice in preferences
 * and removes its section.
 */
package app.threads.list;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import com.belnerex.pelando.R;

import adapters.MixedCursorAdapter;
import app.common.coroutine.ActivitiesUri;
import app.database.ContentCursorLoader;
import app.di.providers.AppUtils;
import app.domain.model.JsonPayload;
import app.feed.delegates.AppRatingDelegate;
import app.feed.delegates.BackToTopTutorialDelegate;
import app.feed.delegates.EventDelegate;
import app.feed.delegates.OffsetEventDelegate;
import app.feed.delegates.NewsletterDelegate;
import app.feed.model.Destination;
import app.preferences.ApplicationPreferences;
import app.thread.viewholders.EventHolder;
import app.thread.viewholders.SuggestionCardHolder;

import androidx.loader.content.Loader;

import java.util.List;

public abstract class FeedCardsFragment<A extends MixedCursorAdapter>
        extends PinnedThreadsFragment<A>
        implements EventDelegate.Listener, NewsletterDelegate.Listener, AppRatingDelegate.Listener, BackToTopTutorialDelegate.Listener {

    /**
     * Non-null only while the banner section is in the adapter; updateThreads treats null as the
     * signal to ask for events again.
     */
    public EventDelegate bannerCard;
    public NewsletterDelegate newsletterCard;
    public AppRatingDelegate appRatingCard;
    public BackToTopTutorialDelegate tutorialCard;
    /**
     * Created in onActivityCreated, so the dismiss methods depend on that having run.
     */
    public ApplicationPreferences preferences;
    /**
     * These flags decide whether updateThreads adds each card; the dismiss methods turn them off
     * for the rest of this fragment's life.
     */
    public boolean showAppRatingCard;
    public boolean showNewsletterCard;
    public boolean showBackToTopCard;

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle arguments) {
        // Only the events query is built here; every other id goes to the superclass.
        if (id == R.id.loader_query_events) {
            return createEventsLoader();
        }

        return super.onCreateLoader(id, arguments);
    }

    @Override
    public void onEventClick(View v, EventHolder eventHolder) {
        Context context = v.getContext();
        // Starts from the screen's analytics payload and marks the event as the source of the
        // navigation.
        JsonPayload.Builder information = getInformation();
        information.put("destination_source", "event");
        JsonPayload payload = information.build();

        // The holder's countdownTimer field carries the event's destination, whose fields feed the
        // positional call below.
        Destination destination = eventHolder.countdownTimer;
        // All arguments are positional. Their order must match AppUtils.startActivityFromDestination exactly.
        AppUtils.startActivityFromDestination(context,
                payload,
                false,
                true,
                destination.canonicalUrl,
                destination.destinationType,
                destination.tab,
                destination.section,
                destination.fieldType,
                destination.fieldName,
                destination.groupId,
                destination.groupName,
                destination.merchantId,
                destination.eventId,
                destination.query,
                destination.threadId,
                destination.commentId,
                destination.additionalInfoId,
                destination.updateId,
                destination.userId,
                destination.username,
                destination.threadType,
                destination.hashCode,
                destination.url,
                destination.bririniaCampaignId,
                destination.bririniaCampaignUrl,
                destination.recipient,
                destination.subject,
                destination.body,
                destination.appendDebugInfoToBody,
                destination.explorationDefinition);
    }

    @Override
    public void onBackToTopTutorialDismissed(View view, SuggestionCardHolder holder) {
        // Clearing the flag first stops the next updateThreads from adding the card back, and the
        // stored preference is what onActivityCreated reads on later creations.
        showBackToTopCard = false;
        ApplicationPreferences.ApplicationPreferencesEditor edit = preferences.edit();
        edit.editor.putBoolean("show_back_to_top_tutorial_card", false);
        edit.editor.apply();
        pageAdapter.removeSection(tutorialCard);
        tutorialCard = null;
        // Refreshes the whole list after the section is gone.
        this.pageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        int id = loader.getId();
        // The events id is consumed here so the superclass never sees it, and bannerCard is left
        // as it is.
        if (id == R.id.loader_query_events) {
            return;
        }

        super.onLoaderReset(loader);
    }

    public final void dismissAppRatingCard() {
        // Same steps as the tutorial dismissal, except the app-rating key is an int preference and
        // is set to -1.
        showAppRatingCard = false;
        ApplicationPreferences.ApplicationPreferencesEditor edit = preferences.edit();
        edit.editor.putInt("show_app_rating_card", -1);
        edit.editor.apply();
        pageAdapter.removeSection(appRatingCard);
        appRatingCard = null;
        this.pageAdapter.notifyDataSetChanged();
    }

    public final void dismissNewsletterCard() {
        // Same steps for the newsletter card, with its boolean key set to false.
        showNewsletterCard = false;
        ApplicationPreferences.ApplicationPreferencesEditor edit = preferences.edit();
        edit.editor.putBoolean("show_newsletter_card", false);
        edit.editor.apply();
        pageAdapter.removeSection(newsletterCard);
        newsletterCard = null;
        this.pageAdapter.notifyDataSetChanged();
    }

    public final ContentCursorLoader createEventsLoader() {
        // Besides event columns, the projection lists destination, exploration, top-display and
        // criteria columns; only rows whose banner flag equals 1 are kept, earliest start date
        // first.
        return new ContentCursorLoader(
                getContext(),
                ActivitiesUri.EVENTS_URI,
                new String[]{
                        "events_id",
                        "events_title",
                        "events_background_color_int",
                        "events_order_by",
                        "events_start_date",
                        "events_icon_list_url",
                        "events_hero_banner_table_url",
                        "events_hero_banner_smartphone_url",
                        "events_destination_hash",
                        "destinations_canonical_url",
                        "destinations_destination_type",
                        "destinations_tab",
                        "destinations_section",
                        "destinations_field_type",
                        "destinations_field_name",
                        "destinations_group_id",
                        "destinations_group_name",
                        "destinations_merchant_id",
                        "destinations_event_id",
                        "destinations_query",
                        "destinations_thread_id",
                        "destinations_thread_type_id",
                        "destinations_comment_id",
                        "destinations_additional_info_id",
                        "destinations_update_id",
                        "destinations_user_id",
                        "destinations_username",
                        "destinations_hash_code",
                        "destinations_url",
                        "destinations_bririnia_campaign_id",
                        "destinations_bririnia_campaign_url",
                        "destinations_recipient",
                        "destinations_subject",
                        "destinations_body",
                        "destinations_append_debug_info_to_body",
                        "exploration_definition_section",
                        "top_display_title",
                        "top_display_image_url",
                        "top_display_template",
                        "criteria_query",
                        "criteria_tab",
                        "criteria_group_id",
                        "criteria_merchant_id",
                        "criteria_event_id",
                        "criteria_user_id"
                },
                "events_should_be_displayed_as_banner_in_list= ?",
                new String[]{"1"},
                "events_start_date ASC"
        );
    }

    public final void bindBannerCursor(Cursor cursor) {
        // With no banner, a cursor with rows creates one and a null or empty cursor does nothing;
        // an existing banner takes the new cursor and is removed when it is null or empty, with
        // the list refreshed either way. Example: a banner showing 2 events gets a cursor with 0
        // rows, so its section is dropped and bannerCard becomes null, which lets the next
        // updateThreads ask for events again.
        if (bannerCard == null) {
            if (cursor != null && cursor.getCount() > 0) {
                // Glide is bound to this fragment, so the delegate's image requests follow the
                // fragment's lifecycle.
                bannerCard = new OffsetEventDelegate(
                        getContext(),
                        cursor,
                        this,
                        com.bumptech.glide.Glide.with(this)
                );
                pageAdapter.addSection(bannerCard);
                pageAdapter.notifyDataSetChanged();
            }
        } else {
            // The existing delegate is given the new cursor instead of being rebuilt.
            if (cursor != bannerCard.cursor) {
                bannerCard.cursor = cursor;
            }
            if (cursor == null || cursor.getCount() == 0) {
                pageAdapter.removeSection(bannerCard);
                bannerCard = null;
            }
            pageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        final int id = loader.getId();
        switch (id) {
            case R.id.loader_query_events: {
                final ContentCursorLoader contentCursorLoader = (ContentCursorLoader) loader;
                bindBannerCursor(cursor);
                break;
            }
            default: {
                super.onLoadFinished(loader, cursor);
                break;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before the start-tab check so the dismiss methods have preferences on every tab.
        preferences = new ApplicationPreferences(getContext());
        // On any other tab the card flags keep their current values, false by default.
        boolean userTabSelected = getArguments().getBoolean("arg:is_selected_tab_the_user_defined_start_tab");
        if (!userTabSelected) {
            return;
        }
        // The argument is true only on a fresh creation, not after a state restore.
        boolean showAppRatingPrompt = preferences.consumeAppRatingPrompt(savedInstanceState == null);
        showAppRatingCard = showAppRatingPrompt;
        showNewsletterCard = false;
        // This method only sets the tutorial flag when the rating card is off.
        if (!showAppRatingPrompt) {
            showBackToTopCard = preferences.preferences.getBoolean("show_back_to_top_tutorial_card", true);
        }
    }

    @Override
    public void updateThreads(ContentCursorLoader loader, Cursor cursor) {
        // A null thread cursor removes each present card straight from the adapter's sections
        // list, guarding against a null list. With a cursor, each enabled card whose field is null
        // is created and added, and the null check on that field keeps it from being added twice.
        if (cursor == null) {
            if (showNewsletterCard && newsletterCard != null) {
                List sections = ((MixedCursorAdapter) pageAdapter).sections;
                if (sections != null) {
                    sections.remove(newsletterCard);
                }
                newsletterCard = null;
            }
            if (showAppRatingCard && appRatingCard != null) {
                List sections = ((MixedCursorAdapter) pageAdapter).sections;
                if (sections != null) {
                    sections.remove(appRatingCard);
                }
                appRatingCard = null;
            }
            if (showBackToTopCard && tutorialCard != null) {
                List sections = ((MixedCursorAdapter) pageAdapter).sections;
                if (sections != null) {
                    sections.remove(tutorialCard);
                }
                tutorialCard = null;
            }
        } else {
            if (showNewsletterCard && newsletterCard == null) {
                newsletterCard = new NewsletterDelegate(this);
                pageAdapter.addSection(newsletterCard);
            }
            if (showAppRatingCard && appRatingCard == null) {
                appRatingCard = new AppRatingDelegate(this);
                pageAdapter.addSection(appRatingCard);
            }
            if (showBackToTopCard && tutorialCard == null) {
                tutorialCard = new BackToTopTutorialDelegate(getContext(), this);
                pageAdapter.addSection(tutorialCard);
            }
        }
        // The superclass runs after the card sections are already in place.
        super.updateThreads(loader, cursor);
        // The events query is passed to the loader manager only while no banner is held.
        if (bannerCard == null) {
            getLoaderManager().initLoader(R.id.loader_query_events, null, this);
        }
    }
}
