/*
 * A vertical cell for choosing the minimum deal temperature with a seek bar. setup fills the fixed
 * min, mid and max labels from integer resources and wires the listener. It then restores the
 * stored minimum from the feed settings repository. While the user drags, the selected-temperature
 * label is kept current, but the value is saved, along with an analytics event, only when the
 * finger lifts. Progress below the configured floor is raised to it wherever the value is read.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.phrase.Phrase;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.FeedSettings;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedLinearLayout;
import com.belnerex.launchpad.utils.AnalyticsHelper;
import com.belnerex.pelando.R;

public class SelectDealConfigTemperatureCell extends BaseXmlBackedLinearLayout {
    @Bind(R.id.selected_temperature)
    TextView selectedTemperature;

    @Bind(R.id.minimum_temperature)
    TextView minimumTemperature;

    @Bind(R.id.middle_temperature)
    TextView middleTemperature;

    @Bind(R.id.maximum_temperature)
    TextView maximumTemperature;

    @Bind(R.id.temperature_seek_bar)
    SeekBar temperatureSeekBar;

    public static int temperatureSeekBarId = R.id.temperature_seek_bar;
    /**
     * This is read once, when the class is first loaded, through the application context, so that
     * context must already exist before this class is first touched.
     */
    public static int minTemperature = ApplicationController.getContext().getResources().getInteger(R.integer.deal_configuration_min_temperature);

    public SelectDealConfigTemperatureCell(Context context) {
        super(context);
    }

    public SelectDealConfigTemperatureCell(Context context, boolean isInEditMode) {
        super(context, isInEditMode);
    }

    public SelectDealConfigTemperatureCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectDealConfigTemperatureCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setup(Context context) {
        super.setup(context);

        // The listener is installed before the stored value is applied, so a restored value that
        // differs from the current progress also refreshes the selected label.
        setupSeekBarListener();

        minimumTemperature.setText(Phrase.from(getContext(), R.string.temperature_value).put("temperature", getResources().getInteger(R.integer.deal_configuration_min_temperature)).format());
        middleTemperature.setText(Phrase.from(getContext(), R.string.temperature_value).put("temperature", getResources().getInteger(R.integer.deal_configuration_mid_temperature)).format());
        maximumTemperature.setText(Phrase.from(getContext(), R.string.temperature_value).put("temperature", getResources().getInteger(R.integer.deal_configuration_max_temperature)).format());

        FeedSettings feedSettings = CoreController.getFeedSettingsRepository().getStoredFeedSettings();
        // A missing settings object or a null minimum leaves the bar at its layout default.
        if (feedSettings != null && feedSettings.getMinTemperature() != null) {
            temperatureSeekBar.setProgress(feedSettings.getMinTemperature());
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cell_deal_config_temperature;
    }

    @Override
    protected Orientation getViewOrientation() {
        return Orientation.VERTICAL;
    }

    protected void setupSeekBarListener() {
        temperatureSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also fires for programmatic changes such as setTemperature, and it only
                // updates the label; nothing is saved here.
                selectedTemperature.setText(Phrase.from(getContext(), R.string.temperature_value).put("temperature", String.valueOf(clampTemperature(progress))).format());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saving here rather than in onProgressChanged writes once per drag instead of
                // once per step. null is passed for the other three arguments.
                CoreController.getFeedSettingsRepository().saveFeedSettingsFlags(null, null, null, clampTemperature(seekBar.getProgress()));
                ApplicationController.getAnalytics().trackEvent(AnalyticsHelper.EventCategories.FEED_SETTINGS, "temperature", "change");
            }
        });

    }

    private int clampTemperature(int temperature) {
        // Example: with minTemperature 20, progress 5 returns 20 and progress 35 stays 35. There
        // is no upper clamp here; the seek bar's own maximum bounds the other end.
        return temperature < minTemperature ? minTemperature : temperature;
    }

    public int getTemperature() {
        return clampTemperature(temperatureSeekBar.getProgress());
    }

    public void setTemperature(int temperature) {
        // Sets the raw progress without clamping; getTemperature applies the floor when the value
        // is read back.
        temperatureSeekBar.setProgress(temperature);
    }
}
