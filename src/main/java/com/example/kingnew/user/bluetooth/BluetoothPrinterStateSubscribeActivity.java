/*
 * Base activity that writes the saved printer's address and name to preferences when Bluetooth
 * reports a disconnection. onCreate creates a Handler for subclasses and registers one receiver
 * under two filters: adapter state changes and ACL disconnects. onDestroy unregisters that
 * receiver, so subclasses must call through to both super methods.
 */
package com.example.kingnew.user.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.model.Constants;
import com.example.kingnew.util.AppState;

/**
 * 订阅蓝牙打印机状态
 */
public abstract class BluetoothPrinterStateSubscribeActivity extends BaseActivity {
	/**
	 * Created in onCreate, so it is null before super.onCreate runs and is bound to the thread
	 * that created the activity.
	 */
	protected Handler handler;
	/**
	 * Reacts only when the link to the saved printer (matched by address in AppState.printerAddress) is
	 * lost, and then stores the current device values.
	 */
	private BroadcastReceiver disconnectReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();

			if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED) ||
					(action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED) &&
							intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) == BluetoothAdapter.STATE_OFF)) {
				final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// A save happens only when the disconnected device's address equals
				// AppState.printerAddress; every other device is ignored.
				if (device.getAddress().equals(AppState.printerAddress)) {
					saveDevice();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		registerDisconnectReceiver();
	}

	private void registerDisconnectReceiver() {
		IntentFilter adapterStateFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
		IntentFilter linkLossFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		// The same receiver instance is registered twice, and the single unregisterReceiver call
		// in onDestroy removes both registrations.
		registerReceiver(disconnectReceiver, adapterStateFilter);
		registerReceiver(disconnectReceiver, linkLossFilter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(disconnectReceiver);
		super.onDestroy();
	}

	protected void saveDevice(){
		// Writes under the same keys as BluetoothDeviceManager.onBonded and uses the application
		// context, so it does not depend on this activity instance.
		SharedPreferences preferences = DaggerApplication.appContext.getSharedPreferences(Constants.DEVICEADDRESSPREFERENCES, MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("deviceAddress", AppState.printerAddress);
		editor.putString("deviceName", AppState.printerName);
		editor.apply();
	}
}
