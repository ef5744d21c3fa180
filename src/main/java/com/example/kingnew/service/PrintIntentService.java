/*
 * Prints a prepared receipt on the saved Bluetooth printer from the service's worker thread.
 * Callers build a PrintCommander, which records layout commands and formatted text in order, then
 * pass it to startPrint; it travels in the intent as a Serializable, and onHandleIntent replays it
 * on a newly connected printer. A failed connection shows a toast on the main thread and marks the
 * printer disconnected instead of printing. Text added by the append methods collects in a buffer
 * and becomes one item only when newLine, addCommand or printing closes it.
 */
package com.example.kingnew.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.example.kingnew.user.bluetooth.BluetoothPrinter;
import com.example.kingnew.user.bluetooth.ReceiptPrinter;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 在后台把排好的小票（PrintCommander）发给保存的蓝牙打印机（AppState.printerAddress）
 */
public class PrintIntentService extends IntentService {

    /** 结算方式未定（扫码收款）时的占位行，收款后由 PrintCommander.setPayway 填入 */
    public static final String PAYMENT_METHOD_LINE = "结算方式:{payway}";
    /**
     * Token inside PAYMENT_METHOD_LINE that setPayway replaces.
     */
    private static final String PAYWAY_PLACEHOLDER = "{payway}";

    public PrintIntentService() {
        super("PrintIntentService");
    }

    public static void startPrint(Context context, PrintCommander commander) {
        Intent intent = new Intent(context, PrintIntentService.class);
        intent.putExtra("commander", commander);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        PrintCommander commander = (PrintCommander) intent.getSerializableExtra("commander");
        // A missing commander ends the work without touching the printer.
        if (commander == null) {
            return;
        }
        BluetoothPrinter printer = new BluetoothPrinter(this, AppState.printerAddress);
        if (!printer.connect()) {
            // onHandleIntent runs on a worker thread, so the toast is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ErrorMessages.showToastOnContext(getApplicationContext(), "蓝牙打印机连接失败");
                }
            });
            BluetoothPrinter.setConnectionState(this, false);
            return;
        }
        // Printing happens only after a successful connect, and the printer is closed once the
        // whole receipt has been sent.
        commander.printTo(printer);
        printer.close();
    }

    /**
     * 一张小票：排版指令（BluetoothPrinter.sendCommand 的编号）和已排好的文字，按加入的顺序打印。
     */
    public static class PrintCommander implements Serializable {

        /**
         * Static, so it is shared by every commander and is not part of the serialized state.
         */
        private static final ReceiptPrinter layout = new ReceiptPrinter();

        /**
         * Ordered print items: Integer entries are printer commands, String entries are blocks of
         * text.
         */
        private final ArrayList<Object> items = new ArrayList<>();
        /**
         * Text of the block still being built; the append methods write into it through the layout
         * helper.
         */
        private StringBuffer text = new StringBuffer();

        /** 先把已排好的文字作为一段，再加指令 */
        public PrintCommander addCommand(int command) {
            // Closing the open text first keeps a command after the text appended before it; e.g.
            // appendLine("A"), addCommand(3), appendLine("B") gives items [text of A, 3] with the
            // text of B still in the buffer.
            newLine();
            items.add(command);
            return this;
        }

        /** 结束当前这一段文字 */
        public PrintCommander newLine() {
            // An empty buffer adds no item, so repeated newLine calls create no empty blocks.
            if (text.length() > 0) {
                items.add(text.toString());
                text = new StringBuffer();
            }
            return this;
        }

        public PrintCommander appendLargeTitle(String title, boolean divider) {
            layout.appendLargeTitle(title, divider, text);
            return this;
        }

        public PrintCommander appendSectionTitle(String title, boolean divider) {
            layout.appendSectionTitle(title, divider, text);
            return this;
        }

        public PrintCommander appendBlankLines(int count) {
            layout.appendBlankLines(count, text);
            return this;
        }

        public PrintCommander appendFeedLines(int count) {
            layout.appendFeedLines(count, text);
            return this;
        }

        public PrintCommander appendLine(String line) {
            layout.appendLine(line, text);
            return this;
        }

        public PrintCommander appendTwoColumns(String left, String right) {
            layout.appendTwoColumns(left, right, text);
            return this;
        }

        public PrintCommander appendTotal(String line) {
            layout.appendTotal(line, text);
            return this;
        }

        public PrintCommander appendDivider(boolean dashed) {
            layout.appendDivider(dashed, text);
            return this;
        }

        public PrintCommander appendGoodsHeader(boolean returned) {
            layout.appendGoodsHeader(returned, text);
            return this;
        }

        public PrintCommander appendGoodsList(String goodsJson, boolean showSpec) throws JSONException {
            layout.appendGoodsList(text, goodsJson, showSpec);
            return this;
        }

        public PrintCommander appendPackages(List<JSONObject> packages) {
            layout.appendPackages(packages, text);
            return this;
        }

        /** 把 PAYMENT_METHOD_LINE 占位行填成实际的结算方式 */
        public PrintCommander setPayway(String payway) {
            // Replaces every occurrence in both the closed text items and the open buffer, so it
            // works whether or not the payment line has already been closed into a block.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof String) {
                    items.set(i, ((String) items.get(i)).replace(PAYWAY_PLACEHOLDER, payway));
                }
            }
            text = new StringBuffer(text.toString().replace(PAYWAY_PLACEHOLDER, payway));
            return this;
        }

        private void printTo(BluetoothPrinter printer) {
            // Closes the last open text so it is printed too.
            newLine();
            for (Object item : items) {
                // Integers go to sendCommand; every other item is cast to String and printed as
                // text.
                if (item instanceof Integer) {
                    printer.sendCommand((Integer) item);
                } else {
                    printer.printText((String) item);
                }
            }
        }
    }
}
