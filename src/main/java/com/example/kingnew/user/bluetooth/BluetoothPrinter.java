/*
 * Holds one RFCOMM connection to a receipt printer at a fixed Bluetooth address: connect opens the
 * socket and stream, sendCommand and printText write bytes, and close releases both. Writes made
 * before a successful connect, or after close, are dropped because the stream is null. The static
 * setConnectionState either starts PrinterConnectService or forgets the saved printer in AppState
 * and preferences.
 */
package com.example.kingnew.user.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.example.kingnew.model.Constants;
import com.example.kingnew.util.AppState;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 通过蓝牙串口（SPP）连接小票打印机，发送 ESC/POS 指令和 GBK 编码的文字
 */
public class BluetoothPrinter {

    /**
     * The standard Serial Port Profile UUID used for the RFCOMM socket.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final String address;
    private BluetoothSocket socket;
    private OutputStream out;

    public BluetoothPrinter(Context context, String address) {
        this.address = address;
    }

    public BluetoothPrinter(Context context, String address, Handler handler) {
        this(context, address);
    }

    /**
     * 连接失败（connected 为 false）时忘掉保存的打印机，下次打印会要求重新连接；
     * 为 true 时在后台重连保存的打印机（PrinterConnectService）。
     */
    public static void setConnectionState(Context context, boolean connected) {
        if (connected) {
            context.startService(new Intent(context, PrinterConnectService.class));
            return;
        }
        // Empty strings in AppState and under "deviceAddress"/"deviceName" mean no saved printer.
        AppState.printerAddress = "";
        AppState.printerName = "";
        SharedPreferences.Editor editor = context.getSharedPreferences(Constants.DEVICEADDRESSPREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putString("deviceAddress", AppState.printerAddress);
        editor.putString("deviceName", AppState.printerName);
        editor.apply();
    }

    public boolean connect() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Returns false without trying when there is no Bluetooth adapter or no address.
        if (adapter == null || TextUtils.isEmpty(address)) {
            return false;
        }
        try {
            // A discovery in progress slows a connection attempt, so it is cancelled first.
            adapter.cancelDiscovery();
            socket = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            out = socket.getOutputStream();
            return true;
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            close();
            return false;
        }
    }

    /**
     * 排版指令：0 恢复普通字体；4、15 加粗；14 倍宽倍高。
     */
    public void sendCommand(int command) {
        // Codes other than 0, 4, 14 and 15 write nothing.
        switch (command) {
            case 0:
                write(new byte[]{0x1D, 0x21, 0x00, 0x1B, 0x45, 0x00});
                break;
            case 4:
            case 15:
                write(new byte[]{0x1B, 0x45, 0x01});
                break;
            case 14:
                write(new byte[]{0x1D, 0x21, 0x11});
                break;
        }
    }

    public void printText(String text) {
        try {
            // UnsupportedEncodingException is an IOException, which is why only IOException is
            // caught here.
            write(text.getBytes("GBK"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void write(byte[] bytes) {
        if (out == null) {
            return;
        }
        try {
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Nulling both lets connect be called again and makes write a no-op in the meantime.
        socket = null;
        out = null;
    }
}
