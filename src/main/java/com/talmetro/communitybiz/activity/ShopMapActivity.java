/*
 * Shows an order position as text, taken from the string extras "lat" and "lng"; if either extra
 * is missing, string concatenation prints it as "null".
 */
package com.talmetro.communitybiz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talmetro.communitybiz.R;

/**
 * 订单位置（高德地图）。没有地图 SDK，这里以文字显示传入的 "lat" / "lng"。
 */
public class ShopMapActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_map);
        ((TextView) findViewById(R.id.title_name)).setText("订单位置");
        String lat = getIntent().getStringExtra("lat");
        String lng = getIntent().getStringExtra("lng");
        ((TextView) findViewById(R.id.tv_position)).setText("纬度：" + lat + "\n经度：" + lng);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
