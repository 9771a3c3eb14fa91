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
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;
    /** what of the Handler message sent on each state change; arg1 is the new state. */
    public static final int MESSAGE_STATE_CHANGE = 1;
    /** The file under Context.getFilesDir() that receives what the printer is sent. */
    public static final String RECEIPT_FILE = "bluetooth_printer.bin";

    private final Context context;
    private final Handler handler;
    private int state = STATE_NONE;
    private String address;

    /** handler may be null; when given, it is told every state change. */
    public BluetoothService(Context context, Handler handler) {
        this.context = context.getApplicationContext();
        this.handler = handler;
    }

    /** Connects to the printer at this address ("00:11:22:AA:BB:CC"); a malformed one fails. */
    public synchronized void connect(String address) {
        stop();
        setState(STATE_CONNECTING);
        if (address != null && BluetoothAdapter.checkBluetoothAddress(address.toUpperCase())) {
            this.address = address.toUpperCase();
            setState(STATE_CONNECTED);
        } else {
            setState(STATE_NONE);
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
            setState(STATE_NONE);
        }
    }

    /** Drops the connection. */
    public synchronized void stop() {
        address = null;
        if (state != STATE_NONE) {
            setState(STATE_NONE);
        }
    }

    private void setState(int newState) {
        state = newState;
        if (handler != null) {
            handler.obtainMessage(MESSAGE_STATE_CHANGE, newState, -1).sendToTarget();
        }
    }
}
