/*
 * Tests third-party orders in the order manager on the main screen: the action buttons of each
 * list tab, the detail screen, and entering a new delivery order. Each test logs in and removes
 * the shop's "waimai" orders from the backend. openOrders builds MainActivity and finds its order
 * manager fragment; page switches tabs and waits until a known order is listed. row, buttons,
 * click and tap then read and press a row's visible buttons. The order, field and set helpers read
 * and change backend orders while holding the backend's lock, so that a change and a read never
 * overlap. The @After step drains the main loop and destroys the activity.
 */
package com.talmetro.communitybiz.thirdparty;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.biz.httputils.App;
import com.biz.httputils.mode.Item;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.talmetro.communitybiz.AppTest;
import com.talmetro.communitybiz.R;
import com.talmetro.communitybiz.activity.CreateNewOrderActivity;
import com.talmetro.communitybiz.activity.IdentifyWebViewActivity;
import com.talmetro.communitybiz.activity.MainActivity;
import com.talmetro.communitybiz.activity.ThreeOrderDetailActivity;
import com.talmetro.communitybiz.dialog.CallPhoneDialog;
import com.talmetro.communitybiz.dialog.SetTipDialog;
import com.talmetro.communitybiz.fragment.BaseOrderFragment;
import com.talmetro.communitybiz.fragment.OrderMangerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Third-party orders from their rows, their detail, and entering a delivery order. */
public class ThirdPartyOrderTest extends AppTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private OrderMangerFragment manager;

    @Before
    public void login() {
        backend.tokens.put("tok-thirdparty", "13800000001");
        App.getInstance().setTOKEN("tok-thirdparty");
        // The shop's own orders are newer; without them every third-party row is on page one.
        for (Iterator<JsonElement> it = backend.state.getAsJsonArray("orders").iterator(); it.hasNext(); ) {
            // Only orders whose "from" is "waimai" are removed; third-party orders and the shop's
            // own orders stay.
            if ("waimai".equals(it.next().getAsJsonObject().get("from").getAsString())) {
                it.remove();
            }
        }
    }

    @After
    public void closeMain() {
        // Runs pending main-loop work before teardown, so that nothing is left queued against a
        // destroyed activity.
        shadowOf(Looper.getMainLooper()).idle();
        if (controller != null) {
            controller.pause().stop().destroy(); // its list pages leave the EventBus
        }
    }

    private void openOrders() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Picks the order manager from the attached fragments; get() throws if it is absent.
        manager = (OrderMangerFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OrderMangerFragment).findFirst().get();
    }

    /** Shows page 0..4 of the order manager and waits for its list. */
    private BaseOrderFragment page(int tab, String someOrderId) {
        // Index 0 to 4 picks the tab view here and the fragment at the same position in the
        // manager's list, so both lists must stay in the same order.
        int[] tabs = {R.id.ll_receive_order, R.id.ll_send_order, R.id.ll_take_order, R.id.ll_reminder_order, R.id.ll_back_order};
        manager.getView().findViewById(tabs[tab]).performClick();
        BaseOrderFragment page = (BaseOrderFragment) manager.getmFragmentList().get(tab);
        // Switching tabs loads the list asynchronously; seeing a known order shows the page has
        // loaded.
        await(() -> position(page, someOrderId) >= 0);
        return page;
    }

    /**
     * Returns -1 when the order is absent or the page has no data yet.
     */
    private static int position(BaseOrderFragment page, String orderId) {
        List<Item> items = page.getDatas();
        for (int i = 0; items != null && i < items.size(); i++) {
            if (orderId.equals(items.get(i).order_id)) {
                return i;
            }
        }
        return -1;
    }

    /** The row the list shows for the order, once it is listed and scrolled into view. */
    private View row(BaseOrderFragment page, String orderId) {
        ListView list = (ListView) page.getView().findViewById(R.id.list_view);
        // A one-element array lets the polling lambda hand the found view back out.
        View[] row = new View[1];
        await(() -> {
            int p = position(page, orderId);
            // Stays null until the order is both in the data and shown as a row.
            row[0] = p < 0 ? null : shownRow(list, p);
            return row[0] != null;
        });
        return row[0];
    }

    /**
     * Collects only the visible buttons, in container order, so the test sees what a user sees.
     */
    private static List<String> buttons(View row) {
        List<String> texts = new ArrayList<>();
        ViewGroup box = (ViewGroup) row.findViewById(R.id.ll_operation_container);
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i).isShown()) {
                texts.add(((TextView) box.getChildAt(i)).getText().toString());
            }
        }
        return texts;
    }

    /** Taps the row's button, then waits until the page lists the order with the given buttons. */
    private void tap(BaseOrderFragment page, String orderId, String button, String... after) {
        click(row(page, orderId), button);
        // Gets the row again on each poll, because a list refresh can bind the order to another
        // view.
        await(() -> position(page, orderId) >= 0 && buttons(row(page, orderId)).equals(Arrays.asList(after)));
    }

    private static void click(View row, String button) {
        ViewGroup box = (ViewGroup) row.findViewById(R.id.ll_operation_container);
        for (int i = 0; i < box.getChildCount(); i++) {
            // Matches by text even when the button is hidden; on no match, the error lists the
            // visible buttons.
            if (((TextView) box.getChildAt(i)).getText().toString().equals(button)) {
                touch(box.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no button " + button + " in " + buttons(row));
    }

    /** Types a tip into the showing tip dialog and confirms it. */
    private SetTipDialog tipDialog(String tip) {
        // The dialog is created by the tapped button, so the test waits until it is the latest one
        // and is showing.
        await(() -> ShadowDialog.getLatestDialog() instanceof SetTipDialog && ShadowDialog.getLatestDialog().isShowing());
        SetTipDialog dialog = (SetTipDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_add_tip)).setText(tip);
        dialog.findViewById(R.id.tv_positive).performClick();
        return dialog;
    }

    private JsonObject order(String orderId) {
        // Reparsing the JSON text gives a detached copy, so callers can edit it without touching
        // the stored order.
        synchronized (backend) {
            for (JsonElement e : backend.state.getAsJsonArray("orders")) {
                if (orderId.equals(e.getAsJsonObject().get("order_id").getAsString())) {
                    return new JsonParser().parse(e.toString()).getAsJsonObject();
                }
            }
        }
        // Null when no order has the id; field() then fails on it.
        return null;
    }

    private String field(String orderId, String key) {
        JsonElement value = order(orderId).get(key);
        // A missing key reads as null rather than failing.
        return value == null ? null : value.getAsString();
    }

    private static String text(Activity activity, int id) {
        // Looks through the decor view, so views outside the content area are found as well.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void worksThirdPartyOrdersFromTheirRows() {
        openOrders();
        BaseOrderFragment receive = page(0, "3001");
        assertEquals(Arrays.asList("弃单", "接单"), buttons(row(receive, "3001")));
        // Abandoning 3002 cancels it: the toast appears and its status becomes "-1".
        click(row(receive, "3002"), "弃单");
        awaitToast("订单已取消");
        click(row(receive, "3001"), "接单");
        // Both orders leave the receive tab: 3001 because it was accepted, 3002 because it was
        // cancelled.
        await(() -> position(receive, "3001") < 0 && position(receive, "3002") < 0);
        assertEquals("-1", field("3002", "order_status"));

        BaseOrderFragment send = page(1, "3001");
        assertEquals(Arrays.asList("取消订单", "申请配送", "确认送达"), buttons(row(send, "3001")));
        click(row(send, "3001"), "申请配送");
        // An empty tip is refused with a toast, and the dialog stays open and shows the 5.00
        // delivery fee.
        SetTipDialog dialog = tipDialog("");
        awaitToast("小费不能为空");
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.tv_delivery_amount).endsWith("5.00"));
        tipDialog("3");
        // With tip 3 the delivery is requested; the row swaps its buttons and the order gets a
        // staff record whose staff_id is "0".
        await(() -> buttons(row(send, "3001")).equals(Arrays.asList("取消订单", "取消配送", "追加小费")));
        assertEquals("0", order("3001").getAsJsonObject("staff").get("staff_id").getAsString());
        click(row(send, "3001"), "追加小费");
        // The added 2 goes onto the earlier 3, so the stored tip becomes 3 + 2 = 5.
        tipDialog("2");
        await(() -> "5".equals(field("3001", "tip")));
        // Cancelling delivery brings back the original three buttons, resets p_order_id to "0" and
        // removes the staff record.
        tap(send, "3001", "取消配送", "取消订单", "申请配送", "确认送达");
        assertEquals("0", field("3001", "p_order_id"));
        assertTrue(order("3001").get("staff") == null);
        assertEquals(Arrays.asList("取消订单", "确认送达"), buttons(row(send, "3004")));
        // Confirming delivery sets status "8" and drops the order from the send tab.
        click(row(send, "3004"), "确认送达");
        await(() -> position(send, "3004") < 0);
        assertEquals("8", field("3004", "order_status"));
        click(row(send, "3001"), "取消订单");
        await(() -> position(send, "3001") < 0 && "-1".equals(field("3001", "order_status")));

        BaseOrderFragment back = page(4, "3007");
        assertEquals(Arrays.asList("取消订单", "拒绝退款", "同意退款"), buttons(row(back, "3007")));
        // Refund 3007 is agreed and refund 3009 refused; tap waits for 3009's remaining buttons
        // before the stored states are checked.
        click(row(back, "3007"), "同意退款");
        tap(back, "3009", "拒绝退款", "取消订单");
        await(() -> "2".equals(field("3007", "refund_status")));
        assertEquals("-1", field("3007", "order_status"));
        assertEquals("-1", field("3009", "refund_status"));
        // A refunded order keeps its row, shows no buttons and shows the refunded label.
        assertEquals(Arrays.asList(), buttons(row(back, "3007")));
        assertEquals("已退款", text(row(back, "3007"), R.id.tv_order_status_label));
    }

    @Test
    public void showsTheDetailOfAThirdPartyOrder() {
        openOrders();
        BaseOrderFragment send = page(1, "3006");
        // Tapping the row records the start of the detail screen, which is then built from that
        // intent.
        row(send, "3006").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        ThreeOrderDetailActivity detail = Robolectric.buildActivity(ThreeOrderDetailActivity.class, next).setup().get();
        await(() -> "3006".equals(text(detail, R.id.tv_order_num)));
        View goods = ((ViewGroup) detail.findViewById(R.id.ll_goods_container)).getChildAt(0);
        assertEquals("水煮鱼", text(goods, R.id.tv_product_name));
        assertEquals("x1", text(goods, R.id.tv_product_num));
        assertTrue(text(detail, R.id.tv_order_total_amount).endsWith("48.00"));
        assertTrue(text(detail, R.id.tv_peisong_amount).endsWith("5.00"));
        assertEquals("吴芳", text(detail, R.id.tv_receive_name));
        assertEquals("张骑手", text(detail, R.id.tv_delivery_person));
        assertEquals("13722220001", text(detail, R.id.tv_delivery_phone_num));
        assertEquals("骑手已接单", text(detail, R.id.tv_order_status_label));

        set("3006", "tip", "7");
        ((TwinklingRefreshLayout) detail.findViewById(R.id.trl_refresh)).startRefresh();
        // The tip is changed in the backend, and only the pull-to-refresh reload shows it as 7.00.
        await(() -> text(detail, R.id.tv_tip_amount).endsWith("7.00"));

        // The status label opens a web page whose url ends in the order log path for this order
        // id.
        detail.findViewById(R.id.tv_order_status_label).performClick();
        Intent log = shadowOf(detail).getNextStartedActivity();
        assertEquals(IdentifyWebViewActivity.class.getName(), log.getComponent().getClassName());
        assertTrue(log.getStringExtra("url").endsWith("/page/order_log?order_id=3006"));

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per main loop pass
        touch(detail.findViewById(R.id.iv_call_phone));
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(call instanceof CallPhoneDialog);
        assertEquals("联系骑手：13722220001", text(call.getWindow().getDecorView(), R.id.tv_call_staff));
        // Calling the customer starts a dial intent with the customer's number and closes the
        // dialog.
        call.findViewById(R.id.tv_call_customer).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13911110006", dial.getDataString());
        assertFalse(call.isShowing());

        // For an id the backend lacks, the screen shows a toast and puts a retry button in a
        // visible container.
        ThreeOrderDetailActivity unknown = Robolectric.buildActivity(ThreeOrderDetailActivity.class,
                ThreeOrderDetailActivity.buildIntent("3999", main)).setup().get();
        awaitToast("订单不存在");
        View retry = unknown.findViewById(R.id.button);
        assertEquals(View.VISIBLE, ((View) retry.getParent()).getVisibility());
        synchronized (backend) {
            // The copy is detached, so renaming it to 3999 adds a new order and leaves 3003
            // unchanged.
            JsonObject copy = order("3003");
            copy.addProperty("order_id", "3999");
            backend.state.getAsJsonArray("orders").add(copy);
        }
        retry.performClick();
        await(() -> "3999".equals(text(unknown, R.id.tv_order_num)));
        // A successful retry loads the order and hides the error container.
        assertEquals(View.GONE, ((View) retry.getParent()).getVisibility());
        // This order has no courier, so the call dialog hides the courier option and offers only
        // the customer.
        unknown.findViewById(R.id.iv_call_phone).performClick();
        Dialog noStaff = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, noStaff.findViewById(R.id.tv_call_staff).getVisibility());
        assertEquals("联系顾客：13911110003", text(noStaff.getWindow().getDecorView(), R.id.tv_call_customer));
    }

    @Test
    public void refusesMovesTheOrderIsNotReadyFor() {
        openOrders();
        BaseOrderFragment send = page(1, "3005");
        set("3005", "staff_id", "31");
        // Once a courier id is set, the delivery cannot be cancelled: a toast appears and
        // p_order_id keeps "9001".
        click(row(send, "3005"), "取消配送");
        awaitToast("骑手已接单，不能取消配送");
        assertEquals("9001", field("3005", "p_order_id"));

        // Delivery applied for but no courier record: no status matches, so no button is left.
        synchronized (backend) {
            backend.state.getAsJsonArray("orders").forEach(e -> {
                if ("3005".equals(e.getAsJsonObject().get("order_id").getAsString())) {
                    e.getAsJsonObject().remove("staff");
                }
            });
        }
        // The list is reloaded by hand, because the backend edit does not notify the app.
        send.refresh();
        await(() -> buttons(row(send, "3005")).isEmpty());
    }

    /** Changes an order behind the app's back, as the platform or its courier would. */
    private void set(String orderId, String key, String value) {
        synchronized (backend) {
            for (JsonElement e : backend.state.getAsJsonArray("orders")) {
                JsonObject o = e.getAsJsonObject();
                // For staff_id the value goes into the order's nested staff object, which must
                // exist; every other key is set on the order itself.
                if (orderId.equals(o.get("order_id").getAsString())) {
                    (key.equals("staff_id") ? o.getAsJsonObject("staff") : o).addProperty(key, value);
                }
            }
        }
    }

    @Test
    public void entersADeliveryOrder() {
        openOrders();
        // The manager's right-hand header text opens the screen for entering an order.
        manager.getView().findViewById(R.id.right_tv).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateNewOrderActivity.class.getName(), next.getComponent().getClassName());
        CreateNewOrderActivity create = Robolectric.buildActivity(CreateNewOrderActivity.class, next).setup().get();
        ViewGroup tags = (ViewGroup) create.findViewById(R.id.tfl_tag);
        // Waits for six tags and for the base fee of 5.0 yuan to load.
        await(() -> tags.getChildCount() == 6 && text(create, R.id.tv_beiyongjin).equals("5.0元"));
        assertEquals(View.VISIBLE, ((ViewGroup) create.findViewById(R.id.multi_state_view)).getChildAt(0).getVisibility());
        EditText mark = (EditText) create.findViewById(R.id.et_mark);
        // A chosen tag appends its text and a space to the note, and choosing it again removes
        // that text: "不要辣 少放盐 " becomes "少放盐 ".
        tags.getChildAt(0).performClick();
        tags.getChildAt(1).performClick();
        assertEquals("不要辣 少放盐 ", mark.getText().toString());
        tags.getChildAt(0).performClick();
        assertEquals("少放盐 ", mark.getText().toString());

        EditText tip = (EditText) create.findViewById(R.id.et_tip_amount);
        // The tip is added to the 5.0 fee as it is typed: 5 + 3 gives "8.0元".
        tip.setText("3");
        assertEquals("8.0元", text(create, R.id.tv_beiyongjin));
        // Text that is not a number gives a toast, resets the field to "0" and brings the total
        // back to 5.0.
        tip.setText("3x");
        awaitToast("格式错误！");
        assertEquals("0", tip.getText().toString());
        assertEquals("5.0元", text(create, R.id.tv_beiyongjin));

        ((EditText) create.findViewById(R.id.et_receive_name)).setText("马先生");
        // Phone and address are still empty, so the order is refused with a toast.
        create.findViewById(R.id.tv_create_order).performClick();
        awaitToast("请将信息填写完整！");
        ((EditText) create.findViewById(R.id.et_receive_phone_num)).setText("13911119999");
        ((EditText) create.findViewById(R.id.et_receive_address)).setText("学院路9号");
        tip.setText("2");
        // Runs pending main-loop work, including ButterKnife's reset after the earlier tap on the
        // same button, so the next tap gets through.
        shadowOf(Looper.getMainLooper()).idle();
        create.findViewById(R.id.tv_create_order).performClick();
        awaitToast("发单成功");
        assertTrue(create.isFinishing());
        JsonObject made = null;
        synchronized (backend) {
            // The new order is found by its phone number; if several matched, the last one would
            // be kept.
            for (JsonElement e : backend.state.getAsJsonArray("orders")) {
                if ("13911119999".equals(e.getAsJsonObject().get("mobile").getAsString())) {
                    made = e.getAsJsonObject();
                }
            }
        }
        assertEquals("own", made.get("from").getAsString());
        // The order is stored as the shop's own ("own"), and the note is stored without the
        // trailing space the tags left.
        assertEquals("马先生 学院路9号 2 少放盐", made.get("contact").getAsString() + " " + made.get("addr").getAsString()
                + " " + made.get("tip").getAsString() + " " + made.get("intro").getAsString());
    }
}
