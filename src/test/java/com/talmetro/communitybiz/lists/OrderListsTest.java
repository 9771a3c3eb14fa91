/*
 * Drives the order list screens through Robolectric against the backend state that AppTest
 * provides. Each expected result is computed from that same state, so the tests do not depend on
 * fixed data. openOrderList logs in, starts MainActivity and reaches OrderListFragment from the
 * bottom bar. The row helpers read each page's ListView adapter and render every row to collect
 * its order number. expected filters backend orders by a status predicate and an optional local
 * day, skips ids in booked_orders, and sorts the result, so assertions compare it with
 * sorted(rows(...)). Tests edit backend.state in place to stand for changes made elsewhere, then
 * check that the screen reloads them.
 */
package com.talmetro.communitybiz.lists;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.biz.httputils.App;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talmetro.communitybiz.AppTest;
import com.talmetro.communitybiz.R;
import com.talmetro.communitybiz.activity.MainActivity;
import com.talmetro.communitybiz.activity.OrderDateSearch;
import com.talmetro.communitybiz.activity.OrderSearchActivity;
import com.talmetro.communitybiz.fragment.CancelFragment;
import com.talmetro.communitybiz.fragment.CompletedFragment;
import com.talmetro.communitybiz.fragment.OrderListFragment;
import com.talmetro.communitybiz.fragment.SearchCancelFragment;
import com.talmetro.communitybiz.fragment.SearchCompletedFragment;
import com.talmetro.communitybiz.fragment.ToOrderFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order lists by state, by search and by date. */
public class OrderListsTest extends AppTest {

    /**
     * Set only by openOrderList; the search test never calls it, so both stay null there.
     */
    private MainActivity main;
    private OrderListFragment list;

    private void login() {
        // Maps the token to a phone number in the fake backend, so requests that carry this token
        // are accepted as that shop.
        backend.tokens.put("tok-lists", "13800000001");
        App.getInstance().setTOKEN("tok-lists");
    }

    /** Starts MainActivity and opens its order list screen from the bottom bar. */
    private void openOrderList() {
        login();
        // setup() takes the activity through create, start, resume and visible before the bottom
        // bar is clicked.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_order_list).performClick();
        // The fragment exists right after the click, but the await below is still needed because
        // it becomes visible only after its transaction runs.
        list = (OrderListFragment) find(main.getSupportFragmentManager().getFragments(), OrderListFragment.class);
        await(() -> list.isVisible());
    }

    /**
     * Returns the first fragment of that type in list order and throws instead of returning null,
     * so a missing page fails at the lookup and not later on a null.
     */
    private static Fragment find(List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static int count(View page) {
        // Reads the adapter count, not the laid-out children, so rows scrolled out of view are
        // counted too.
        return ((ListView) page.findViewById(R.id.list_view)).getAdapter().getCount();
    }

    /** The order numbers the list of a page shows, row by row. */
    private static List<String> rows(View page) {
        ListView listView = (ListView) page.findViewById(R.id.list_view);
        ListAdapter adapter = listView.getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as convertView inflates a fresh row for each position, so this works
            // even when the ListView has not been laid out.
            View row = adapter.getView(i, null, listView);
            shown.add(((TextView) row.findViewById(R.id.tv_order_num)).getText().toString());
        }
        return shown;
    }

