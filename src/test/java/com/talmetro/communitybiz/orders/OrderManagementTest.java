/*
 * Tests the order management fragment of MainActivity. Its pages are indexed 0 to 4 and opened by
 * the headers ll_receive_order, ll_send_order, ll_take_order, ll_reminder_order and ll_back_order.
 * open() logs in and replaces backend orders with the shop's own, then builds MainActivity through
 * a kept controller and waits for the first receive page. Helpers find rows through each page's
 * getDatas by order_id, render and touch them, and count the "path body" strings in backend.calls
 * by prefix. Tests edit backend.state orders to stand for changes made elsewhere, then check both
 * the rows shown and the fields the backend recorded.
 */
package com.talmetro.communitybiz.orders;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.biz.httputils.App;
import com.biz.httputils.mode.Item;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.talmetro.communitybiz.AppTest;
import com.talmetro.communitybiz.R;
import com.talmetro.communitybiz.activity.AdvanceOrderActivity;
import com.talmetro.communitybiz.activity.MainActivity;
import com.talmetro.communitybiz.activity.PrintNewSetActivity;
import com.talmetro.communitybiz.activity.ReplyReminderActivity;
import com.talmetro.communitybiz.activity.ScanOrderActivity;
import com.talmetro.communitybiz.activity.ShopMapActivity;
import com.talmetro.communitybiz.activity.ShopSettingActivity;
import com.talmetro.communitybiz.fragment.BaseOrderFragment;
import com.talmetro.communitybiz.fragment.CompletedFragment;
import com.talmetro.communitybiz.fragment.OrderListFragment;
import com.talmetro.communitybiz.fragment.OrderMangerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop's own orders on the order management screen of MainActivity. */
public class OrderManagementTest extends AppTest {

    /**
     * Kept so replyToReminder can pause and resume MainActivity around the reply screen.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private OrderMangerFragment manager;

    private void open() {
        backend.tokens.put("tok-orders", "13800000001");
        App.getInstance().setTOKEN("tok-orders");
        // The shop's own orders only: third-party rows have their own test.
        com.google.gson.JsonArray own = new com.google.gson.JsonArray();
        for (JsonElement e : backend.state.getAsJsonArray("orders")) {
            // Keeps orders with no "from" field or with "from" equal to "waimai"; every other
            // order is dropped from the backend.
            if (!e.getAsJsonObject().has("from") || "waimai".equals(e.getAsJsonObject().get("from").getAsString())) {
                own.add(e);
            }
        }
        // The same JsonObjects go into the new array, so changes a test makes before open() (as
        // for 1401) still apply.
        backend.state.add("orders", own);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        manager = (OrderMangerFragment) fragment(main.getSupportFragmentManager().getFragments(), OrderMangerFragment.class);
        // Data in page 0 means the first receive request has come back.
        await(() -> page(0).getDatas().size() > 0);
    }

    private static Fragment fragment(java.util.List<Fragment> list, Class<?> type) {
        for (Fragment f : list) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private BaseOrderFragment page(int i) {
        // Index order follows getmFragmentList; the cast assumes every page there is a
        // BaseOrderFragment.
        return (BaseOrderFragment) manager.getmFragmentList().get(i);
    }

    /** Lets posted work and a layout pass run (the ButterKnife click debounce, list layouts). */
    private void settle() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    private void header(int id) {
        manager.getView().findViewById(id).performClick();
        // Settling after each header click keeps the next click from falling inside the debounce.
        settle();
    }

