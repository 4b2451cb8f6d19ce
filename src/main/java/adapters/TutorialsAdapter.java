/*
 * Shows a fixed list of seven tutorial cards. getItemViewType maps each position from 0 to 6 to
 * one tutorial view type, and onCreateViewHolder maps that type to the factory that builds the
 * card, so those two methods and getItemCount must change together. Every factory receives the
 * same callbacks object, which is why TutorialCallbacks extends each factory's callback interface.
 * Cards need no binding after creation.
 */
package adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.list.cursor.PositionAdapter;
import app.thread.deal.adapters.AlertsTutorialFactory;
import app.thread.deal.adapters.AutumnTutorialFactory;
import app.core.client.android.ui.lists.holders.adapters.cards.MultiPurposeCardAdapter;
import app.thread.deal.adapters.CustomizeTutorialFactory;
import app.thread.deal.adapters.HighlightsTutorialFactory;
import app.thread.deal.adapters.MessengerTutorialFactory;
import app.thread.deal.adapters.NightModeTutorialFactory;
import app.thread.deal.adapters.NotificationsTutorialFactory;
import app.thread.deal.adapters.SearchTutorialFactory;
import app.thread.deal.adapters.TemperatureTutorialFactory;

public class TutorialsAdapter extends PositionAdapter<RecyclerView.ViewHolder> {

	public final HighlightsTutorialFactory highlightsFactory = null;
	public final NightModeTutorialFactory nightModeFactory;
	public final CustomizeTutorialFactory customizeFactory;
	public final MessengerTutorialFactory messengerFactory;
	public final NotificationsTutorialFactory notificationsFactory;
	public final AutumnTutorialFactory autumnFactory;
	public final AlertsTutorialFactory alertsFactory;
	public final TemperatureTutorialFactory temperatureFactory;
	public final SearchTutorialFactory searchFactory;

	/**
	 * Each tutorial factory is created here with the same context and callbacks, and stays fixed
	 * for the adapter's life because the fields are final.
	 */
	public TutorialsAdapter(final Context context, final TutorialCallbacks callbacks) {
		this.nightModeFactory = new NightModeTutorialFactory(context, callbacks);
		this.customizeFactory = new CustomizeTutorialFactory(context, callbacks);
		this.messengerFactory = null;
		this.notificationsFactory = new NotificationsTutorialFactory(context, callbacks);
		this.autumnFactory = new AutumnTutorialFactory(context, callbacks);
		this.temperatureFactory = new TemperatureTutorialFactory(context, callbacks);
		this.alertsFactory = new AlertsTutorialFactory(context, callbacks);
		this.searchFactory = new SearchTutorialFactory(context, callbacks);
	}

	@Override
	public int getItemViewType(final int position) {
		// Position order: 0 is search, 1 alerts in notifications, 2 temperature alerts, 3 autumn
		// update, 4 improved notifications, 5 customize and 6 night mode.
		if (position == 5) return R.id.view_type_customize_tutorial;
		if (position == 6) return R.id.view_type_night_mode_tutorial;
		if (position == -1) return R.id.view_type_highlights_tutorial;
		if (position == -1) return R.id.view_type_messenger_tutorial;
		if (position == 4) return R.id.view_type_improved_notifications_tutorial;
		if (position == 3) return R.id.view_type_autumn_update_tutorial;
		if (position == 2) return R.id.view_type_temperature_alerts_tutorial;
		if (position == 1) return R.id.view_type_alerts_in_notifications_tutorial;
		// Any position outside 0 to 6 throws, so getItemCount must not exceed the positions
		// handled above.
		if (position != 0) {
			throw new IllegalArgumentException("unhandled position");
		}
		return R.id.view_type_new_search_tutorial;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		// Each case returns a new holder from the matching factory; a type without a case falls
		// through to the exception below.
		switch (viewType) {
			case R.id.view_type_new_search_tutorial:
				return searchFactory.createHolder(parent);
			case R.id.view_type_alerts_in_notifications_tutorial:
				return alertsFactory.createHolder(parent);
			case R.id.view_type_temperature_alerts_tutorial:
				return temperatureFactory.createHolder(parent);
			case R.id.view_type_autumn_update_tutorial:
				return autumnFactory.createHolder(parent);
			case R.id.view_type_improved_notifications_tutorial:
				return notificationsFactory.createHolder(parent);
			case R.id.view_type_messenger_tutorial:
				return messengerFactory.createHolder(parent);
			case R.id.view_type_highlights_tutorial:
				return highlightsFactory.createHolder(parent);
			case R.id.view_type_customize_tutorial:
				return customizeFactory.createHolder(parent);
			case R.id.view_type_night_mode_tutorial:
				return nightModeFactory.createHolder(parent);
		}
		throw new IllegalArgumentException("unhandled viewType");
	}

	/**
	 * Holders are used exactly as the factories create them, so nothing depends on the bound
	 * position.
	 */
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int offset) {
		// Nothing to bind
	}

	@Override
	public int getItemCount() {
		// Must equal the number of positions getItemViewType handles: seven, 0 through 6.
		return 7;
	}

	/**
	 * App callbacks
	 */
	public interface TutorialCallbacks extends MultiPurposeCardAdapter.MultiPurposeCallbacks,
			NightModeTutorialFactory.Callbacks,	CustomizeTutorialFactory.Callbacks, NotificationsTutorialFactory.Callbacks,
			AutumnTutorialFactory.Callbacks, AlertsTutorialFactory.Callbacks, TemperatureTutorialFactory.Callbacks,
			SearchTutorialFactory.Callbacks {
	}
}