    /**
     * String.valueOf turns a tab with no text into the string "null" rather than failing.
     */
    private static List<String> tabs(TabLayout tabLayout) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            texts.add(String.valueOf(tabLayout.getTabAt(i).getText()));
        }
        return texts;
    }

    /** Order ids in the backend's state (booked orders aside) that match, on day when not null. */
    private List<String> expected(Predicate<String> status, LocalDate day) {
        // Orders listed in booked_orders are left out even when their status and day match.
        Set<String> booked = new HashSet<>();
        for (JsonElement e : backend.state.getAsJsonArray("booked_orders")) {
            booked.add(e.getAsJsonObject().get("order_id").getAsString());
        }
        List<String> ids = new ArrayList<>();
        for (JsonElement e : backend.state.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            String id = o.get("order_id").getAsString();
            if (booked.contains(id) || !status.test(o.get("order_status").getAsString())) {
                continue;
            }
            // dateline is epoch seconds stored as a string; for example "86400" becomes 1970-01-02
            // when the system zone is UTC.
            LocalDate on = Instant.ofEpochSecond(Long.parseLong(o.get("dateline").getAsString()))
                    .atZone(ZoneId.systemDefault()).toLocalDate();
            if (day == null || day.equals(on)) {
                ids.add(id);
            }
        }
        // Sorted so callers can compare it with rows sorted the same way, whatever order the
        // screen uses.
        Collections.sort(ids);
        return ids;
    }

    /**
     * Sorts a copy, so the caller's list keeps its display order.
     */
    private static List<String> sorted(List<String> ids) {
        List<String> copy = new ArrayList<>(ids);
        Collections.sort(copy);
        return copy;
    }

    /**
     * Returns the live object inside backend.state, so addProperty on it changes what the backend
     * serves next.
     */
    private JsonObject order(String id) {
        for (JsonElement e : backend.state.getAsJsonArray("orders")) {
            if (id.equals(e.getAsJsonObject().get("order_id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + id);
    }

    @Test
    public void orderListShowsTodayAndThreeTabsOfOrdersByState() {
        openOrderList();
        View view = list.getView();
        LocalDate today = LocalDate.now();
        // Month and day are not zero-padded: the fifth of March must read "3-5".
        assertEquals(today.getMonthValue() + "-" + today.getDayOfMonth(),
                ((TextView) view.findViewById(R.id.tv_date)).getText().toString());
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tableLayout);
        assertEquals(Arrays.asList("进行中", "已完成", "已取消"), tabs(tabLayout));

        List<Fragment> pages = list.getChildFragmentManager().getFragments();
        View doing = find(pages, ToOrderFragment.class).getView();
        // The first tab holds statuses 0, 2, 3 and 4 and loads at most 10 rows. For example, 14
        // matches means 10 rows are awaited, so only containment is checked, not equality.
        List<String> doingIds = expected(s -> Arrays.asList("0", "2", "3", "4").contains(s), null);
        await(() -> count(doing) == Math.min(10, doingIds.size()));
        assertTrue(doingIds.containsAll(rows(doing)));

        tabLayout.getTabAt(1).select();
        View complete = find(pages, CompletedFragment.class).getView();
        // The 已完成 tab holds status 8 only, and every match is expected, with no page limit.
        List<String> completeIds = expected("8"::equals, null);
        await(() -> count(complete) == completeIds.size());
        assertEquals(completeIds, sorted(rows(complete)));

        tabLayout.getTabAt(2).select();
        View cancel = find(pages, CancelFragment.class).getView();
        List<String> cancelIds = expected("-1"::equals, null);
        await(() -> count(cancel) == cancelIds.size());
        assertEquals(cancelIds, sorted(rows(cancel)));

        // Another device cancels an order; showing the screen again refreshes the shown tab.
        order(doingIds.get(0)).addProperty("order_status", "-1");
        // Switching bottom tabs hides the list fragment, and clicking tv_order_list shows it
        // again, which triggers the refresh checked below.
        main.findViewById(R.id.tv_order_manager).performClick();
        await(() -> list.isHidden());
        main.findViewById(R.id.tv_order_list).performClick();
        // The first in-progress order now has status -1, so the shown cancel tab should gain
        // exactly one row.
        await(() -> count(cancel) == cancelIds.size() + 1);
        assertTrue(rows(cancel).contains(doingIds.get(0)));
        // The most recent backend call must be the cancel tab's request, so only the shown tab was
        // reloaded.
        assertTrue(backend.calls.get(backend.calls.size() - 1).contains("\"type\":\"cancel\""));
    }

    @Test
    public void searchByNumberOrPhoneListsMatchesOrShowsTheEmptyView() {
        // The search screen is started on its own, with no MainActivity behind it.
        login();
        OrderSearchActivity search = Robolectric.buildActivity(OrderSearchActivity.class).setup().get();
        EditText field = (EditText) search.findViewById(R.id.et_search);
        View results = search.findViewById(R.id.fl_content);
        View empty = results.findViewById(R.id.ll_no_data);

        // An empty field gives a toast and lists no rows.
        search.findViewById(R.id.tv_search).performClick();
        awaitToast("请输入订单号或手机号");
        assertTrue(rows(results).isEmpty());

        // The smallest completed order id, used as an order number search.
        String id = expected("8"::equals, null).get(0);
        field.setText(id);
        search.findViewById(R.id.tv_search).performClick();
        // Count and content are awaited together, because either may update first.
        await(() -> count(results) == 1 && rows(results).equals(Collections.singletonList(id)));

        // A phone number finds the orders of that customer, whatever their state or platform.
        String mobile = order("3012").get("mobile").getAsString();
        field.setText(mobile);
        search.findViewById(R.id.tv_search).performClick();
        await(() -> count(results) == 1 && rows(results).equals(Collections.singletonList("3012")));
        assertEquals(View.GONE, empty.getVisibility());

        // A number that matches no order, which must bring up the empty view.
        field.setText("77777777");
        search.findViewById(R.id.tv_search).performClick();
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(rows(results).isEmpty());
    }

    /**
     * Depth-first search that checks root before its children and returns the first view of the
     * given type whose text equals text (null matches any). The text test casts to TextView, so it
     * only works for TextView types. It returns null when nothing matches.
     */
    private static <T extends View> T child(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = child(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickingADayOpensItsCompletedAndCancelledOrdersWithCounts() {
        openOrderList();
        View selectDate = list.getView().findViewById(R.id.ll_select_date);

        // 取消 closes the picker and opens nothing.
        selectDate.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        child(dialog.getWindow().getDecorView(), Button.class, "取消").performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        selectDate.performClick();
        dialog = ShadowDialog.getLatestDialog();
        View picker = dialog.getWindow().getDecorView();
        // Yesterday, set at noon so that converting through the system zone stays inside that day.
        LocalDate day = LocalDate.now().minusDays(1);
        child(picker, CalendarView.class, null).setDate(
                day.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        child(picker, Button.class, "确定").performClick();
        assertFalse(dialog.isShowing());

        Intent intent = shadowOf(main).getNextStartedActivity();
        // Built without zero padding, in the same form as the intent extra and the page title,
        // e.g. year-3-5.
        String date = day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth();
        assertEquals(OrderDateSearch.class.getName(), intent.getComponent().getClassName());
        assertEquals(date, intent.getStringExtra("date"));

        // Robolectric only records the intent, so the page is built here from that intent.
        OrderDateSearch page = Robolectric.buildActivity(OrderDateSearch.class, intent).setup().get();
        assertEquals(date, ((TextView) page.findViewById(R.id.title_name)).getText().toString());
        List<String> complete = expected("8"::equals, day);
        List<String> cancel = expected("-1"::equals, day);
        TabLayout tabLayout = (TabLayout) page.findViewById(R.id.tableLayout);
        // Tab titles carry their counts, so this waits until both lists for the day have loaded.
        await(() -> tabs(tabLayout).equals(Arrays.asList(
                "已完成(" + complete.size() + ")", "已取消(" + cancel.size() + ")")));
        // Fails when either list is empty, so the row checks below cannot pass with nothing to
        // compare.
        assertFalse(complete.isEmpty() || cancel.isEmpty());

        List<Fragment> pages = page.getSupportFragmentManager().getFragments();
        View completePage = find(pages, SearchCompletedFragment.class).getView();
        await(() -> count(completePage) == complete.size());
        assertEquals(complete, sorted(rows(completePage)));
        tabLayout.getTabAt(1).select();
        View cancelPage = find(pages, SearchCancelFragment.class).getView();
        await(() -> count(cancelPage) == cancel.size());
        assertEquals(cancel, sorted(rows(cancelPage)));
        // The last request must carry the chosen date, in the same unpadded form.
        assertTrue(backend.calls.get(backend.calls.size() - 1).contains("\"date\":\"" + date + "\""));
    }
}
