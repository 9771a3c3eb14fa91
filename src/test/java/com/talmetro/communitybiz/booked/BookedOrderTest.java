/*
 * Runs the booked-order screen against the backend's order list. The screen holds a ViewPager with
 * one AdvanceOrderFragment per day; the helpers reach each page's list through the pager adapter,
 * find rows by order_id, scroll them into view and read order states back from backend.state.
 * @Before seeds a token so every test starts with a session, and open waits for today's first page
 * of ten orders. The tests cover load more and day tabs, discarding and 出餐 with a receipt written
 * for auto print, the detail screen, and write-off by a typed or a scanned code.
 */
package com.talmetro.communitybiz.booked;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.biz.httputils.App;
import com.biz.httputils.mode.Data;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.talmetro.communitybiz.AppTest;
import com.talmetro.communitybiz.R;
import com.talmetro.communitybiz.activity.AdvanceOrderActivity;
import com.talmetro.communitybiz.activity.AdvanceOrderDetailActivity;
import com.talmetro.communitybiz.activity.MainActivity;
import com.talmetro.communitybiz.activity.ScanOrderActivity;
import com.talmetro.communitybiz.activity.WaimaiResumeActivity;
import com.talmetro.communitybiz.adapter.AdvanceOrderAdapter;
import com.talmetro.communitybiz.dialog.SecondCodeDialog;
import com.talmetro.communitybiz.fragment.AdvanceOrderFragment;
import com.zj.btsdk.BluetoothService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booked orders by day, discard / 出餐, their detail, and write-off codes. */
public class BookedOrderTest extends AppTest {

    /**
     * Kept so a test can take the screen through pause, stop and destroy while a request is still
     * open.
     */
    private ActivityController<AdvanceOrderActivity> controller;
    private AdvanceOrderActivity screen;

    @Before
    public void login() {
        // Putting the token into backend.tokens gives a session for 13800000001 without going
        // through the login screen.
        backend.tokens.put("tok-booked", "13800000001");
        App.getInstance().setTOKEN("tok-booked");
    }

    private void open() {
        controller = Robolectric.buildActivity(AdvanceOrderActivity.class).setup();
        screen = controller.get();
        // Ten rows mean today's first page has loaded; the tests count from this state.
        await(() -> adapter(0).getCount() == 10);
    }

