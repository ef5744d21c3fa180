/*
 * Lists nearby Bluetooth devices in a RecyclerView and bonds with the one the user taps, saving it
 * as the app's printer. A broadcast receiver registered in the constructor feeds discovery results
 * into the adapter and shows or hides a progress dialog as discovery starts and stops. The same
 * receiver finishes a selection when the bond state reaches bonded. onDeviceSelected and onBonded
 * share pendingDevice, position and the connecting flag: a tap records the device and starts
 * bonding, and either the bond broadcast or an already bonded device completes it. release must be
 * called when the screen goes away to unregister the receiver.
 */
package com.example.kingnew.user.bluetooth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.example.kingnew.model.Constants;
import com.example.kingnew.myadapter.BluetoothDeviceAdapter;
import com.example.kingnew.myview.LoadingDialog;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Set;

import app.view.RecyclerViewWithMaxHeight;

/**
 * 管理扫描蓝牙设备
 */
public class BluetoothDeviceManager implements BluetoothDeviceAdapter.OnDeviceSelectedListener {
    private BluetoothAdapter bluetoothAdapter; // 本地蓝牙适配器
    private Context context = null;//上下文对象
    private ArrayList<BluetoothDevice> deviceList = null; // 设备列表
    private ArrayList<BluetoothDevice> discoveredDevices = null;
    private Button secondaryButton = null;
    private Button searchButton = null;
    private RecyclerViewWithMaxHeight recyclerView=null;
    private BluetoothDeviceAdapter adapter;//数据适配器
    private TextView statusView;//蓝牙连接设备文本

