/*
 * Event carrying the Device that was updated, exposed through getDevice.
 */
package com.belnerex.launchpad.core.events;

import com.belnerex.launchpad.core.models.Device;

public class DeviceUpdatedEvent {
    Device device;

    public DeviceUpdatedEvent(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }
}
