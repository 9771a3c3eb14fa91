/*
 * Tests the shop settings screen and the screens it opens: identity and licence status, the
 * bulletin editor, the bank account form and the photo album. Each test logs in against the test
 * backend and keeps a reference to the backend's shop record, which it reads after saves.
 * openSettings reaches the screen from the main screen and polls until the shop has loaded. The
 * click helper lets ButterKnife's click guard reset and takes the next for-result intent. The
 * @After step destroys the settings screen so that it stops listening for events between tests.
 */
package com.talmetro.communitybiz.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.biz.httputils.App;
import com.google.gson.JsonObject;
import com.talmetro.communitybiz.AppTest;
import com.talmetro.communitybiz.R;
import com.talmetro.communitybiz.activity.BulletinManagerActivity;
import com.talmetro.communitybiz.activity.BusinessLicenseActivity;
import com.talmetro.communitybiz.activity.CateringLicenseActivity;
import com.talmetro.communitybiz.activity.EviAlbumActivity;
import com.talmetro.communitybiz.activity.MainActivity;
import com.talmetro.communitybiz.activity.IdentityVerifyActivity;
import com.talmetro.communitybiz.activity.SetBankActivity;
import com.talmetro.communitybiz.activity.ShopSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop settings, its licence screens, bulletin, bank account and album. */
public class ShopSettingTest extends AppTest {

    /**
     * The backend's record for this user's shop; the tests read it after saves, so it has to be
     * the object the backend updates.
     */
    private JsonObject shop;
    private ActivityController<ShopSettingActivity> settingsController;

    @Before
    public void login() {
        backend.tokens.put("tok-shop", "13800000001");
        App.getInstance().setTOKEN("tok-shop");
        shop = backend.shop("13800000001");
    }

    @After
    public void closeSettings() {
        if (settingsController != null) {
            settingsController.pause().stop().destroy(); // leaves EventBus
        }
    }

