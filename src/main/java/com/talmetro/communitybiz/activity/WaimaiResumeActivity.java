/*
 * Shows the order a write-off code resolved to, read from the Serializable extra "data" and
 * rendered by AdvanceOrderDetailActivity.showOrder; without that extra only the title and back
 * button appear.
 */
package com.talmetro.communitybiz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.biz.httputils.mode.Data;
import com.talmetro.communitybiz.R;

/**
 * 核销结果：显示核销码所属、已核销的订单（extra "data"）。
 */
public class WaimaiResumeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waimai_resume);
        ((TextView) findViewById(R.id.title_name)).setText("核销成功");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // ScanOrderActivity puts this extra after a successful biz/quan/get reply.
        Data data = (Data) getIntent().getSerializableExtra("data");
        if (data != null) {
            AdvanceOrderDetailActivity.showOrder(this, data);
        }
    }
}
