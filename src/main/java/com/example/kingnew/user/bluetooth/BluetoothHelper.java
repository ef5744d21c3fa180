/*
 * Static checks against the default Bluetooth adapter for whether the saved printer is still
 * bonded.
 */
package com.example.kingnew.user.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.example.kingnew.util.AppState;

public class BluetoothHelper {
    public static boolean isBluetoothEnabled() {
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    public static boolean isSavedDeviceBonded() {
        return isDeviceBonded(AppState.printerAddress);
    }

    public static boolean isDeviceBonded(String address) {
        // An adapter that is off or an empty address gives false without reading the bonded set.
        // Otherwise the address must equal a bonded device's address exactly, case included.
        if (!isBluetoothEnabled() || TextUtils.isEmpty(address)) {
            return false;
        }
        for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
            if (device.getAddress().equals(address)) {
                return true;
            }
        }
        return false;
    }
}
