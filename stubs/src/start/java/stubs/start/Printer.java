// Stand-in for a Bluetooth receipt printer near the phone (a device): paired in the phone's Bluetooth settings, found by a search, it prints what it is sent to the log.
package stubs.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Collections;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothSocket;

/** The printer's end of a Bluetooth connection: what the app writes is printed when it flushes or closes the connection. */
@Implements(BluetoothSocket.class)
public class Printer extends ShadowBluetoothSocket {

    static final String ADDRESS = "66:12:4A:7C:58:01";
    static final String NAME = "BlueTooth Printer";

    private final ByteArrayOutputStream paper = new ByteArrayOutputStream() {
        @Override
        public void flush() {
            print();
        }
    };

    @Implementation
    @Override
    protected OutputStream getOutputStream() {
        return paper;
    }

    @Implementation
    @Override
    protected void close() throws IOException {
        print();
        // The phone hands out one socket per device, so the printer stays ready for the next connection.
    }

    /** The page as the printer shows it: GBK text, its layout commands (ESC/GS and their arguments) left out. */
    private void print() {
        byte[] sent = paper.toByteArray();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        for (int i = 0; i < sent.length; i++) {
            if (sent[i] == 0x1B || sent[i] == 0x1D) {
                i += 2;
            } else {
                text.write(sent[i]);
            }
        }
        if (text.size() > 0) {
            for (String line : new String(text.toByteArray(), Charset.forName("GBK")).split("\n")) {
                System.out.println("printer: " + line);
            }
        }
        paper.reset();
    }

    /** The phone's printer, paired earlier in its Bluetooth settings. */
    static void pair() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setBondedDevices(Collections.singleton(device(adapter)));
    }

    private static BluetoothDevice device(BluetoothAdapter adapter) {
        BluetoothDevice printer = adapter.getRemoteDevice(ADDRESS);
        shadowOf(printer).setName(NAME);
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        return printer;
    }

    /** The system dialog that asks to turn Bluetooth on: the user allows. */
    static void turnOnBluetooth(Intent asking, Activity activity) {
        BluetoothAdapter.getDefaultAdapter().enable();
        System.out.println("(Bluetooth turned on)");
        shadowOf(activity).receiveResult(asking, Activity.RESULT_OK, null);
    }

    /** While the phone searches, the printer answers, and the search ends. */
    static boolean answer(Context app) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isDiscovering()) {
            return false;
        }
        adapter.cancelDiscovery();
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device(adapter)));
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        return true;
    }
}