    private JsonObject order(String id) {
        for (JsonElement e : backend.state.getAsJsonArray("orders")) {
            if (id.equals(e.getAsJsonObject().get("order_id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + id);
    }

    private String field(String id, String key) {
        // Throws if the order or the key is missing, since JsonObject.get returns null for an
        // absent key.
        return order(id).get(key).getAsString();
    }

    private boolean listed(BaseOrderFragment page, String id) {
        // Checks adapter data, not views, so an order counts as listed even when scrolled off
        // screen.
        for (Item item : page.getDatas()) {
            if (id.equals(item.order_id)) {
                return true;
            }
        }
        return false;
    }

    /** The shown row of an order (scrolled into view), or null while it is not listed. */
    private View row(BaseOrderFragment page, String id) {
        ListView list = (ListView) page.getView().findViewById(R.id.list_view);
        // The data index is the list position passed to shownRow.
        for (int p = 0; p < page.getDatas().size(); p++) {
            if (id.equals(page.getDatas().get(p).order_id)) {
                return shownRow(list, p);
            }
        }
        return null;
    }

    private String text(BaseOrderFragment page, String id, int viewId) {
        View row = row(page, id);
        // Returns null when the order is not listed, so conditions like "label".equals(text(...))
        // stay false instead of throwing.
        return row == null ? null : ((TextView) row.findViewById(viewId)).getText().toString();
    }

    private void click(BaseOrderFragment page, String id, int viewId) {
        // Throws if the order is not listed, so callers first await the row.
        touch(row(page, id).findViewById(viewId));
    }

    private long calls(String prefix) {
        // Counts all recorded calls with this prefix; prefixes that include the start of the JSON
        // body tell types and pages apart.
        return backend.calls.stream().filter(c -> c.startsWith(prefix)).count();
    }

    /** Drags a finger over the page's refresh layout from one height to another. */
    private void drag(BaseOrderFragment page, int fromY, int toY) {
        View layout = page.getView().findViewById(R.id.refresh);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            // Five moves at even steps, 20 ms apart, with x fixed at 50; for 60 to 400 the y
            // values are 128, 196, 264, 332 and 400. A larger toY pulls down to refresh, and a
            // smaller one drags up to load more.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 5, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    @Test
    public void headersShowEachListWithPullRefreshLoadMoreAndEmptyView() {
        open();
        assertTrue(manager.getView().findViewById(R.id.ll_receive_order).isSelected());
        // The first receive page holds 10 orders.
        assertEquals(10, page(0).getDatas().size());
        assertTrue(backend.calls.contains("biz/v3/waimai/order/items {\"type\":\"receive\",\"page\":1}"));

        header(R.id.ll_send_order);
        await(() -> listed(page(1), "1101"));
        assertTrue(manager.getView().findViewById(R.id.ll_send_order).isSelected());
        assertFalse(manager.getView().findViewById(R.id.ll_receive_order).isSelected());
        assertEquals("开始配送", text(page(1), "1101", R.id.tv_receive));

        // Pull down: the list is loaded again and shows what changed in the backend meanwhile.
        order("1101").addProperty("order_status", "3");
        order("1101").addProperty("addr", "");
        drag(page(1), 60, 400);
        await(() -> "完成配送".equals(text(page(1), "1101", R.id.tv_receive)));
        // The row still shows this text after addr is emptied in the backend.
        assertEquals("4单元112室", text(page(1), "1101", R.id.tv_addr));

        // Load more at the end of the receive list: page 2 is appended.
        long reloads = calls("biz/v3/waimai/order/items {\"type\":\"receive\",\"page\":1}");
        header(R.id.ll_receive_order);
        await(() -> calls("biz/v3/waimai/order/items {\"type\":\"receive\",\"page\":1}") > reloads);
        ListView list = (ListView) page(0).getView().findViewById(R.id.list_view);
        // The page reloads as it is shown and a drag during a reload is ignored: drag until page 2 comes.
        await(() -> {
            // Selects the tenth row, scrolls past the end, then drags upward, over and over until
            // a second page has been added.
            list.setSelection(9);
            settle();
            list.scrollListBy(2000);
            settle();
            drag(page(0), 300, 20);
            return page(0).getDatas().size() > 10;
        });
        assertTrue(backend.calls.contains("biz/v3/waimai/order/items {\"type\":\"receive\",\"page\":2}"));
        assertTrue(listed(page(0), "1011"));

        // No reminders left: the reminder page shows its empty view.
        for (JsonElement e : backend.state.getAsJsonArray("orders")) {
            // Stored as a string, like every other field the backend serves.
            e.getAsJsonObject().addProperty("cui_count", "0");
        }
        header(R.id.ll_reminder_order);
        View empty = page(3).getView().findViewById(R.id.ll_no_data);
        await(() -> empty.getVisibility() == View.VISIBLE);

        // Back from the other bottom tab, the shown page reloads (RefreshEvent "3").
        long before = calls("biz/v3/waimai/order/items {\"type\":\"reminder\"");
        main.findViewById(R.id.tv_order_list).performClick();
        settle();
        main.findViewById(R.id.tv_order_manager).performClick();
        // Clicking between bottom tabs must send a fresh reminder request.
        await(() -> calls("biz/v3/waimai/order/items {\"type\":\"reminder\"") > before);
    }

    @Test
    public void workNewAndRunningOrders() {
        open();
        await(() -> "接单".equals(text(page(0), "1001", R.id.tv_receive)));
        click(page(0), "1001", R.id.tv_receive);
        awaitToast("接单成功");
        // Accepting sets status 2 in the backend and takes the order off the receive page.
        assertEquals("2", field("1001", "order_status"));
        await(() -> !listed(page(0), "1001"));
        assertEquals("弃单", text(page(0), "1002", R.id.tv_cancel));
        click(page(0), "1002", R.id.tv_cancel);
        awaitToast("弃单成功");
        assertEquals("-1", field("1002", "order_status"));

        header(R.id.ll_send_order);
        await(() -> "开始配送".equals(text(page(1), "1102", R.id.tv_receive)));
        // The same button runs two steps: it starts delivery first, then completes it.
        click(page(1), "1101", R.id.tv_receive);
        awaitToast("开始配送");
        await(() -> "完成配送".equals(text(page(1), "1101", R.id.tv_receive)));
        click(page(1), "1102", R.id.tv_receive);
        awaitToast("商家已接手配送");
        // After 1102's button, pei_type is 0 and its label turns to 完成配送.
        assertEquals("0", field("1102", "pei_type"));
        await(() -> "完成配送".equals(text(page(1), "1102", R.id.tv_receive)));
        click(page(1), "1101", R.id.tv_receive);
        awaitToast("配送已完成");
        assertEquals("8", field("1101", "order_status"));
        await(() -> !listed(page(1), "1101"));

        header(R.id.ll_take_order);
        await(() -> "验证核销".equals(text(page(2), "1201", R.id.tv_receive)));
        click(page(2), "1201", R.id.tv_receive);
        awaitToast("核销成功");
        assertEquals("8", field("1201", "order_status"));
        await(() -> !listed(page(2), "1201") && listed(page(2), "1202"));
    }

    @Test
    public void refundsAgreeAndRefuseWithReason() {
        // Set before open(), so the first render shows 1401 as self pickup.
        order("1401").addProperty("pei_type", "3");
        open();
        header(R.id.ll_back_order);
        await(() -> "退款".equals(text(page(4), "1401", R.id.tv_receive)));
        assertEquals("店内自提", text(page(4), "1401", R.id.tv_addr));
        order("1401").addProperty("pei_type", "0"); // the row is reused for a delivery order
        click(page(4), "1401", R.id.tv_receive);
        awaitToast("退款成功");
        assertEquals("2", field("1401", "refund_status"));
        await(() -> "已退款".equals(text(page(4), "1401", R.id.tv_receive)));
        assertEquals("收货地址:", text(page(4), "1401", R.id.tv_address));
        assertTrue(row(page(4), "1401").findViewById(R.id.ll_distance).isShown());
        click(page(4), "1401", R.id.tv_receive); // the gray label sends nothing

        click(page(4), "1402", R.id.tv_cancel);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with an empty reason must toast and keep the dialog open for the next steps.
        touch(dialog.findViewById(R.id.tv_ok));
        assertReadInFull(dialog.getWindow().getDecorView(), R.id.et_refuse_content, R.id.tv_no, R.id.tv_ok);
        awaitToast("请输入拒绝理由");
        ((EditText) dialog.findViewById(R.id.et_refuse_content)).setText("餐已送达，无质量问题");
        dialog.findViewById(R.id.tv_ok).performClick();
        awaitToast("已拒绝退款");
        assertEquals("-1", field("1402", "refund_status"));
        assertEquals("餐已送达，无质量问题", field("1402", "refuse_reason"));
        await(() -> "已拒绝".equals(text(page(4), "1402", R.id.tv_receive)));
        // Exactly one agree_refund call, from 1401, so neither the gray label nor the refusal sent
        // one.
        assertEquals(1, calls("biz/v3/waimai/order/agree_refund"));
    }

    @Test
    public void replyToReviewOnCompletedOrder() {
        open();
        // The completed tab lives in OrderListFragment's child fragments, not in the manager's
        // pages.
        main.findViewById(R.id.tv_order_list).performClick();
        settle();
        OrderListFragment lists = (OrderListFragment) fragment(main.getSupportFragmentManager().getFragments(), OrderListFragment.class);
        ((TabLayout) lists.getView().findViewById(R.id.tableLayout)).getTabAt(1).select();
        BaseOrderFragment completed = (BaseOrderFragment) fragment(lists.getChildFragmentManager().getFragments(), CompletedFragment.class);
        await(() -> "回复评价".equals(text(completed, "1501", R.id.tv_receive)));
        click(completed, "1501", R.id.tv_receive);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_reply_content)).setText("感谢您的好评");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitToast("回复成功");
        // After a reply, comment_info is "2" and the row shows 已回复.
        assertEquals("2", field("1501", "comment_info"));
        assertEquals("感谢您的好评", field("1501", "comment_reply"));
        await(() -> "已回复".equals(text(completed, "1501", R.id.tv_receive)));
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        click(completed, "1501", R.id.tv_receive); // the gray label opens no second reply
        // The same latest dialog proves the click opened no new one.
        assertSame(latest, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void replyToReminder() {
        open();
        header(R.id.ll_reminder_order);
        await(() -> "回复催单".equals(text(page(3), "1301", R.id.tv_cancel)));
        assertEquals("已回复", text(page(3), "1302", R.id.tv_cancel));
        click(page(3), "1301", R.id.tv_cancel);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ReplyReminderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1301", intent.getStringExtra("order_id"));

        // Paused while the reply screen is in front; resume() below must reload the reminder page.
        controller.pause();
        ReplyReminderActivity reply = Robolectric.buildActivity(ReplyReminderActivity.class, intent).setup().get();
        reply.findViewById(R.id.bt_keep).performClick();
        awaitToast("回复内容不能为空");
        ((EditText) reply.findViewById(R.id.et_reply_content)).setText("正在路上，马上到");
        // Tapping the preset replaces the typed text with the preset's label.
        touch(reply.findViewById(R.id.rb_one));
        String preset = ((EditText) reply.findViewById(R.id.et_reply_content)).getText().toString();
        assertEquals(((TextView) reply.findViewById(R.id.rb_one)).getText().toString(), preset);
        reply.findViewById(R.id.bt_keep).performClick();
        awaitToast("催单回复成功");
        assertTrue(reply.isFinishing());
        assertEquals(preset, field("1301", "cui_reply"));
        assertTrue(Long.parseLong(field("1301", "reply_time")) > 0);

        // A second screen with the same intent; its typed text overwrites the earlier reply.
        ReplyReminderActivity typed = Robolectric.buildActivity(ReplyReminderActivity.class, intent).setup().get();
        ((EditText) typed.findViewById(R.id.et_reply_content)).setText("正在路上，马上到");
        typed.findViewById(R.id.bt_keep).performClick();
        await(typed::isFinishing);
        assertEquals("正在路上，马上到", field("1301", "cui_reply"));

        controller.resume();
        await(() -> "已回复".equals(text(page(3), "1301", R.id.tv_cancel)));
    }

    @Test
    public void rowProductsPhoneAndMap() {
        open();
        await(() -> row(page(0), "1001") != null);
        View row = row(page(0), "1001");
        assertEquals(View.GONE, row.findViewById(R.id.ll_product_info).getVisibility());
        touch(row.findViewById(R.id.ll_extend));
        // The same ll_extend toggles the product info, and tv_extend_status reads 收起 while it is
        // open.
        await(() -> row(page(0), "1001").findViewById(R.id.ll_product_info).getVisibility() == View.VISIBLE);
        assertEquals("收起", text(page(0), "1001", R.id.tv_extend_status));
        click(page(0), "1001", R.id.ll_extend);
        await(() -> "展开".equals(text(page(0), "1001", R.id.tv_extend_status)));

        click(page(0), "1001", R.id.iv_call);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm dialog must name the customer's number before dialing.
        assertTrue(shadowOf(ask).getMessage().toString().contains(field("1001", "mobile")));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets posted work run before the started activity is read.
        settle();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + field("1001", "mobile"), dial.getDataString());

        click(page(0), "1001", R.id.iv_address);
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopMapActivity.class.getName(), map.getComponent().getClassName());
        ShopMapActivity mapScreen = Robolectric.buildActivity(ShopMapActivity.class, map).setup().get();
        String shown = ((TextView) mapScreen.findViewById(R.id.tv_position)).getText().toString();
        // On failure, the message shows the text the map screen displayed.
        assertTrue(shown, shown.contains(field("1001", "lat")) && shown.contains(field("1001", "lng")));
    }

    @Test
    public void scanPreorderAndSettingEntries() {
        open();
        // The title bar's back view opens ScanOrderActivity on this screen.
        manager.getView().findViewById(R.id.title_back).performClick();
        settle();
        assertEquals(ScanOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        manager.getView().findViewById(R.id.right_second_tv).performClick();
        assertEquals(AdvanceOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.tv_shop_setting).performClick();
        assertEquals(ShopSettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.tv_print_setting).performClick();
        assertEquals(PrintNewSetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void acceptPrintsOnlyWithAutoOnAndStaleActionReloads() {
        open();
        // With Hawk "auto" false, accepting 1003 must not print.
        Hawk.put("auto", false);
        click(page(0), "1003", R.id.tv_receive);
        awaitToast("接单成功");
        await(() -> !listed(page(0), "1003"));
        Hawk.put("auto", true);
        Hawk.put("cloud", true);
        click(page(0), "1004", R.id.tv_receive);
        await(() -> calls("biz/printer/printorder") > 0);
        // Only 1004's accept, with auto and cloud on, fetched order details for printing.
        assertEquals(1, calls("biz/v3/waimai/order/detail"));
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("biz/printer/printorder") && c.contains("\"1004\"")));

        // Accepted elsewhere meanwhile: the backend refuses, the toast says why, the row goes away.
        order("1005").addProperty("order_status", "2");
        // The page has not reloaded yet, so 1005 still shows as waiting to be accepted.
        await(() -> listed(page(0), "1005"));
        click(page(0), "1005", R.id.tv_receive);
        awaitToast("订单不是待接单状态");
        await(() -> !listed(page(0), "1005"));
    }
}
