/*
 * Drives the printer settings screens with Robolectric and checks what PrintUtils.Print sends to
 * Bluetooth and cloud printers. Before each test, a token is registered with the test backend and
 * made the app's token, and the receipt file that BluetoothService writes is deleted. The first
 * test goes from the main screen to the settings screen and then the copies screen, and reopens
 * fresh activities to show that each choice comes back from Hawk. The second test calls Print
 * several times and changes Hawk keys between calls to choose which branch runs. It checks the
 * result through the started intents, the receipt file decoded as GBK and the backend's
 * print_jobs.
 */
package com.talmetro.communitybiz.print;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.biz.httputils.App;
import com.biz.httputils.mode.Data;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.orhanobut.hawk.Hawk;
import com.talmetro.communitybiz.AppTest;
import com.talmetro.communitybiz.R;
import com.talmetro.communitybiz.activity.BluPrintSetActivity;
import com.talmetro.communitybiz.activity.MainActivity;
import com.talmetro.communitybiz.activity.PrintNewSetActivity;
import com.talmetro.communitybiz.utils.BtPrintUtil;
import com.talmetro.communitybiz.utils.NumberFormatUtils;
import com.talmetro.communitybiz.utils.PrintUtils;
import com.zj.btsdk.BluetoothService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Printer settings, and printing an order on Bluetooth and cloud printers. */
public class PrintTest extends AppTest {

    /**
     * Both tests use this printer address; the settings test types it in lower case and expects it
     * to be stored in this upper-case form.
     */
    private static final String PRINTER = "00:11:22:AA:BB:CC";
    private File receiptFile;

    @Before
    public void login() {
        // Maps the token to a phone number in the backend, so requests sent with this token count
        // as that user's.
        backend.tokens.put("tok-print", "13800000001");
        App.getInstance().setTOKEN("tok-print");
        receiptFile = new File(app.getFilesDir(), BluetoothService.RECEIPT_FILE);
        // Without this delete, a receipt left by an earlier test would be counted; receipt()
        // returns "" while the file is absent.
        receiptFile.delete();
    }