    // register the BroadcastReceiver for an intent for BluetoothDevice
    public BluetoothDeviceManager(Context context, RecyclerViewWithMaxHeight recyclerView, TextView statusView, Button searchButton) {
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.context = context;
        this.recyclerView = recyclerView;
        this.statusView = statusView;
        deviceList = new ArrayList<BluetoothDevice>();
        discoveredDevices = new ArrayList<BluetoothDevice>();
        this.searchButton = searchButton;
        registerScanReceiver();

        //数据适配器
        adapter = new BluetoothDeviceAdapter(this.context, deviceList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setOnDeviceSelectedListener(this);

        // Read once here; the receiver matches found devices against this set to pick out the
        // saved printer.
        bondedDevices = bluetoothAdapter.getBondedDevices();
        // With no saved printer address there is no connected device to rebuild, so
        // connectedDevice stays null.
        if (TextUtils.isEmpty(AppState.printerAddress)) {
            return;
        }
        try {
            // BluetoothDevice has no public constructor taking an address, so its String
            // constructor is reached through reflection to rebuild the saved printer; any failure
            // only leaves connectedDevice null.
            Constructor<BluetoothDevice> c = BluetoothDevice.class.getDeclaredConstructor(String.class);
            c.setAccessible(true);
            connectedDevice = c.newInstance(AppState.printerAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("InlinedApi")
    private void registerScanReceiver() {//用来扫描蓝牙设备
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        context.registerReceiver(scanReceiver, intentFilter);
    }

    private BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {//动态广播接收者接收蓝牙事件（发现\状态更改\配对）
            String action = intent.getAction();

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // The first result closes the progress dialog that was shown when discovery
                // started.
                hideProgress();
                // The saved printer, if it is in the bonded set, is not listed; its name is shown
                // in the status text instead, or its address when the name is empty.
                if (bondedDevices.contains(device) && device.getAddress().equals(AppState.printerAddress)) {
                    if(!TextUtils.isEmpty(device.getName())){
                        statusView.setText(device.getName());
                    }else {
                        statusView.setText(device.getAddress());
                    }
                } else {
                    adapter.addDevice(device);
                    adapter.notifyDataSetChanged();
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                showProgress();
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                hideProgress();
            }else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                Log.i("wyy", "onReceive: ACTION_STATE_CHANGED bluetoothAdapter.getState() = " + bluetoothAdapter.getState());
            }else if(BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)){
                // Missing extras default to 0, which matches neither BOND_BONDED nor BOND_NONE, so
                // only the connecting flag is reset below.
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, 0);
                int pre = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, 0);
                if (state == BluetoothDevice.BOND_BONDED) {
                    onBonded();
                }else if(state == BluetoothDevice.BOND_NONE){
                    // A failed or removed bond drops the pending selection, so onBonded returns
                    // early if a later bonded event arrives.
                    pendingDevice = null;
                    ErrorMessages.showToastOnContext(context, "连接失败");
                    hideProgress();
                }
                // A final bond state re-enables selection; the intermediate bonding state does not.
                if (state != BluetoothDevice.BOND_BONDING) {
                    connecting = false;
                }
            }
        }
    };
    //释放广播
    public void release() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so
        // release must run only once per manager.
        context.unregisterReceiver(scanReceiver);
        if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
    }

    public void enableBluetooth(Activity activity) {
        Intent enableBtIntent = new Intent(
                BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The system asks the user; the answer arrives in the activity's onActivityResult with
        // request code 1.
        activity.startActivityForResult(enableBtIntent, 1);
    }

    public void disableBluetooth() {
        bluetoothAdapter.disable();
    }

    public boolean isEnabled() {
        return bluetoothAdapter.isEnabled();
    }

    public void startScan() {
        discoveredDevices.clear();
        deviceList.clear();
        // A running discovery is cancelled first so that startDiscovery begins a fresh one; the
        // receiver then gets DISCOVERY_STARTED and shows the progress dialog.
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        bluetoothAdapter.startDiscovery();
    }

    // 进度条
    private LoadingDialog progressDialog;

    private void showProgress() {
        // The dialog is created once and reused; back can cancel it, but touches outside it
        // cannot.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(context, "请稍候...");
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        progressDialog.show();
    }

    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void setStatusView(TextView statusView) {
        this.statusView = statusView;
    }

    private static BluetoothSocket socket;
    /**
     * The printer recorded as connected; onBonded adds it back to the list when another device
     * replaces it.
     */
    private BluetoothDevice connectedDevice;
    /**
     * Per instance, so only the manager that was tapped completes the selection.
     */
    private BluetoothDevice pendingDevice;
    private Set<BluetoothDevice> bondedDevices;
    private boolean connecting = false;

    /**
     * Row tapped in the last onDeviceSelected call; onBonded marks that row as connected.
     */
    private int position;

    @Override
    public synchronized void onDeviceSelected(int position, BluetoothDevice device) {
        // Taps are ignored while a bond is in progress; the flag clears on a final bond state or
        // on the failure paths below.
        if (connecting) {
            return;
        }
        try {
            showProgress();
            // Discovery is cancelled before bonding because it is a heavy radio operation.
            if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }

            pendingDevice = device;
            this.position = position;
            // An unbonded device starts a bond through the createBond method called by reflection,
            // and completion arrives as a BOND_STATE_CHANGED broadcast that calls onBonded. An
            // already bonded device completes at once.
            if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                connecting = true;
                // 通过反射调用createBond方法
                Object started = BluetoothDevice.class.getMethod("createBond").invoke(device);
                // A false return means bonding did not start, so no broadcast will follow and the
                // selection is undone here.
                if (Boolean.FALSE.equals(started)) {
                    connecting = false;
                    pendingDevice = null;
                    ErrorMessages.showToastOnContext(context, "连接失败");
                    hideProgress();
                }
            } else {
                onBonded();
            }
        } catch (Exception e) {
            e.printStackTrace();
            connecting = false;
            ErrorMessages.showToastOnContext(context, "连接失败");
            hideProgress();
        }
    }

    @SuppressLint("CommitPrefEdits")
    private synchronized void onBonded() {
        // There is nothing to finish when no tap from this manager is pending, for example when a
        // bond broadcast arrives for a selection that was already cleared.
        if (pendingDevice == null) {
            return;
        }
        AppState.printerAddress = pendingDevice.getAddress();
        AppState.printerName = pendingDevice.getName();
        // Uses the deviceAddress and deviceName keys, the same keys that the activity and the
        // service write.
        SharedPreferences preferences = context.getSharedPreferences(Constants.DEVICEADDRESSPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("deviceAddress", AppState.printerAddress);
        editor.putString("deviceName", AppState.printerName);
        editor.apply();
        if (statusView != null) {
            if(TextUtils.isEmpty(pendingDevice.getName())){
                statusView.setText(AppState.printerAddress);
            }else{
                statusView.setText(AppState.printerName);
            }
        }
        // The previous printer goes back into the list as a plain row before the tapped row is
        // marked, so switching from printer A to printer B lists A again.
        if (connectedDevice != null) {
            adapter.addDevice(connectedDevice);
        }
        adapter.markConnected(position);
        // pendingDevice is cleared last, so a repeated bond broadcast returns early instead of
        // saving again.
        connectedDevice = pendingDevice;
        pendingDevice = null;
        ErrorMessages.showToastOnContext(context, "已连接");
        hideProgress();
    }
}
