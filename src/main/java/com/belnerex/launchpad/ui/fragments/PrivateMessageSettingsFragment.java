/*
 * Settings screen for private messages, backed by a presenter through the view contract. After the
 * view is created the presenter loads the settings and calls back to set the switches, hide rows
 * or show push settings for the device. Switch and row taps send one changed value back to the
 * presenter, with the other value passed as null. While resumed, the fragment listens on the app
 * event bus for device updates and forwards them to the presenter.
 */
package com.belnerex.launchpad.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.events.DeviceUpdatedEvent;
import com.belnerex.launchpad.core.interactors.CurrentUserInteractor;
import com.belnerex.launchpad.core.interactors.DeviceInteractor;
import com.belnerex.launchpad.core.interactors.contracts.DeviceInteractorContract;
import com.belnerex.launchpad.core.models.Device;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.ui.fragments.base.BaseFragment;
import com.belnerex.launchpad.ui.presenters.PrivateMessageSettingsPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.PrivateMessageSettingsPresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.views.cells.PushSettingsCell;
import com.belnerex.launchpad.ui.views.contracts.PrivateMessageSettingsViewContract;
import com.belnerex.pelando.R;

import java.util.List;

public class PrivateMessageSettingsFragment extends BaseFragment implements PrivateMessageSettingsViewContract {
    private static final String TAG = PrivateMessageSettingsFragment.class.getSimpleName();

    /**
     * Created in onViewCreated. Callbacks that arrive before that point would find it null.
     */
    PrivateMessageSettingsPresenterContract presenter;

    @Bind(R.id.private_messaging_enabled_switch_container)
    ViewGroup pmSwitchContainer;

    @Bind(R.id.admin_pm_only_switch_container)
    ViewGroup adminPmOnlySwitchContainer;

    @Bind(R.id.private_messaging_enabled_switch)
    CompoundButton pmEnabledSwitch;

    @Bind(R.id.admin_pm_only_switch)
    CompoundButton adminPmOnlySwitch;

    @Bind(R.id.push_settings_cell)
    PushSettingsCell pushSettingsCell;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initPresenter();
        // The presenter's callbacks may run after the fragment is detached, which is why several
        // setters below check isAdded.
        presenter.loadSettings();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering only between onResume and onPause means device updates posted while paused
        // are not received here.
        ApplicationController.getBus().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ApplicationController.getBus().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the views bound in onCreateView, so later presenter callbacks must not reach
        // them.
        ButterKnife.unbind(this);
    }

    protected void initPresenter() {
        presenter = new PrivateMessageSettingsPresenter(this, new CurrentUserInteractor(), new DeviceInteractor());
    }

    @Override
    public void showErrors(List<ErrorModel> errors, FlashMessage.Style style) {
        // Skipped when detached, since getActivity could then be null. ERROR style offers a retry
        // action and there is no listener, so nothing is resent from here.
        if (isAdded()) {
            FlashMessage.showMessages(
                    getActivity(),
                    style,
                    errors,
                    false,
                    style == FlashMessage.Style.ERROR ? FlashMessage.Action.RETRY : FlashMessage.Action.NONE,
                    0,
                    null
            );
        }
    }

    @Override
    public void clearMessages() {
        FlashMessage.dismissSnackbar();
    }

    @Override
    public void hidePrivateMessagingSwitch() {
        pmSwitchContainer.setVisibility(View.GONE);
        // With the other row hidden, the remaining row takes the rounded background so it looks
        // like a standalone card.
        adminPmOnlySwitchContainer.setBackgroundResource(R.drawable.white_rounded_container);
    }

    @Override
    public void hideAdminPmOnlySwitch() {
        adminPmOnlySwitchContainer.setVisibility(View.GONE);
        pmSwitchContainer.setBackgroundResource(R.drawable.white_rounded_container);
    }

    @Override
    public void setPrivateMessagingChecked(boolean checked) {
        if (isAdded()) {
            pmEnabledSwitch.setChecked(checked);
        }
    }

    @Override
    public void setAdminPmOnlyChecked(boolean checked) {
        if (isAdded()) {
            adminPmOnlySwitch.setChecked(checked);
        }
    }

    @Override
    public void registerDevice(Device device, DeviceInteractorContract deviceInteractor) {
        // The push cell is shown only for a non-null device that supports push. A null device
        // hides it.
        if (device != null && device.supportsPush()) {
            pushSettingsCell.setVisibility(View.VISIBLE);
            pushSettingsCell.bindDevice(PushSettingsCell.SettingsContext.PRIVATE_MESSAGES, device, deviceInteractor);
        } else {
            pushSettingsCell.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.private_messaging_enabled_switch_container)
    public void onPrivateMessageSwitchContainerClicked() {
        // simulate switch toggle
        pmEnabledSwitch.setChecked(!pmEnabledSwitch.isChecked());

        // save settings
        onPrivateMessagingEnabledToggled();
    }

    @OnClick(R.id.private_messaging_enabled_switch)
    public void onPrivateMessagingEnabledToggled() {
        // toggle pm enabled
        presenter.saveSettings(pmEnabledSwitch.isChecked(), null);
    }

    @OnClick(R.id.admin_pm_only_switch_container)
    public void onAdminPmOnlySwitchContainerClicked() {
        // simulate switch toggle
        adminPmOnlySwitch.setChecked(!adminPmOnlySwitch.isChecked());

        // save settings
        onAdminPmOnlyToggled();
    }

    @OnClick(R.id.admin_pm_only_switch)
    public void onAdminPmOnlyToggled() {
        // toggle admin only
        presenter.saveSettings(null, adminPmOnlySwitch.isChecked());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding needs the root view the base class returns, so it happens here rather than in
        // createView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // bind views
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_private_message_settings, container, false);
    }

    @Subscribe
    public void onDeviceUpdated(DeviceUpdatedEvent event) {
        // Passes the updated device to the presenter, which can then call registerDevice on this
        // view to show or hide the push cell.
        presenter.registerDevice(event.getDevice());
    }
}
