/*
 * Passes barcode text from a scanner broadcast to a listener of the clipboard-change type, so scan
 * input and pasted text can share one handler. The owner must register the receiver and call
 * setScanListener, and scans that arrive with no listener set are dropped.
 */
package com.example.kingnew.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.kingnew.util.ClipboardMonitor;

/**
 * 商米扫码广播接收器
 * action: com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED
 * extra: data
 */
public class SunmiScanReceiver extends BroadcastReceiver {

    public static final String SCAN_ACTION = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    public static final String DATA_EXTRA = "data";

    private ClipboardMonitor.ClipListener scanListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // startsWith also accepts actions that carry a suffix after the base action string.
        if (action != null && action.startsWith(SCAN_ACTION)) {
            String data = intent.getStringExtra(DATA_EXTRA);
            // Null or empty scan data is ignored, so the listener only ever gets non-empty text.
            if (scanListener != null && !TextUtils.isEmpty(data)) {
                scanListener.onClipChanged(data);
            }
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops forwarding.
     */
    public void setScanListener(ClipboardMonitor.ClipListener listener) {
        this.scanListener = listener;
    }
}
