package com.talmetro.communitybiz.utils;

import com.orhanobut.hawk.Hawk;
import com.zj.btsdk.BluetoothService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * Builds one ESC/POS receipt for a 58 mm Bluetooth printer (32 columns, Chinese text in GBK) from
 * the add* calls, in order, and sends it to the printer in print(). After print() it is empty again,
 * so the same one can build the next copy.
 */
public class BtPrintUtil {

    private static final Charset GBK = Charset.forName("GBK");
    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;

    private final BluetoothService service;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public BtPrintUtil(BluetoothService service) {
        this.service = service;
        init();
    }

    /** Feeds n empty lines. */
    public void addSeparate(int n) {
        command(ESC, 'd', n);
    }

    /** The platform's name, centred. */
    public void addName(String name) {
        command(ESC, 'a', 1);
        text(name);
        command(ESC, 'a', 0);
    }

    /** A bold, double-size title; centred when center is true. */
    public void addTitle(String title, boolean center) {
        command(ESC, 'a', center ? 1 : 0);
        command(ESC, 'E', 1);
        command(GS, '!', 0x11);
        text(title);
        normal();
    }

    /** A dashed line of n double-width units (16 fills the paper). */
    public void addCustomSplitLine(int n) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < n; i++) {
            line.append("--");
        }
        text(line.toString());
    }

    /** One plain left-aligned line. */
    public void addLineText(String text) {
        text(text);
    }

    /** The table's header and rows in their fixed-width columns. */
    public void addTableData(PrintTableData tableData) {
        for (String line : tableData.getLines()) {
            text(line);
        }
    }

    /** A bold line; double height when big is true. */
    public void addBoldContent(String text, boolean big) {
        command(ESC, 'E', 1);
        command(GS, '!', big ? 0x01 : 0x00);
        text(text);
        normal();
    }

    /**
     * Sends the receipt built so far and starts a new one. A printer that has dropped its
     * connection is first reconnected to the stored "connect" address.
     */
    public void print() {
        byte[] receipt = buffer.toByteArray();
        buffer.reset();
        init();
        if (service == null) {
            return;
        }
        String connect = Hawk.get("connect", "no");
        if (service.getState() != BluetoothService.STATE_CONNECTED && !"no".equals(connect)) {
            service.connect(connect);
        }
        service.write(receipt);
    }

    private void init() {
        buffer.write(ESC);
        buffer.write('@');
    }

    private void normal() {
        command(GS, '!', 0);
        command(ESC, 'E', 0);
        command(ESC, 'a', 0);
    }

    private void command(byte prefix, char code, int n) {
        buffer.write(prefix);
        buffer.write(code);
        buffer.write(n);
    }

    private void text(String text) {
        byte[] bytes = ((text == null ? "" : text) + "\n").getBytes(GBK);
        buffer.write(bytes, 0, bytes.length);
    }
}
