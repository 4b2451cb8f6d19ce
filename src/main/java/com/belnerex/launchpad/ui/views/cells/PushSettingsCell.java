/*
 * A vertical push-notification settings cell, inflated from cell_push_settings, with five toggle
 * switches, start and end hour spinners and a sound spinner, all driven by a presenter. bindDevice
 * attaches a PushSettingsCellDevicePresenter for one Device and its interactor, while
 * bindPushWoosh attaches a PushSettingsCellPushWooshPresenter for a SettingsContext alone.
 * Listeners installed by initViews send each user change to the presenter, and the presenter
 * pushes state back through the set... methods and showErrors. The listeners read the presenter
 * field when they fire, so events go to whichever presenter was attached last.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;

import com.belnerex.launchpad.core.interactors.contracts.DeviceInteractorContract;
import com.belnerex.launchpad.core.models.Device;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.ui.adapters.HourOfDayAdapter;
import com.belnerex.launchpad.ui.presenters.PushSettingsCellDevicePresenter;
import com.belnerex.launchpad.ui.presenters.PushSettingsCellPresenter;
import com.belnerex.launchpad.ui.presenters.PushSettingsCellPushWooshPresenter;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedLinearLayout;
import com.belnerex.launchpad.ui.views.contracts.base.MessageableViewContract;
import com.belnerex.launchpad.ui.views.listeners.OnItemTouchSelectedListener;
import com.belnerex.pelando.R;

import java.util.List;

public class PushSettingsCell extends BaseXmlBackedLinearLayout {
    @Bind(R.id.start_time_spinner_widget)
    Spinner startTimeSpinner;

    @Bind(R.id.end_time_spinner_widget)
    Spinner endTimeSpinner;

    @Bind(R.id.push_message_settings_details_container)
    LinearLayout pushMessageSettingsDetailsContainer;

    @Bind(R.id.switch_enable_push_label)
    TextView switchEnablePushLabel;

    @Bind(R.id.switch_enable_push)
    CompoundButton enablePushSwitch;

    @Bind(R.id.switch_vibration)
    CompoundButton vibrationSwitch;

    @Bind(R.id.switch_sound)
    CompoundButton soundSwitch;

    @Bind(R.id.swich_led)
    CompoundButton ledSwitch;

    @Bind(R.id.switch_grouped)
    CompoundButton groupedSwitch;

    @Bind(R.id.sound_spinner_widget)
    Spinner soundSpinnerWidget;

    /**
     * Assigned only in bindDevice and bindPushWoosh; every switch and spinner listener
     * dereferences it when it fires, so one of those methods must run before the controls are
     * used.
     */
    PushSettingsCellPresenter presenter;

    public PushSettingsCell(Context context) {
        super(context);
    }

    public PushSettingsCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected int getLayoutResource() {
        return R.layout.cell_push_settings;
    }

    @Override protected Orientation getViewOrientation() {
        return Orientation.VERTICAL;
    }

    /**
     * Installs the listeners first and then binds the presenter. Any switch the presenter sets
     * while binding therefore fires its listener and reaches the presenter, which is already
     * assigned by then.
     */
    public void bindDevice(SettingsContext settingsContext, Device device, DeviceInteractorContract interactor) {
        initViews();
        // The presenter is handed this cell as its view.
        presenter = new PushSettingsCellDevicePresenter(getContext(), this);
        ((PushSettingsCellDevicePresenter) presenter).bind(settingsContext, device, interactor);
    }

    /**
     * Reads the bound view fields, so it must run after the views are bound; each bind method
     * calls it once.
     */
    protected void initViews() {
        bindSwitchListeners();
        bindSpinners();
    }

    protected void bindSwitchListeners() {
        enablePushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(
                CompoundButton buttonView, boolean isChecked) {
                presenter.setPushSwitchEnabled(isChecked);
            }
        });

        vibrationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(
                CompoundButton buttonView, boolean isChecked) {
                presenter.setVibrationEnabled(isChecked);
            }
        });
        // Forces the sound switch visible whatever visibility the layout gives it.
        soundSwitch.setVisibility(VISIBLE);
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(
                CompoundButton buttonView, boolean isChecked) {
                presenter.setSoundEnabled(isChecked);
            }
        });

        ledSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(
                CompoundButton buttonView, boolean isChecked) {
                presenter.setLedEnabled(isChecked);
            }
        });

        groupedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(
                CompoundButton buttonView, boolean isChecked) {
                presenter.setGroupedEnabled(isChecked);
            }
        });
    }

    protected void bindSpinners() {
        // Each hour spinner gets its own HourOfDayAdapter, labelled from a string resource;
        // adapter positions are later used directly as hours.
        startTimeSpinner
            .setAdapter(new HourOfDayAdapter(getContext().getString(R.string.silent_mode_start_time)));
        endTimeSpinner
            .setAdapter(new HourOfDayAdapter(getContext().getString(R.string.silent_mode_end_time)));


        // One listener is shared, and it tells the spinners apart by comparing parent with each
        // field by identity.
        OnItemTouchSelectedListener listener = new OnItemTouchSelectedListener() {

            @Override public void onItemTouchSelected(AdapterView<?> parent, View view,
                int position, long id) {
                if (parent == startTimeSpinner) {
                    // The position goes in as the first argument with the other two fixed at 0.
                    // Picking position 22 calls setStartTime(22, 0, 0), matching
                    // setStartTimeSpinnerSelection, which selects position hour.
                    presenter.setStartTime(position, 0, 0);
                } else if (parent == endTimeSpinner) {
                    presenter.setEndTime(position, 0, 0);
                } else if (parent == soundSpinnerWidget) {
                    presenter.setSoundIndex(position);
                }
            }

            // Left empty, so only selections reported through onItemTouchSelected reach the
            // presenter.
            @Override
            public void onItemProgrammaticallySelected(AdapterView<?> parent, View view,
                int position, long id) {

            }

            @Override public void onNothingSelected(AdapterView<?> parent) {

            }
        };

        // The same object is set as both the touch listener and the item-selected listener on each
        // hour spinner.
        startTimeSpinner.setOnTouchListener(listener);
        startTimeSpinner.setOnItemSelectedListener(listener);

        endTimeSpinner.setOnTouchListener(listener);
        endTimeSpinner.setOnItemSelectedListener(listener);
    }

    /**
     * Unlike bindDevice, this binds the presenter before initViews installs the listeners. Switch
     * states set during that bind are not reported back through them, but later user changes are.
     */
    public void bindPushWoosh(SettingsContext settingsContext) {
        presenter = new PushSettingsCellPushWooshPresenter(getContext(), this);
        presenter.bind(settingsContext);
        initViews();
    }

    /**
     * Uses the hosting context's own showErrors when the context implements
     * MessageableViewContract; otherwise it shows an error flash message built from the same list.
     */
    public void showErrors(
        List<ErrorModel> errors) {
        if (getContext() instanceof MessageableViewContract) {
            ((MessageableViewContract) getContext()).showErrors(errors, FlashMessage.Style.ERROR);
        } else {
            FlashMessage
                .showMessages(getContext(), FlashMessage.Style.ERROR, errors, false, FlashMessage.Action.NONE, 0,
                    null);
        }
    }

    public void setPushSwitchLabel(CharSequence label) {
        switchEnablePushLabel.setText(label);
    }

    public void setPushSwitch(boolean isChecked) {
        enablePushSwitch.setChecked(isChecked);
    }

    public void setVibrationSwitch(boolean isChecked) {
        vibrationSwitch.setChecked(isChecked);
    }

    public void setSoundSwitch(boolean isChecked) {
        soundSwitch.setChecked(isChecked);
    }

    public void setLedSwitch(boolean isChecked) {
        ledSwitch.setChecked(isChecked);
    }

    public void setGroupedSwitch(boolean isChecked) {
        groupedSwitch.setChecked(isChecked);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden details container takes no space in the vertical
     * layout.
     */
    public void setPushSettingsVisibility(boolean isVisible) {
        if (isVisible) {
            pushMessageSettingsDetailsContainer.setVisibility(VISIBLE);
        } else {
            pushMessageSettingsDetailsContainer.setVisibility(GONE);
        }
    }

    public void setSoundSpinnerWidgetSelection(int index) {
        // The false argument skips the selection animation, and the two hour-spinner setters below
        // do the same.
        soundSpinnerWidget.setSelection(index, false);
    }

    public void setStartTimeSpinnerSelection(int hour) {
        startTimeSpinner.setSelection(hour, false);
    }

    public void setEndTimeSpinnerSelection(int hour) {
        endTimeSpinner.setSelection(hour, false);
    }

    /**
     * The kind of notifications the cell configures; it is passed unchanged to the presenter's
     * bind.
     */
    public enum SettingsContext {
        KEYWORD_ALERTS,
        PRIVATE_MESSAGES,
        HOT_DEALS,
        FEED
    }
}
