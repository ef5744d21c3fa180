/*
 * Handles taps on the Bluetooth screen's buttons and drives a BluetoothDeviceManager built over
 * the same list, status text and button. The search button starts a scan only when the adapter is
 * on and coarse location has been granted. Every other view bound to this listener toggles the
 * adapter on or off.
 */
package com.example.kingnew.user.bluetooth;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.permission.PermissionCallback;

import java.util.List;

import me.kingnew.zz.R;

import app.view.RecyclerViewWithMaxHeight;

/**
 * 处理按钮单击事件，包括蓝牙打开/关闭，搜索
 */
public class BluetoothButtonListener implements View.OnClickListener {
	private Button button = null;//要监听的按钮
	private Activity activity = null;
	private RecyclerViewWithMaxHeight recyclerView = null;
	private TextView statusView = null;
	private Context context = null;
	public BluetoothDeviceManager manager = null;

	public BluetoothButtonListener(Context context, RecyclerViewWithMaxHeight recyclerView, TextView statusView, Button button, Activity activity) {
		this.context = context;
		this.recyclerView = recyclerView;
		this.statusView = statusView;
		this.button = button;
		this.activity = activity;
		// Each listener builds its own manager, and the manager registers a broadcast receiver, so
		// that manager's release must be called to unregister it.
		manager = new BluetoothDeviceManager(this.context, this.recyclerView, this.statusView, this.button);
	}

	public void setButton(Button button) {
		// Only this listener's field changes; the manager keeps the button it was given at
		// construction.
		this.button = button;
	}

	//处理蓝牙搜索，此处需要定位权限
	public void searchWithPermission() {
		BaseActivity.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
				new PermissionCallback() {
					@Override
					public void onGranted() {
						manager.startScan();
					}

					@Override
					public void onDenied(List<String> deniedPermissions) {
						ErrorMessages.showToastOnContext(activity, "权限被拒绝");
					}
				});
	}


	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.searchDevices) {//判断按钮
			if (manager.isEnabled()) {
				searchWithPermission();
			} else {
				ErrorMessages.showToastOnContext(activity, "蓝牙未开启");
			}
		} else {
			// Any view other than the search button acts as an on/off toggle, chosen by the
			// adapter's current state.
			if (!manager.isEnabled()) {
				manager.enableBluetooth(activity);
			} else {
				manager.disableBluetooth();
			}
		}
	}
}