    /** Opens shop settings as the user does, from the main screen, and waits for the shop. */
    private ShopSettingActivity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_shop_setting).performClick();
        // Builds settings from the intent the main screen recorded, keeping its extras.
        settingsController = Robolectric.buildActivity(ShopSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ShopSettingActivity settings = settingsController.get();
        // Clicks the identity row over and over until its intent carries "verify", which happens
        // only after the shop has loaded; each poll takes the intent it produced off the queue.
        await(() -> click(settings, R.id.ll_verify_identity).getSerializableExtra("verify") != null);
        return settings;
    }

    /** Clicks a view and lets ButterKnife's click guard reset; returns the screen it asks for. */
    private static Intent click(Activity from, int id) {
        touch(from.findViewById(id));
        shadowOf(Looper.getMainLooper()).idle();
        // Settings rows start their screens for a result, so the for-result queue is read; taking
        // the entry off keeps the next click from seeing an old one.
        ShadowActivity.IntentForResult forResult = shadowOf(from).getNextStartedActivityForResult();
        return forResult == null ? null : forResult.intent;
    }

    /** Clicks a row of shop settings and starts the screen it asks for. */
    private static <T extends Activity> T open(Activity from, int row, Class<T> type) {
        Intent next = click(from, row);
        // Fails with the expected class name if the row opened another screen.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private long calls(String api) {
        // The trailing space stops a path from also counting longer paths that start the same way,
        // such as "…/info" and "…/info_x".
        return backend.calls.stream().filter(c -> c.startsWith(api + " ")).count();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsLoadShopAndRowsOpenTheirScreens() {
        ShopSettingActivity settings = openSettings();
        assertEquals("已认证", text(settings, R.id.tv_identity_status));
        assertEquals("已认证", text(settings, R.id.tv_business_status));
        assertEquals("审核中", text(settings, R.id.tv_catering_status));
        assertEquals("已绑定", text(settings, R.id.tv_bank_status));
        Activity identity = open(settings, R.id.ll_verify_identity, IdentityVerifyActivity.class);
        assertEquals("认证状态：已认证", text(identity, R.id.tv_status));
        assertEquals("姓名：张明", text(identity, R.id.tv_name));
        assertEquals("身份证号：110101198801011234", text(identity, R.id.tv_number));
        Activity business = open(settings, R.id.ll_business_license, BusinessLicenseActivity.class);
        assertEquals("统一社会信用代码：91110105MA01ABCD2X", text(business, R.id.tv_number));
        assertEquals("有效期至：2030-12-31", text(business, R.id.tv_expire));
        Activity catering = open(settings, R.id.ll_catering_license, CateringLicenseActivity.class);
        assertEquals("认证状态：审核中", text(catering, R.id.tv_status));
        assertEquals("许可证编号：JY11105000123456", text(catering, R.id.tv_number));
        open(settings, R.id.ll_bank_setting, SetBankActivity.class);
        // The album row passes type "1", the same type the album test uses.
        assertEquals("1", click(settings, R.id.ll_album).getStringExtra("type"));
    }

    @Test
    public void bulletinIsCheckedSavedAndShownOnNextOpening() {
        ShopSettingActivity settings = openSettings();
        // The intent is kept so that its result can later be delivered against this same request.
        Intent first = click(settings, R.id.ll_bulletin);
        BulletinManagerActivity bulletin = Robolectric.buildActivity(BulletinManagerActivity.class, first).setup().get();
        EditText field = (EditText) bulletin.findViewById(R.id.et_declare);
        assertEquals("本店营业时间9:00-21:00，满30元免配送费", field.getText().toString());

        // Blank text is rejected on the device, before any request: the toast appears and set_info
        // is never called.
        field.setText("   ");
        click(bulletin, R.id.bt_commit);
        assertEquals("请输入公告信息", ShadowToast.getTextOfLatestToast());
        assertEquals(0, calls("biz/v3/shop/shop/set_info"));

        // Padded text is saved trimmed, as the backend's "info" shows.
        field.setText("  今日歇业，明天见  ");
        click(bulletin, R.id.bt_commit);
        await(bulletin::isFinishing);
        assertEquals("今日歇业，明天见", shop.get("info").getAsString());
        // Robolectric does not pass results back by itself, so the bulletin's result is handed to
        // settings, which then opens the editor with the new text.
        shadowOf(settings).receiveResult(first, Activity.RESULT_OK, shadowOf(bulletin).getResultIntent());
        assertEquals("今日歇业，明天见", click(settings, R.id.ll_bulletin).getStringExtra("info"));
    }

    @Test
    public void bankAccountShownSavedAndSettingsReload() {
        openSettings();
        // Built without an intent, so the screen loads the bank data itself; hence the wait on the
        // account field.
        SetBankActivity bank = Robolectric.buildActivity(SetBankActivity.class).setup().get();
        EditText account = (EditText) bank.findViewById(R.id.et_bank_account);
        await(() -> account.getText().toString().equals("6222020200112233445"));
        assertEquals("张明", text(bank, R.id.et_bank_user));
        assertEquals("中国工商银行", text(bank, R.id.et_bank_name));

        ((EditText) bank.findViewById(R.id.et_bank_name)).setText("");
        bank.findViewById(R.id.bt_save).performClick();
        assertEquals("请填写完整的银行账户信息", ShadowToast.getTextOfLatestToast());
        assertEquals(0, calls("biz/shop/shop/set_bank"));

        ((EditText) bank.findViewById(R.id.et_bank_name)).setText("招商银行");
        // The account is typed with spaces, and it is stored with them removed.
        account.setText("6225 8801 2345 6789");
        bank.findViewById(R.id.bt_save).performClick();
        awaitToast("保存成功");
        assertTrue(bank.isFinishing());
        JsonObject stored = shop.getAsJsonObject("bank");
        assertEquals("招商银行", stored.get("bank_name").getAsString());
        assertEquals("6225880123456789", stored.get("bank_account").getAsString());
        // the open shop settings hear "shop_set" and load the shop again
        await(() -> calls("biz/shop/shop/info") == 3); // opening, the bank screen, the reload
    }

    @Test
    public void albumListsPhotosOfItsType() {
        // Type "1" selects the shop photos; the list is filled asynchronously, so the test waits
        // for an adapter.
        Intent intent = new Intent().putExtra("type", "1");
        EviAlbumActivity album = Robolectric.buildActivity(EviAlbumActivity.class, intent).setup().get();
        ListView list = (ListView) album.findViewById(R.id.lv_album);
        await(() -> list.getAdapter() != null);
        ListAdapter rows = list.getAdapter();
        assertEquals(2, rows.getCount());
        assertEquals("店铺门头", ((Map<?, ?>) rows.getItem(0)).get("title"));
        assertEquals("用餐大厅", ((Map<?, ?>) rows.getItem(1)).get("title"));
        // With two rows, the empty-state text must be hidden.
        assertFalse(album.findViewById(R.id.tv_empty).isShown());
    }
}