    private static String day(int offset) {
        // Days are computed in GMT+08:00 and formatted without zero padding, as in the request
        // bodies and row texts the tests compare against.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        // offset 0 is today and 1 tomorrow; add rolls over into the next month or year.
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    private AdvanceOrderFragment page(int i) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.view_pager);
        // Takes the page's fragment from the pager's adapter; its view is null until the pager has
        // created that page.
        return (AdvanceOrderFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    private ListView list(int i) {
        return (ListView) page(i).getView().findViewById(R.id.list_view);
    }

    private AdvanceOrderAdapter adapter(int i) {
        // While a page has no view this returns a new empty adapter, so a count check inside await
        // is simply false instead of throwing.
        return page(i).getView() == null ? new AdvanceOrderAdapter(screen) : (AdvanceOrderAdapter) list(i).getAdapter();
    }

    /**
     * -1 when the order is not in the list, which the tests use to see a row removed.
     */
    private int position(int page, String orderId) {
        for (int p = 0; p < adapter(page).getCount(); p++) {
            if (orderId.equals(adapter(page).getDatas().get(p).order_id)) {
                return p;
            }
        }
        return -1;
    }

    /** The shown row of an order, scrolled into view. */
    private View row(int page, String orderId) {
        int p = position(page, orderId);
        // Selecting scrolls the row into view and idling lays the list out, so getChildAt, counted
        // from the first visible position, returns that row.
        list(page).setSelection(p);
        shadowOf(Looper.getMainLooper()).idle();
        return list(page).getChildAt(p - list(page).getFirstVisiblePosition());
    }

    private JsonObject order(String orderId) {
        for (com.google.gson.JsonElement e : backend.state.getAsJsonArray("orders")) {
            if (orderId.equals(e.getAsJsonObject().get("order_id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        // Fails the test with the id when the backend has no such order.
        throw new AssertionError(orderId);
    }

    private String status(String orderId) {
        return order(orderId).get("order_status").getAsString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private SecondCodeDialog writeOffDialog(String code) {
        // Each call opens a new dialog from the write-off link and checks that its field and
        // buttons show their texts in full before typing.
        screen.findViewById(R.id.tv_write_off).performClick();
        SecondCodeDialog dialog = (SecondCodeDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertReadInFull(dialog.getWindow().getDecorView(), R.id.et_code, R.id.tv_no, R.id.tv_ok);
        ((EditText) dialog.findViewById(R.id.et_code)).setText(code);
        return dialog;
    }

    private Intent awaitStarted(Activity from) {
        Intent[] next = new Intent[1];
        // Assigned inside the condition because getNextStartedActivity takes the intent off the
        // queue, so it is read only once.
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void eachDayListsItsBookedOrdersPagesAndShowsEmpty() {
        open();
        // The request body as the backend recorded it: today's date and page 1.
        assertTrue(backend.calls.contains("biz/v3/waimai/order/yuding {\"date\":\"" + day(0) + "\",\"page\":1}"));
        View first = row(0, "9001");
        assertEquals("预约送达：" + day(0) + " 11:00", ((TextView) first.findViewById(R.id.tv_send_time)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_eatout).getVisibility());
        // Today's order offers both 出餐 and 放弃.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_cancel).getVisibility());

        // Load more at the list's end: the second page holds the other two (the cancelled one is left out).
        list(0).setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        View layout = page(0).getView().findViewById(R.id.refresh);
        long t = SystemClock.uptimeMillis();
        // A drag up on the refresh layout, from y 400 to 60 in five moves of 68 px each 20 ms
        // apart, while the list is at its end.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        for (int i = 1; i <= 5; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 50, 400 - 340 * i / 5, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, 60, 0));
        // 12 rows: the first page's ten plus the second page's two.
        await(() -> adapter(0).getCount() == 12);
        assertEquals(-1, position(0, "9013"));

        // Tomorrow's tab: its own orders, 放弃 only.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tab_layout)).getChildAt(0);
        // The tab strip's first child holds one view per tab; clicking index 1 switches to
        // tomorrow, which loads its own first page.
        tabs.getChildAt(1).performClick();
        await(() -> adapter(1).getCount() == 2);
        assertTrue(backend.calls.contains("biz/v3/waimai/order/yuding {\"date\":\"" + day(1) + "\",\"page\":1}"));
        assertEquals(View.GONE, row(1, "9101").findViewById(R.id.tv_eatout).getVisibility());
        assertEquals(View.VISIBLE, row(1, "9101").findViewById(R.id.tv_cancel).getVisibility());

        tabs.getChildAt(2).performClick();
        View empty = page(2).getView().findViewById(R.id.ll_no_data);
        // The day at index 2 has no orders and shows the empty view.
        await(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void discardAndMarkReadyWithAutoPrint() throws Exception {
        // A saved printer address and the auto flag in Hawk are set before any screen starts; the
        // old receipt is deleted so only this test's print can create the file.
        Hawk.put("connect", "00:11:22:AA:BB:CC");
        Hawk.put("auto", true);
        File receipt = new File(app.getFilesDir(), BluetoothService.RECEIPT_FILE);
        receipt.delete();
        Robolectric.buildActivity(MainActivity.class).setup();
        open();

        row(0, "9001").findViewById(R.id.tv_cancel).performClick();
        awaitToast("放弃订单成功");
        assertEquals("-1", status("9001"));
        // After the discard the first page is loaded again, still holding ten orders without 9001.
        await(() -> position(0, "9001") == -1 && adapter(0).getCount() == 10);

        row(0, "9002").findViewById(R.id.tv_eatout).performClick();
        awaitToast("出餐成功");
        assertEquals("3", status("9002"));
        // The receipt is read as GBK; waiting until it names 9002 allows for the print finishing
        // after the toast.
        await(() -> receipt.exists() && new String(readAll(receipt), Charset.forName("GBK")).contains("订单号：9002"));
        String text = new String(readAll(receipt), Charset.forName("GBK"));
        assertTrue(text.contains("预约送达：" + day(0) + " 11:15"));
        assertTrue(text.contains("(预订单)"));
        await(() -> position(0, "9002") == -1);

        // Cancelled by the customer meanwhile: the backend's refusal shows, not a success.
        order("9004").addProperty("order_status", "-1");
        row(0, "9004").findViewById(R.id.tv_cancel).performClick();
        // The backend's own message is shown, and the row still leaves the list.
        awaitToast("订单当前不能取消");
        await(() -> position(0, "9004") == -1);

        // The screen is left before the answer comes: the toast still shows.
        int toasts = ShadowToast.shownToastCount();
        row(0, "9003").findViewById(R.id.tv_cancel).performClick();
        controller.pause().stop().destroy();
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("放弃订单成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Wraps IOException as unchecked so it can be called inside await conditions, which cannot
     * throw checked exceptions.
     */
    private static byte[] readAll(File f) {
        try {
            return Files.readAllBytes(f.toPath());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    @Test
    public void rowOpensItsDetail() {
        open();
        // performItemClick with the row view, its position and id 0 runs the list's item click
        // listener as a tap would.
        list(0).performItemClick(row(0, "9001"), position(0, "9001"), 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("9001", next.getStringExtra("order_id"));
        // The detail screen gets only the order id from the intent and loads the rest, hence the
        // wait for the order number.
        AdvanceOrderDetailActivity detail = Robolectric.buildActivity(AdvanceOrderDetailActivity.class, next).setup().get();
        await(() -> "订单号：9001".equals(text(detail, R.id.tv_order_num)));
        assertEquals("待配送", text(detail, R.id.tv_order_status_label));
        assertEquals("预约送达：" + day(0) + " 11:00", text(detail, R.id.tv_send_time));
        assertEquals("张先生  13900009001", text(detail, R.id.tv_contact));
        // This order's two products each add a row to ll_product.
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.ll_product)).getChildCount());
        assertEquals("实付：37元", text(detail, R.id.tv_amount));
        assertEquals("备注：少放辣", text(detail, R.id.tv_note));
    }

    @Test
    public void writeOffByTypedOrScannedCode() {
        open();
        // An empty code is refused on the device, so the toast is already there without waiting.
        writeOffDialog("").findViewById(R.id.tv_ok).performClick();
        assertEquals("核销码不能为空", ShadowToast.getTextOfLatestToast());

        // An unknown code gets the backend's refusal and opens nothing.
        writeOffDialog("99999").findViewById(R.id.tv_ok).performClick();
        awaitToast("核销码不存在");
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Code 10001 belongs to order 9003: it is written off and its summary screen opens with
        // 已完成, and its backend status becomes 8.
        writeOffDialog("10001").findViewById(R.id.tv_ok).performClick();
        Intent resume = awaitStarted(screen);
        assertEquals(WaimaiResumeActivity.class.getName(), resume.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(WaimaiResumeActivity.class, resume).setup().get();
        assertEquals("订单号：9003", text(shown, R.id.tv_order_num));
        assertEquals("已完成", text(shown, R.id.tv_order_status_label));
        assertEquals("8", status("9003"));

        // The dialog's scan link, and the scan icon of the order management screen, open the scanner.
        writeOffDialog("").findViewById(R.id.tv_scan).performClick();
        assertEquals(ScanOrderActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On MainActivity title_back is the view that opens the scanner.
        main.findViewById(R.id.title_back).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanOrderActivity.class.getName(), scan.getComponent().getClassName());

        ScanOrderActivity scanner = Robolectric.buildActivity(ScanOrderActivity.class, scan).setup().get();
        ((EditText) scanner.findViewById(R.id.et_code)).setText("20001");
        scanner.findViewById(R.id.bt_confirm).performClick();
        Intent scanned = awaitStarted(scanner);
        assertEquals("9102", ((Data) scanned.getSerializableExtra("data")).order_id);
        assertTrue(scanner.isFinishing());
        assertEquals("8", status("9102"));
    }
}
