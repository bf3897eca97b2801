package com.calmeto.smartclient.energymate.ui.addcol;

import com.calmeto.smartclient.energymate.ble.model.ProtocolModel;

/**
 * Model of the add-device screens: the protocol list and the "add a datalogger" request, the same
 * requests the BLE tool sends.
 */
public class AddDeviceModel extends ProtocolModel {
}
