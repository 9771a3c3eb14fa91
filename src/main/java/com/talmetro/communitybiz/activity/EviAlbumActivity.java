/*
 * Posts the "type" extra to the album endpoint while a progress dialog shows. On error "0", each
 * returned item becomes a two-key row bound to a two-line list item: the title in the first line
 * and the picture address, as text, in the second. The empty label shows when there are no rows.
 * Any other error toasts the server message, a failure only closes the dialog, and "101" opens
 * login.
 */
package com.talmetro.communitybiz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Item;
import com.talmetro.communitybiz.R;
import com.talmetro.communitybiz.utils.ProgressDialogUtil;
import com.talmetro.communitybiz.utils.ToastUtil;
import com.talmetro.communitybiz.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 店铺相册: lists the shop's album photos of the "type" extra (title and picture address).
 */
public class EviAlbumActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evi_album);
        ((TextView) findViewById(R.id.title_name)).setText("店铺相册");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        JSONObject body = new JSONObject();
        try {
            // A null extra leaves the "type" key out of the body, because JSONObject.put drops a
            // null value.
            body.put("type", getIntent().getStringExtra("type"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest("biz/shop/album/items", body.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                if ("0".equals(response.error)) {
                    show(response.data.items);
                } else {
                    ToastUtil.show(EviAlbumActivity.this, response.message);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Nothing is shown on failure, and the list keeps no adapter.
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void goLogin() {
                ProgressDialogUtil.dismiss();
                Utils.goLogin(EviAlbumActivity.this);
            }
        });
    }

    private void show(List<Item> items) {
        // Each map is one row, and its keys must match the from-array given to SimpleAdapter
        // below.
        List<Map<String, String>> rows = new ArrayList<>();
        // A null items list counts as empty, so the empty label shows.
        if (items != null) {
            for (Item item : items) {
                Map<String, String> row = new HashMap<>();
                row.put("title", item.title);
                row.put("photo", item.photo);
                rows.add(row);
            }
        }
        findViewById(R.id.tv_empty).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        ((ListView) findViewById(R.id.lv_album)).setAdapter(new SimpleAdapter(this, rows,
                android.R.layout.simple_list_item_2, new String[]{"title", "photo"},
                new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
