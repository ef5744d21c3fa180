/*
 * Shows Bluetooth devices from a list the caller passes in and keeps sharing, one text row per
 * device. addDevice appends without refreshing, and markConnected removes a device and refreshes.
 * A row click reports the device with its position at click time.
 */
package com.example.kingnew.myadapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 蓝牙设备列表（名称，无名称时显示地址），点击回调所选设备
 */
public class BluetoothDeviceAdapter extends RecyclerView.Adapter<BluetoothDeviceAdapter.DeviceHolder> {

    private final Context context;
    /**
     * Held by reference, so outside changes to the list alter what is shown.
     */
    private final List<BluetoothDevice> devices;
    private OnDeviceSelectedListener listener;

    public BluetoothDeviceAdapter(Context context, List<BluetoothDevice> devices) {
        this.context = context;
        this.devices = devices;
    }

    public void setOnDeviceSelectedListener(OnDeviceSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 加入列表（已在列表中的不重复加入）
     */
    public void addDevice(BluetoothDevice device) {
        // BluetoothDevice.equals compares addresses, so finding the same device again adds
        // nothing.
        if (!devices.contains(device)) {
            // No notify call here; the caller refreshes the adapter after adding.
            devices.add(device);
        }
    }

    /**
     * 该位置的设备已连接：移出列表（已连接设备显示在状态栏）
     */
    public void markConnected(int position) {
        // An out-of-range position such as -1 removes nothing but still refreshes.
        if (position >= 0 && position < devices.size()) {
            devices.remove(position);
        }
        notifyDataSetChanged();
    }

    @Override
    public DeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(final DeviceHolder holder, int position) {
        final BluetoothDevice device = devices.get(position);
        // Falls back to the address when the name is null or empty.
        holder.nameTv.setText(TextUtils.isEmpty(device.getName()) ? device.getAddress() : device.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition gives the row's position now, not when it was bound, so
                    // it stays a valid index for markConnected after earlier removals. It is -1
                    // while no position is known.
                    listener.onDeviceSelected(holder.getAdapterPosition(), device);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    static class DeviceHolder extends RecyclerView.ViewHolder {
        final TextView nameTv;

        DeviceHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }

    public interface OnDeviceSelectedListener {
        void onDeviceSelected(int position, BluetoothDevice device);
    }
}
