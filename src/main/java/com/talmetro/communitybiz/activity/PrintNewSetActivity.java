package com.talmetro.communitybiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.talmetro.communitybiz.R;
import com.talmetro.communitybiz.utils.ToastUtil;
import com.zj.btsdk.BluetoothService;

/**
 * 打印设置: switches for Bluetooth printing ("blu"), cloud printing ("cloud") and printing on
 * accepting an order ("auto"), all kept in Hawk; connecting the Bluetooth printer, whose address
 * is then kept as "connect"; and the copy count, set in BluPrintSetActivity.
 */
public class PrintNewSetActivity extends BaseActivity {

    private BluetoothService service;
    private EditText etAddress;
    private TextView tvConnectState;
    private TextView tvPrintNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_new_set);
        ((TextView) findViewById(R.id.title_name)).setText("打印设置");
        etAddress = (EditText) findViewById(R.id.et_address);
        tvConnectState = (TextView) findViewById(R.id.tv_connect_state);
        tvPrintNum = (TextView) findViewById(R.id.tv_print_num);
        bindSwitch(R.id.sw_blu, "blu");
        bindSwitch(R.id.sw_cloud, "cloud");
        bindSwitch(R.id.sw_auto, "auto");
        // The app's printer connection lives in MainActivity; opened on its own, this screen
        // connects one of its own (the address it stores is what counts).
        service = MainActivity.instance != null ? MainActivity.instance.getService() : null;
        if (service == null) {
            service = new BluetoothService(this, null);
        }
        String connect = Hawk.get("connect", "no");
        etAddress.setText("no".equals(connect) ? "" : connect);
        showState();
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        findViewById(R.id.bt_connect).setOnClickListener(v -> connect());
        findViewById(R.id.ll_print_num).setOnClickListener(v ->
                startActivity(new Intent(this, BluPrintSetActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        tvPrintNum.setText(Hawk.get("print_num", 1) + "份");
    }

    private void bindSwitch(int id, final String key) {
        Switch view = (Switch) findViewById(id);
        view.setChecked(Hawk.get(key, false));
        view.setOnCheckedChangeListener((button, checked) -> Hawk.put(key, checked));
    }

    private void connect() {
        String address = etAddress.getText().toString().trim();
        if (address.isEmpty()) {
            ToastUtil.show(this, "请输入打印机地址");
            return;
        }
        service.connect(address);
        if (service.getState() == BluetoothService.STATE_CONNECTED) {
            Hawk.put("connect", service.getAddress());
            ToastUtil.show(this, "连接成功");
        } else {
            ToastUtil.show(this, "连接失败，请检查打印机地址");
        }
        showState();
    }

    private void showState() {
        String connect = Hawk.get("connect", "no");
        tvConnectState.setText("no".equals(connect) ? "未连接打印机" : "打印机：" + connect);
    }
}
