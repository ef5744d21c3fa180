/*
 * Keeps one system clipboard listener for the whole app and passes each clipboard change on to the
 * registered ClipListeners. On each change it reads the first clip item's text, trims it and hands
 * it to every non-null listener; a missing clip, an empty clip or empty text is dropped. Adding a
 * listener first overwrites the clipboard with an empty plain-text clip, and the change this
 * causes carries empty text, so the filter drops it.
 */
package com.example.kingnew.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.DaggerApplication;

import java.util.ArrayList;
import java.util.List;

public class ClipboardMonitor {

    private static ClipboardMonitor instance;

    private List<ClipListener> listeners;
    private ClipboardManager clipboardManager;

    /**
     * Created on first use; the constructor reads DaggerApplication.appContext, which must be set
     * before this first call.
     */
    public static ClipboardMonitor getInstance() {
        if (instance == null) {
            synchronized (ClipboardMonitor.class) {
                if (instance == null) {
                    instance = new ClipboardMonitor();
                }
            }
        }
        return instance;
    }

    private ClipboardMonitor() {
        listeners = new ArrayList<>();
        clipboardManager = (ClipboardManager) DaggerApplication.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                // The list is walked directly, so a listener must not call addListener or
                // removeListener from inside onClipChanged, or the loop throws
                // ConcurrentModificationException.
                for (ClipListener listener : listeners) {
                    if (listener != null) {
                        // The clip is read again for each listener, so each one receives the
                        // clipboard as it is at its own turn.
                        ClipData clipData = clipboardManager.getPrimaryClip();
                        ClipData.Item item;
                        if (clipData != null && clipData.getItemCount() > 0) {
                            item = clipData.getItemAt(0);
                            if (item != null) {
                                CharSequence text = item.getText();
                                if (!TextUtils.isEmpty(text)) {
                                    listener.onClipChanged(text.toString().trim());
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 添加剪贴板监听
     */
    public void addListener(ClipListener listener) {
        //每次都清空一下剪贴板
        ClipData clipData = ClipData.newPlainText("PDA", "");
        clipboardManager.setPrimaryClip(clipData);

        // Duplicates are kept: a listener added twice gets each change twice, and each
        // removeListener call drops only the first matching entry.
        listeners.add(listener);
    }

    /**
     * 移除剪贴板监听
     */
    public void removeListener(ClipListener listener) {
        listeners.remove(listener);
    }

    public interface ClipListener {
        void onClipChanged(String text);
    }
}