    @Test
    public void settingsPersistConnectAndCountCopies() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_print_setting).performClick();
        // Robolectric only records the start request, so the settings screen is built from the
        // recorded intent to keep its extras.
        Intent entry = shadowOf(main).getNextStartedActivity();
        ActivityController<PrintNewSetActivity> controller = Robolectric.buildActivity(PrintNewSetActivity.class, entry).setup();
        PrintNewSetActivity set = controller.get();
        // Turning the Bluetooth and auto-print switches on writes them to Hawk at once, while
        // "cloud" stays false.
        set.findViewById(R.id.sw_blu).performClick();
        set.findViewById(R.id.sw_auto).performClick();
        assertTrue(Hawk.get("blu", false));
        assertFalse(Hawk.get("cloud", false));
        assertTrue(Hawk.get("auto", false));

        EditText address = (EditText) set.findViewById(R.id.et_address);
        // A malformed address gives the failure toast and leaves "connect" unset; the check passes
        // whether nothing was stored or "no" was.
        address.setText("not-an-address");
        set.findViewById(R.id.bt_connect).performClick();
        assertEquals("连接失败，请检查打印机地址", ShadowToast.getTextOfLatestToast());
        assertEquals("no", Hawk.get("connect", "no"));
        // The lower-case form is accepted and stored in upper case, as the next assertion shows.
        address.setText(PRINTER.toLowerCase());
        set.findViewById(R.id.bt_connect).performClick();
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PRINTER, Hawk.get("connect", "no"));

        set.findViewById(R.id.ll_print_num).performClick();
        Intent next = shadowOf(set).getNextStartedActivity();
        ActivityController<BluPrintSetActivity> copies = Robolectric.buildActivity(BluPrintSetActivity.class, next).setup();
        Activity blu = copies.get();
        // The count starts at its minimum, so subtracting shows the "cannot go lower" toast; the
        // click helper lets each press through.
        click(blu, R.id.printer_sub);
        assertEquals("不能再减啦", ShadowToast.getTextOfLatestToast());
        // From the minimum, 99 presses go past the cap of 99, so the last press shows the "cannot
        // add more" toast.
        for (int i = 0; i < 99; i++) {
            click(blu, R.id.printer_add);
        }
        assertEquals("99", ((TextView) blu.findViewById(R.id.printer_num)).getText().toString());
        assertEquals("不能再加啦", ShadowToast.getTextOfLatestToast());
        click(blu, R.id.printer_sub);
        // Destroying the copies screen and then pausing and resuming settings makes settings show
        // the saved count again: 99 − 1 = 98, shown with its unit as "98份".
        copies.pause().stop().destroy();
        controller.pause().resume();
        assertEquals("98份", ((TextView) set.findViewById(R.id.tv_print_num)).getText().toString());

        // These fresh activities have no intent, so everything they show must come from Hawk.
        PrintNewSetActivity again = Robolectric.buildActivity(PrintNewSetActivity.class).setup().get();
        assertTrue(((Switch) again.findViewById(R.id.sw_blu)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.sw_cloud)).isChecked());
        assertEquals("打印机：" + PRINTER, ((TextView) again.findViewById(R.id.tv_connect_state)).getText().toString());
        Activity blu2 = Robolectric.buildActivity(BluPrintSetActivity.class).setup().get();
        assertEquals("98", ((TextView) blu2.findViewById(R.id.printer_num)).getText().toString());
    }

    /** ButterKnife's listeners let one click through per main loop turn. */
    private static void click(Activity activity, int id) {
        touch(activity.findViewById(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gson builds a new Data from the backend's JSON, so changes made to it later in the test
     * alter only what is printed, not the stored order; an unknown id fails with an AssertionError
     * that carries the id.
     */
    private Data order(String orderId) {
        for (JsonElement e : backend.state.getAsJsonArray("orders")) {
            if (orderId.equals(e.getAsJsonObject().get("order_id").getAsString())) {
                return new Gson().fromJson(e, Data.class);
            }
        }
        throw new AssertionError(orderId);
    }

    private String receipt() throws Exception {
        // The printer text is encoded in GBK; a missing file reads as "", meaning nothing was
        // printed.
        return receiptFile.exists() ? new String(Files.readAllBytes(receiptFile.toPath()), Charset.forName("GBK")) : "";
    }

    private static int count(String text, String part) {
        // Quoting makes the part literal, and the limit of -1 keeps trailing empty pieces, so a
        // match at the end still counts: "a,b," split on "," gives three pieces, and 3 − 1 = 2.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void printOrderOnBluetoothAndCloudOrOpenSettings() throws Exception {
        // The host activity only supplies a context and records the screens that printing tries to
        // open.
        Activity host = Robolectric.buildActivity(BluPrintSetActivity.class).setup().get();
        BluetoothService service = new BluetoothService(host, null);
        Data data = order("9001");

        // neither printer on: settings open with the toast, nothing printed
        PrintUtils.Print(host, new BtPrintUtil(service), "9001", data);
        assertEquals("请连接打印设备", ShadowToast.getTextOfLatestToast());
        assertEquals(PrintNewSetActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Bluetooth on but never connected: the same
        Hawk.put("blu", true);
        PrintUtils.Print(host, new BtPrintUtil(service), "9001", data);
        assertEquals(PrintNewSetActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", receipt());

        // connected once (the address is kept); each copy reaches the printer
        Hawk.put("connect", PRINTER);
        // Two copies are requested; each copy starts with ESC @, so the receipt holds two order
        // lines and two of those sequences.
        Hawk.put("print_num", 2);
        // The expected line shows 0.3, which is 0.1 × 3; a plain double product of these would
        // print 0.30000000000000004.
        data.products.get(1).product_price = "0.1";
        data.products.get(1).product_number = "3";
        PrintUtils.Print(host, new BtPrintUtil(service), "9001", data);
        assertEquals(null, shadowOf(host).getNextStartedActivity());
        String text = receipt();
        assertEquals(2, count(text, "订单号：9001"));
        assertEquals(2, count(text, "\u001b@"));
        assertTrue(text.contains("支付方式：微信支付已支付"));
        // 8 + 4 + 6 columns; a longer name goes on in the next line
        assertTrue(text.contains("商品    数量单价\n招牌牛肉x1  22.0\n饭\n酸梅汤  x3  0.3\n"));
        NumberFormatUtils money = NumberFormatUtils.getInstance();
        // Fees and the total are formatted with the app's own formatter, so the expected text
        // follows its number format rather than a fixed one.
        assertTrue(text.contains("配送费： " + money.format("4") + "\n打包费： " + money.format("1") + "\n"));
        assertTrue(text.contains("实付：" + money.format("37")));
        assertTrue(text.contains("幸福小区01号楼\n"));

        // cloud on: every printer that is on gets the order
        Hawk.put("blu", false);
        // Bluetooth is off now and cloud is on; "yilian" is set to 3 copies, while the feie job is
        // expected to carry 1.
        Hawk.put("cloud", true);
        Hawk.put("yilian", 3);
        PrintUtils.Print(host, new BtPrintUtil(service), "9001", data);
        // Waits until the backend has recorded both cloud jobs, because the requests finish off
        // the main thread.
        await(() -> backend.state.has("print_jobs") && backend.state.getAsJsonArray("print_jobs").size() == 2);
        // the two requests run at once, so they may arrive in either order
        String jobs = backend.state.get("print_jobs").toString();
        assertTrue(jobs, jobs.contains("{\"plat_id\":\"feie\",\"order_id\":\"9001\",\"num\":\"1\"}"));
        assertTrue(jobs, jobs.contains("{\"plat_id\":\"yilian\",\"order_id\":\"9001\",\"num\":\"3\"}"));
        awaitToast("易联云打印机打印成功3份");
        awaitToast("飞鹅云打印机打印成功1份");
        // Bluetooth is off for this call, so the receipt still holds only the two earlier copies.
        assertEquals(2, count(receipt(), "订单号：9001"));
    }
}
