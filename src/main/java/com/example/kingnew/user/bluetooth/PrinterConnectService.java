/*
 * Reconnects to the saved printer in the background when started, and forgets it if the connection
 * fails or takes too long. onStartCommand posts a timeout to a main-thread Handler and runs
 * BluetoothPrinter.connect on a new thread. A successful connect removes the timeout; a failed
 * connect, or the timeout firing, clears the address and name from AppState and preferences.
 */
package com.example.kingnew.user.bluetooth;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.example.kingnew.DaggerApplication;
import com.example.kingnew.model.Constants;
import com.example.kingnew.util.AppState;

public class PrinterConnectService extends Service {
	private BluetoothPrinter connector;
	private Handler handler;
	/**
	 * Milliseconds before an unfinished connect counts as failed: 5000 ms is five seconds.
	 */
	private static final int CONNECT_TIMEOUT = 5000;

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new Handler();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		connector = new BluetoothPrinter(this, AppState.printerAddress, handler);
		if(!TextUtils.isEmpty(AppState.printerAddress)){
			final Runnable timeoutTask = new Runnable() {
				@Override
				public void run() {
					clearDeviceInfo();
				}
			};
			handler.postDelayed(timeoutTask, CONNECT_TIMEOUT);
			new Thread(new Runnable() {
				@Override
				public void run() {
					if(!connector.connect()){
						clearDeviceInfo();
					}else {
						handler.removeCallbacks(timeoutTask);
					}
				}
			}).start();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void clearDeviceInfo(){
		// Empty strings are stored rather than null, so callers that check with TextUtils.isEmpty
		// see no saved printer.
		AppState.printerAddress = "";
		AppState.printerName = "";
		SharedPreferences preferences = DaggerApplication.appContext.getSharedPreferences(Constants.DEVICEADDRESSPREFERENCES, MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("deviceAddress", AppState.printerAddress);
		editor.putString("deviceName", AppState.printerName);
		editor.apply();
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
