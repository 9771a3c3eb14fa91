package com.zj.btsdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the Bluetooth printer SDK's BluetoothService (com.zj.btsdk, not served here),
 * written from its callers: MainActivity.getService, BtPrintUtil and PrintNewSetActivity. It is
 * the printer device itself: it connects to a well-formed Bluetooth address, keeps its state, and
 * appends every byte it is sent while connected to {@link #RECEIPT_FILE} in the app's files
 * folder, so a run can read what was printed.
 */
public class BluetoothService {

    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTED = 3;
    /** The file under Context.getFilesDir() that receives what the printer is sent. */
    public static final String RECEIPT_FILE = "bluetooth_printer.bin";

    private final Context context;
    private int state = STATE_NONE;
    private String address;

    /** Every caller passes a null handler: no state change is reported to it. */
    public BluetoothService(Context context, Handler handler) {
        this.context = context.getApplicationContext();
    }

    /** Connects to the printer at this address ("00:11:22:AA:BB:CC"); a malformed one fails. */
    public synchronized void connect(String address) {
        stop();
        if (address != null && BluetoothAdapter.checkBluetoothAddress(address.toUpperCase())) {
            this.address = address.toUpperCase();
            state = STATE_CONNECTED;
        }
    }

    public synchronized int getState() {
        return state;
    }

    /** Address of the connected printer, or null. */
    public synchronized String getAddress() {
        return state == STATE_CONNECTED ? address : null;
    }

    /** Sends bytes to the printer; nothing is printed unless connected. */
    public synchronized void write(byte[] out) {
        if (state != STATE_CONNECTED || out == null) {
            return;
        }
        try (FileOutputStream stream = new FileOutputStream(new File(context.getFilesDir(), RECEIPT_FILE), true)) {
            stream.write(out);
        } catch (IOException e) {
            state = STATE_NONE;
        }
    }

    /** Drops the connection. */
    public synchronized void stop() {
        address = null;
        state = STATE_NONE;
    }
}
